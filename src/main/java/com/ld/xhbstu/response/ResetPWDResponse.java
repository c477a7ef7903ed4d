package com.ld.xhbstu.response;

/**
 * Reply of ResetPWD.ashx (t=0): the session values of the account whose password was reset.
 */
public class ResetPWDResponse {

    private String Flag;
    private String Desc;
    private String UID;
    private String Token;

    public String getFlag() {
        return Flag;
    }

    public String getDesc() {
        return Desc;
    }

    public String getUID() {
        return UID;
    }

    public String getToken() {
        return Token;
    }
}
