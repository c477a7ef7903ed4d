/*
 * Stores Flag and Desc as plain strings behind getters and setters, applying no checks, with null
 * as the starting value of each.
 */
package com.ld.xhbstu.response;

public class EditedRoomResponse {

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
