package com.calsazo.livemeeting.sdk.biz.resp;

/**
 * Declares both the code/msg and status/message pairs. A pair the reply does not fill keeps 0 and
 * null.
 */
public class BaseResponse implements ApiResponse {

    /**
     * code : 0
     * msg : 成功
     */
    public int code;
    public String msg;


    /**
     * status : 0
     * message : 成功
     */

    public int status;
    public String message;
}
