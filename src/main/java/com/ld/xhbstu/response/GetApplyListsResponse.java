/*
 * Holds Flag, Desc and a text Count beside a list of ListsBean entries. Each entry mixes int
 * fields (ID, studID, Flag) with strings such as NickName, roomIDDF, Logo, msg and createtime.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetApplyListsResponse {

    private String Flag;
    private String Desc;
    /**
     * Count is stored as text and is not derived from Lists, so the two can disagree.
     */
    private String Count;
    private List<ListsBean> Lists;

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

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    public List<ListsBean> getLists() {
        return Lists;
    }

    public void setLists(List<ListsBean> Lists) {
        this.Lists = Lists;
    }

    public static class ListsBean {

        /**
         * Numeric fields here are int, not String as in the outer class; an unset one reads 0,
         * which cannot be told apart from a real 0.
         */
        private int ID;
        private int studID;
        private String NickName;
        private String roomIDDF;
        private String Logo;
        /**
         * This Flag is an int while the outer Flag is a String; the two share a name but not a
         * type, so code moving a value between them must convert it.
         */
        private int Flag;
        private String t;
        private String msg;
        private String createtime;
        private String n;

        /**
         * A getter named getID maps to JavaBeans property ID, unchanged, because both of its
         * leading letters are capitals.
         */
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getStudID() {
            return studID;
        }

        public void setStudID(int studID) {
            this.studID = studID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getRoomIDDF() {
            return roomIDDF;
        }

        public void setRoomIDDF(String roomIDDF) {
            this.roomIDDF = roomIDDF;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int Flag) {
            this.Flag = Flag;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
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

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }
    }
}
