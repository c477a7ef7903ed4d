/*
 * Holds Flag, Count and Desc beside a list of nested ListsBean records, each carrying an ID, logo,
 * nickname, content, creation time, pics and aFlag as strings. Count is text, and nothing ties it
 * to the list size.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetAListsResponse {

    private String Flag;
    /**
     * Count is a String, so callers must parse it, and it can differ from Lists.size() because no
     * code links the two.
     */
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

    /**
     * Returns the stored list itself, so changes made by the caller alter this object; null until
     * setLists runs.
     */
    public List<ListsBean> getLists() {
        return Lists;
    }

    public void setLists(List<ListsBean> Lists) {
        this.Lists = Lists;
    }

    public static class ListsBean {

        private String ID;
        private String logo;
        private String nickname;
        private String mContent;
        private String createtime;
        private String pics;
        private String aFlag;


        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * By JavaBeans naming getMContent gives property MContent, not mContent, since a name
         * whose first two letters are capitals keeps its case.
         */
        public String getMContent() {
            return mContent;
        }

        public void setMContent(String mContent) {
            this.mContent = mContent;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        /**
         * Likewise getAFlag maps to property AFlag, so anything binding through accessors sees
         * that name rather than aFlag.
         */
        public String getAFlag() {
            return aFlag;
        }

        public void setAFlag(String aFlag) {
            this.aFlag = aFlag;
        }
    }
}
