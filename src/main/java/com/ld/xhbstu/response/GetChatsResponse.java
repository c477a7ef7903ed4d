/*
 * Holds Flag, Count and Desc with a list of ListsBean entries holding UID, NK, Logo, msg and
 * createtime as strings. Entries can be built only through the five-argument constructor.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetChatsResponse {

    private String Flag;
    private String Count;
    private String Desc;
    private List<ListsBean> Lists;

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public List<ListsBean> getLists() {
        return Lists;
    }

    public void setLists(List<ListsBean> Lists) {
        this.Lists = Lists;
    }

    /**
     * Declaring the five-argument constructor removes Java's implicit no-argument one, so any code
     * that creates ListsBean without arguments, including reflective creation through a no-arg
     * constructor, cannot do so.
     */
    public static class ListsBean {

        private String UID;
        private String NK;
        private String Logo;
        private String msg;
        private String createtime;

        /**
         * Arguments go to fields in order UID, NK, Logo, msg, createtime; because all share one
         * type, swapping two arguments still compiles and silently stores values in the wrong
         * fields.
         */
        public ListsBean(String UID, String NK, String logo, String msg, String createtime) {
            this.UID = UID;
            this.NK = NK;
            // The parameter is lowercase logo, so the bare name Logo already refers to the field
            // and needs no this prefix.
            Logo = logo;
            this.msg = msg;
            this.createtime = createtime;
        }

        public String getUID() {
            return UID;
        }

        public void setUID(String UID) {
            this.UID = UID;
        }

        public String getNK() {
            return NK;
        }

        public void setNK(String NK) {
            this.NK = NK;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
