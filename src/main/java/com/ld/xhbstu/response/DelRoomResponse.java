/*
 * Holds two strings, Flag and Desc, stored and returned unchanged, with null for either until its
 * setter is called.
 */
package com.ld.xhbstu.response;

public class DelRoomResponse {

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
