/*
 * Carries two string values, Flag and Desc, each with a plain getter and setter; both stay null
 * until set.
 */
package com.ld.xhbstu.response;

public class AddedFriendResponse {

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
