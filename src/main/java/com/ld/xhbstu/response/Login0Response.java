package com.ld.xhbstu.response;

/**
 * Reply of login.ashx: the session values sit beside Flag and Desc.
 */
public class Login0Response {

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
