/*
 * Holds a reply that lists favourite videos. It keeps the status fields Flag, Count and Desc and a
 * list of ListsBean rows. Nothing in the class sets any field, and each getter returns its field
 * as stored, so a field missing from the reply reads null.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetFavoritesResponse {

    private String Flag;
    /**
     * Count is kept as text, so it must be parsed before use as a number.
     */
    private String Count;
    private String Desc;
    private List<ListsBean> Lists;

    public String getFlag() {
        return Flag;
    }

    public String getCount() {
        return Count;
    }

    public String getDesc() {
        return Desc;
    }

    /**
     * This can be null rather than an empty list, so check it before iterating.
     */
    public List<ListsBean> getLists() {
        return Lists;
    }

    /**
     * One favourite video (t=0 micro-lesson, t=1 class replay). ID reads 0 when unset.
     */
    public static class ListsBean {
        private int ID;
        private String Title;
        private String HeadPic;
        private String VURL;
        private String Times;
        private String Abstract;
        private String CreateTime;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getHeadPic() {
            return HeadPic;
        }

        public String getVURL() {
            return VURL;
        }

        public String getTimes() {
            return Times;
        }

        public String getAbstract() {
            return Abstract;
        }

        public String getCreateTime() {
            return CreateTime;
        }
    }
}
