/*
 * Holds a status pair, a count and a list of entries, each with an int ID and string fields, read
 * and written only through plain getters and setters.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetRECVideosResponse {

    private String Flag;
    private String Count;
    private String Desc;
    /**
     * Stored and returned as the same reference, so it stays null until setLists is called and any
     * later change to the caller's list shows here too.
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
         * The ID is a primitive int, so an entry whose ID was never set reads as 0; every other
         * entry field is a String and defaults to null.
         */
        private int ID;
        private String Title;
        private String HeadPic;
        private String VURL;
        /**
         * Times and CreateTime are kept as raw strings; no parsing or format check happens here.
         */
        private String Times;
        private String Abstract;
        private String CreateTime;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public void setHeadPic(String HeadPic) {
            this.HeadPic = HeadPic;
        }

        public String getVURL() {
            return VURL;
        }

        public void setVURL(String VURL) {
            this.VURL = VURL;
        }

        public String getTimes() {
            return Times;
        }

        public void setTimes(String Times) {
            this.Times = Times;
        }

        public String getAbstract() {
            return Abstract;
        }

        public void setAbstract(String Abstract) {
            this.Abstract = Abstract;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
