/*
 * Holds a Flag and a Desc string with a plain getter and setter for each; neither is checked, and
 * both read null until set.
 */
package com.ld.xhbstu.response;

public class AddedRoomResponse {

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
