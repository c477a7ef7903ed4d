package com.ld.xhbstu.response;

import java.util.List;

/**
 * Reply of a student search; Desc tells why Lists is empty.
 */
public class GetStudForSearchResponse {

    private String Flag;
    private String Desc;
    private List<ListsBean> Lists;

    public String getFlag() {
        return Flag;
    }

    public String getDesc() {
        return Desc;
    }

    public List<ListsBean> getLists() {
        return Lists;
    }

    /**
     * One student found. It is handed on as JSON and read back as bean.UserMessage, so it has the same fields.
     */
    public static class ListsBean {
        private int UID;
        private String IDForDF;
        private String Logo;
        private String NickName;
        private String Phone;

        public int getUID() {
            return UID;
        }

        public String getIDForDF() {
            return IDForDF;
        }

        public String getLogo() {
            return Logo;
        }

        public String getNickName() {
            return NickName;
        }

        public String getPhone() {
            return Phone;
        }
    }
}
