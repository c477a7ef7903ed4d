package com.calsazo.livemeeting.sdk.model;

import com.norletia.open.api.model.BaseMo;

/**
 * The live statistics that apiLivesTmStats returns in LiveDurationResp.data; nothing reads its fields yet.
 */
public class DurationMo extends BaseMo {
}
