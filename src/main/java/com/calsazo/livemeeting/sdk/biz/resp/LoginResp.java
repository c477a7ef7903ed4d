/*
 * Login response whose user data ABCCallBack saves through PrefUtils before it calls onSuccess.
 */
package com.calsazo.livemeeting.sdk.biz.resp;

import com.calsazo.livemeeting.sdk.model.UserMo;

public class LoginResp extends BaseResponse implements ApiResponse{

    /**
     * code : 0
     * msg : 成功
     */

    public UserMo data;


}
