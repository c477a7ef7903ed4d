/*
 * Carries Flag and Desc plus PageURL, a string stored as given with no check that it forms a valid
 * URL; all three are null until set.
 */
package com.ld.xhbstu.response;

public class GetAboutUsResponse {

    private String Flag;
    private String Desc;
    private String PageURL;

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

    public String getPageURL() {
        return PageURL;
    }

    public void setPageURL(String PageURL) {
        this.PageURL = PageURL;
    }
}
