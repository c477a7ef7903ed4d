/*
 * Holds a response's fields publicly and exposes them through IApiBaseResponse getters; the error
 * code is stored as a string and parsed to an int when it is read.
 */
package com.norletia.open.api.resp;

import com.norletia.common.api.IApiBaseResponse;

public class BaseResponse implements IApiBaseResponse {

    public boolean success;
    public String errorMsg;
    public String errorCode;
    public String extra;
    public int status;
    public long timestamp;

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public int getErrorCode() {
        // A null or non-numeric errorCode makes parseInt throw, and the empty catch leaves the
        // default 0.
        int code = 0;
        try {
            code = Integer.parseInt(errorCode);
        } catch (Exception e) {

        }
        return code;
    }
}
