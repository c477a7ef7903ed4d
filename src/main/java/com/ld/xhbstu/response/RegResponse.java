package com.ld.xhbstu.response;

/**
 * Reply of Reg.ashx: a new account logs in at once, so the session values come back.
 */
public class RegResponse {

    private String Flag;
    private String Desc;
    private String UID;
    private String Token;
    private String ABCToken;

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

    public String getABCToken() {
        return ABCToken;
    }
}
