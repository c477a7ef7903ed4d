/*
 * Carries the Flag and Desc strings through plain getters and setters; nothing here parses or
 * checks them, and unset ones are null.
 */
package com.ld.xhbstu.response;

public class DelDataResponse {

    private String Flag;
    private String Desc;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }
}
