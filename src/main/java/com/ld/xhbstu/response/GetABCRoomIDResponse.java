/*
 * Carries Flag and Desc plus one room identifier, ABCRoomID, held as a String so its characters
 * and any leading zeros are kept as given; all three are null until set.
 */
package com.ld.xhbstu.response;

public class GetABCRoomIDResponse {

    private String Flag;
    private String Desc;
    private String ABCRoomID;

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

    public String getABCRoomID() {
        return ABCRoomID;
    }

    public void setABCRoomID(String ABCRoomID) {
        this.ABCRoomID = ABCRoomID;
    }
}
