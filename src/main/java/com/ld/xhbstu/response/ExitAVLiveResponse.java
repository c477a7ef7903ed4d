/*
 * Holds the Flag and Desc strings with simple accessors; nothing is parsed or validated, and unset
 * fields read null.
 */
package com.ld.xhbstu.response;

public class ExitAVLiveResponse {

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
