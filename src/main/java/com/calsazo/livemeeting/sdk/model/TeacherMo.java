package com.calsazo.livemeeting.sdk.model;

import com.norletia.open.api.model.BaseMo;

/**
 * The teacher that GetTeacherInfoResp.data holds; nothing reads its fields yet.
 */
public class TeacherMo extends BaseMo {
}
