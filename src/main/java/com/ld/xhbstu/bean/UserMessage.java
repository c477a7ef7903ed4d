/*
 * Plain mutable holder for one user's data (UID, IDForDF, Logo, NickName, Phone), set all at once
 * by the constructor and changed field by field through setters, with no validation.
 */
package com.ld.xhbstu.bean;

/**
 * 用户信息
 */

public class UserMessage {
    private int UID;
    private String IDForDF;
    private String Logo;
    private String NickName;
    private String Phone;
    /**
     * Takes the five values positionally in field order; the four String parameters can be swapped
     * without a compile error.
     */
    public UserMessage(int UID, String IDForDF, String Logo, String NickName,String Phone){
        this.UID = UID;
        this.IDForDF = IDForDF;
        this.Logo = Logo;
        this.NickName = NickName;
        this.Phone = Phone;
    }

    public int getUID() {
        return UID;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public String getIDForDF() {
        return IDForDF;
    }

    public void setIDForDF(String IDForDF) {
        this.IDForDF = IDForDF;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
