/*
 * Holds the Flag and Desc pair plus six more string flags, all independent plain properties with
 * no link or check between them. Each is null until its setter runs.
 */
package com.ld.xhbstu.response;

public class ComingRoomResponse {

    private String Flag;
    private String Desc;
    /**
     * Every flag is a String, not a boolean, so callers compare text, and an absent value reads as
     * null rather than false.
     */
    private String newsFlag;
    private String qaFlag;
    private String recFlag;
    private String pbFlag;
    private String avFlag;
    private String abcFlag;

    /**
     * Under JavaBeans naming getFlag maps to property flag and getDesc to desc, while the fields
     * themselves keep their capital letters.
     */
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

    public String getNewsFlag() {
        return newsFlag;
    }

    public void setNewsFlag(String newsFlag) {
        this.newsFlag = newsFlag;
    }

    public String getQaFlag() {
        return qaFlag;
    }

    public void setQaFlag(String qaFlag) {
        this.qaFlag = qaFlag;
    }

    public String getRecFlag() {
        return recFlag;
    }

    public void setRecFlag(String recFlag) {
        this.recFlag = recFlag;
    }

    public String getPbFlag() {
        return pbFlag;
    }

    public void setPbFlag(String pbFlag) {
        this.pbFlag = pbFlag;
    }

    public String getAvFlag() {
        return avFlag;
    }

    public void setAvFlag(String avFlag) {
        this.avFlag = avFlag;
    }

    public String getAbcFlag() {
        return abcFlag;
    }

    public void setAbcFlag(String abcFlag) {
        this.abcFlag = abcFlag;
    }
}
