/*
 * Holds a status pair, a count, a token string and a list of room entries, each entry mixing
 * string identifiers with int counters. Data flows in only through setters and out through
 * getters; nothing is parsed, validated or copied on the way.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetRoomsForFrdResponse {

    private String Flag;
    private String Count;
    private String Desc;
    /**
     * Kept on the outer object, so there is a single value for the whole list rather than one per
     * room; it is null until setABCToken is called.
     */
    private String ABCToken;

    /**
     * Shared by reference with whoever called setLists, and null until then; Count is a separate
     * string the code never checks against the list size.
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

    public String getABCToken() {
        return ABCToken;
    }

    public void setABCToken(String ABCToken) {
        this.ABCToken = ABCToken;
    }

    public List<ListsBean> getLists() {
        return Lists;
    }

    public void setLists(List<ListsBean> Lists) {
        this.Lists = Lists;
    }

    public static class ListsBean {
        /**
         * A room has three separate identifier strings (roomID, roomIDDF, ABCRoomID); none is
         * derived from another here, so each must be set on its own.
         */
        private String roomID;
        private String roomIDDF;
        private String ABCRoomID;
        private String RoomName;
        private String schoolName;
        /**
         * The int fields stuCount, rPublic, hwCount and rType read as 0 when never set, which
         * cannot be told apart from a real zero.
         */
        private int stuCount;
        private String jGroupID;
        private String Grade;
        private String Subject;
        private int rPublic;
        private int hwCount;
        private int rType;

        public String getRoomID() {
            return roomID;
        }

        public void setRoomID(String roomID) {
            this.roomID = roomID;
        }

        public String getRoomIDDF() {
            return roomIDDF;
        }

        public void setRoomIDDF(String roomIDDF) {
            this.roomIDDF = roomIDDF;
        }

        public String getABCRoomID() {
            return ABCRoomID;
        }

        public void setABCRoomID(String ABCRoomID) {
            this.ABCRoomID = ABCRoomID;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public int getStuCount() {
            return stuCount;
        }

        public void setStuCount(int stuCount) {
            this.stuCount = stuCount;
        }

        public String getJGroupID() {
            return jGroupID;
        }

        public void setJGroupID(String jGroupID) {
            this.jGroupID = jGroupID;
        }

        public String getGrade() {
            return Grade;
        }

        public void setGrade(String Grade) {
            this.Grade = Grade;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        /**
         * Accessor names capitalize the leading letter of rPublic, rType and jGroupID (getRPublic,
         * getRType, getJGroupID), so code that matches by accessor name sees a different spelling
         * than the field.
         */
        public int getRPublic() {
            return rPublic;
        }

        public void setRPublic(int rPublic) {
            this.rPublic = rPublic;
        }

        public int getHwCount() {
            return hwCount;
        }

        public void setHwCount(int hwCount) {
            this.hwCount = hwCount;
        }

        public int getRType() {
            return rType;
        }

        public void setRType(int rType) {
            this.rType = rType;
        }
    }
}
