/*
 * Response whose boolean data answers isInBlackList for the user sent as openid.
 */
package com.norletia.open.api.resp;

public class BlackResp extends BaseResponse {

    public boolean data;
}
