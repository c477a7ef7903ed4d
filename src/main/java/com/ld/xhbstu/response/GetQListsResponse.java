/*
 * Holds a status pair, a count and a list of entries, each entry a flat set of string fields,
 * stored and returned by plain getters and setters with no checks or conversion.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetQListsResponse {

    private String Flag;
    private String Count;
    private String Desc;

    /**
     * The list reference is kept as given and handed back unchanged, so it is null when never set
     * and shared with whoever set it; Count is a separate string the code never reconciles with
     * its size.
     */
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

    public static class ListsBean {
        /**
         * Every entry field is a String, including ID and the two flag fields, so numeric
         * comparisons need parsing first.
         */
        private String ID;
        private String logo;
        private String nickname;
        private String mContent;
        private String createtime;
        private String pics;
        private String ans;
        private String qFlag;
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
         * Accessor names capitalize the leading letter of mContent, qFlag and aFlag (getMContent,
         * getQFlag, getAFlag), so code that matches properties by accessor name sees a spelling
         * different from the field.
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

        public String getAns() {
            return ans;
        }

        public void setAns(String ans) {
            this.ans = ans;
        }

        public String getQFlag() {
            return qFlag;
        }

        public void setQFlag(String qFlag) {
            this.qFlag = qFlag;
        }

        public String getAFlag() {
            return aFlag;
        }

        public void setAFlag(String aFlag) {
            this.aFlag = aFlag;
        }
    }
}
