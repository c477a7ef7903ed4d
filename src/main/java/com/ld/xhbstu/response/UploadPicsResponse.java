/*
 * Carries a Flag and Desc pair plus one Pic string, each kept exactly as passed to its setter and
 * null until then; no format check is made on Pic.
 */
package com.ld.xhbstu.response;

public class UploadPicsResponse {

    private String Flag;
    private String Desc;
    private String Pic;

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

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }
}
