/*
 * Carries only the Flag and Desc strings, with no validation and no defaults beyond null until
 * their setters run.
 */
package com.ld.xhbstu.response;

public class ComingAVLiveResponse {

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
