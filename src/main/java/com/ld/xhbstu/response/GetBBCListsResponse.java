/*
 * Holds Flag, Count and Desc with a list of ListsBean items, each keeping an ID, content text,
 * creation time and newsFlag, all as strings.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetBBCListsResponse {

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

    /**
     * Count arrives as text, so parse it before any arithmetic; Integer.parseInt throws
     * NumberFormatException on null or non-digit input.
     */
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

    public static class ListsBean {

        private String ID;
        private String mContent;
        private String createtime;
        private String newsFlag;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        /**
         * getMContent maps to JavaBeans property MContent, not mContent, because two leading
         * capitals keep their case.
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

        /**
         * newsFlag is stored per item, so each entry carries its own value independent of the
         * others and of the outer Flag.
         */
        public String getNewsFlag() {
            return newsFlag;
        }

        public void setNewsFlag(String newsFlag) {
            this.newsFlag = newsFlag;
        }
    }
}
