package com.calsazo.livemeeting.sdk.biz.resp;

import com.calsazo.livemeeting.sdk.model.DurationMo;

/**
 * Returned by apiLivesTmStats; data holds the statistics as a DurationMo.
 */
public class LiveDurationResp extends BaseResponse {

    /**
     * code : 0
     * duration : 0
     * recording : false
     * audioNum : 2
     * topic : all
     * videoNum : 0
     */

    public DurationMo data;


}
