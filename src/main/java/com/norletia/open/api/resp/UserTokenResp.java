/*
 * Carries a single string as data alongside the fields of BaseResponse.
 */
package com.norletia.open.api.resp;

public class UserTokenResp extends BaseResponse {

    public String data;
}
