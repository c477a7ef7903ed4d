/*
 * Carries Flag and Desc together with four further string flags, pwdFlag, phoneFlag, wxFlag and
 * qqFlag, each exposed through its own getter and setter.
 */
package com.ld.xhbstu.response;

public class GetACStateResponse {

    private String Flag;
    private String Desc;
    /**
     * The four flags are separate strings with no shared rule; nothing here forces them to agree
     * or to hold only certain values, and an unset one is null.
     */
    private String pwdFlag;
    private String phoneFlag;
    private String wxFlag;
    private String qqFlag;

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

    public String getPwdFlag() {
        return pwdFlag;
    }

    public void setPwdFlag(String pwdFlag) {
        this.pwdFlag = pwdFlag;
    }

    public String getPhoneFlag() {
        return phoneFlag;
    }

    public void setPhoneFlag(String phoneFlag) {
        this.phoneFlag = phoneFlag;
    }

    public String getWxFlag() {
        return wxFlag;
    }

    public void setWxFlag(String wxFlag) {
        this.wxFlag = wxFlag;
    }

    public String getQqFlag() {
        return qqFlag;
    }

    public void setQqFlag(String qqFlag) {
        this.qqFlag = qqFlag;
    }
}
