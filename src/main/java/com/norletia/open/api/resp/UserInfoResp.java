/*
 * Carries a UserMo as data alongside the fields of BaseResponse.
 */
package com.norletia.open.api.resp;

import com.calsazo.livemeeting.sdk.model.UserMo;

public class UserInfoResp extends BaseResponse {

    public UserMo data;
}
