/*
 * Wraps a Flag string and a Desc string with getters and setters; values pass through untouched
 * and start as null.
 */
package com.ld.xhbstu.response;

public class EditedInfoResponse {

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
