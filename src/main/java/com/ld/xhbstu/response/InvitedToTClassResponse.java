/*
 * Carries a status pair and one IDForDF string, each stored as given and null until set.
 */
package com.ld.xhbstu.response;

public class InvitedToTClassResponse {

    private String Flag;
    private String Desc;
    private String IDForDF;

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

    public String getIDForDF() {
        return IDForDF;
    }

    /**
     * The parameter is named ABCRoomID, but its value goes into IDForDF, which getIDForDF returns.
     */
    public void setIDForDF(String ABCRoomID) {
        this.IDForDF = ABCRoomID;
    }
}
