/*
 * Holds a status pair, a count, a limitedTC string and a list of entries, each pairing int
 * identifiers with string display fields, all passed through plain getters and setters.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetStudListsResponse {

    private String Flag;
    private String Count;
    private String Desc;
    /**
     * Kept as a raw string alongside Count; nothing here parses it or ties it to the list.
     */
    private String limitedTC;

    /**
     * Stored and returned by reference, so it is null until set and shares any change with the
     * caller's list.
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

    public String getLimitedTC() {
        return limitedTC;
    }

    public void setLimitedTC(String limitedTC) {
        this.limitedTC = limitedTC;
    }

    public List<ListsBean> getLists() {
        return Lists;
    }

    public void setLists(List<ListsBean> Lists) {
        this.Lists = Lists;
    }

    public static class ListsBean {
        /**
         * ID and UID are separate ints, each reading 0 when unset; IDForDF is a third, string
         * identifier set independently of both.
         */
        private int ID;
        private int UID;
        private String IDForDF;
        private String nickName;
        private String RoomName;
        private String Logo;
        /**
         * sumTimes is an int with a default of 0, so an entry missing this value looks the same as
         * one holding zero.
         */
        private int sumTimes;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getIDForDF() {
            return IDForDF;
        }

        public void setIDForDF(String IDForDF) {
            this.IDForDF = IDForDF;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public int getSumTimes() {
            return sumTimes;
        }

        public void setSumTimes(int sumTimes) {
            this.sumTimes = sumTimes;
        }
    }
}
