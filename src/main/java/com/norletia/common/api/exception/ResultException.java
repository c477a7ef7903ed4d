package com.norletia.common.api.exception;

/**
 * A request the server or the client refused, with its error code and message.
 */
public class ResultException extends RuntimeException {

    public int errCode;
    public String msg;

    public ResultException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.msg = msg;
    }
}
