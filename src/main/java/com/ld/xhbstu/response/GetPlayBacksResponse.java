/*
 * Holds a reply that lists a room's recorded lessons. It keeps Flag, Count, Desc and the ListsBean
 * rows, and exposes them only through getters that return each field as stored, null when unset.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetPlayBacksResponse {

    private String Flag;
    /**
     * Count is a string, not a number.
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

    public List<ListsBean> getLists() {
        return Lists;
    }

    /**
     * One recorded lesson of the room. ID reads 0 when unset.
     */
    public static class ListsBean {
        private int ID;
        private String Title;
        /**
         * StartTime and Duration stay raw text, since nothing here parses them.
         */
        private String StartTime;
        private String Duration;
        private String Logo;
        private String Url;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getDuration() {
            return Duration;
        }

        public String getLogo() {
            return Logo;
        }

        public String getUrl() {
            return Url;
        }
    }
}
