/*
 * Carries a status pair plus a version string and an address string, both kept as raw text; no
 * version comparison or address check happens here, so callers must do that themselves.
 */
package com.ld.xhbstu.response;

public class GetSysVersionResponse {

    private String Flag;
    private String Desc;
    private String Ver;
    private String URL;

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

    public String getVer() {
        return Ver;
    }

    public void setVer(String Ver) {
        this.Ver = Ver;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
