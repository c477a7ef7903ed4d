/*
 * Stores the Flag and Desc strings exactly as given and returns them through getters, with null
 * for any value never set.
 */
package com.ld.xhbstu.response;

public class BandingACResponse {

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
