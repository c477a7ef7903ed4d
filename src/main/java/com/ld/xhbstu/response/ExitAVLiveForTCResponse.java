/*
 * Carries just Flag and Desc as strings, each read and written through one getter and one setter,
 * null until assigned.
 */
package com.ld.xhbstu.response;

public class ExitAVLiveForTCResponse {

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
