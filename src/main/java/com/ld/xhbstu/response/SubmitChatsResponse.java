/*
 * Carries only Flag and Desc as strings; nothing here parses Flag, so meaning is left to the
 * caller.
 */
package com.ld.xhbstu.response;

public class SubmitChatsResponse {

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
