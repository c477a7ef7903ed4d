/*
 * An error code and message that ABCEventUtil.sendError posts on the bus.
 */
package com.norletia.core.event.bus;

public class ABCRoomSocketErrorCode {
    public int code;
    public String msg;

    public ABCRoomSocketErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
