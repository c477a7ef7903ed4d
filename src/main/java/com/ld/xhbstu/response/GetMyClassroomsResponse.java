/*
 * Describes a set of rooms: top-level Flag, Count, Desc, ABCToken, limitedTC and stuAwaitTime sit
 * beside a list of ListsBean rows. Each row holds identifiers, names, grade and subject as
 * strings, and stuCount, rPublic, rType and hwCount as ints. The outer values apply to the whole
 * response, not to each row.
 */
package com.ld.xhbstu.response;

import java.util.List;

public class GetMyClassroomsResponse {

    private String Flag;
    private String Count;
    private String Desc;
    /**
     * ABCToken, limitedTC and stuAwaitTime are kept as raw strings; stuAwaitTime in particular
     * must be parsed by the caller before numeric use and is null when absent.
     */
    private String ABCToken;
    private String limitedTC;
    private String stuAwaitTime;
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

    public String getLimitedTC() {
        return limitedTC;
    }

    public void setLimitedTC(String limitedTC) {
        this.limitedTC = limitedTC;
    }

    public String getStuAwaitTime() {
        return stuAwaitTime;
    }

    public void setStuAwaitTime(String stuAwaitTime) {
        this.stuAwaitTime = stuAwaitTime;
    }

    public List<ListsBean> getLists() {
        return Lists;
    }

    public void setLists(List<ListsBean> Lists) {
        this.Lists = Lists;
    }

    public static class ListsBean {

        /**
         * Each row carries three ID strings, roomID, roomIDDF and ABCRoomID, with no check that
         * they agree with one another.
         */
        private String roomID;
        private String roomIDDF;
        private String ABCRoomID;
        private String roomName;
        private String teaName;
        private String schoolName;
        /**
         * stuCount, rPublic, rType and hwCount are int, so an unset value is 0 and cannot be told
         * apart from a real zero.
         */
        private int stuCount;
        private String Grade;
        private String Subject;
        private int rPublic;
        private String jGroupID;
        private String avFlag;
        private int rType;
        private int hwCount;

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
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getTeaName() {
            return teaName;
        }

        public void setTeaName(String teaName) {
            this.teaName = teaName;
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

        /**
         * Grade and Subject start with capitals, yet their getters still give the JavaBeans
         * properties grade and subject.
         */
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
         * getRPublic maps to JavaBeans property RPublic because its first two letters are
         * capitals, while the field is rPublic.
         */
        public int getRPublic() {
            return rPublic;
        }

        public void setRPublic(int rPublic) {
            this.rPublic = rPublic;
        }

        /**
         * Likewise getJGroupID yields property JGroupID while the field is jGroupID.
         */
        public String getJGroupID() {
            return jGroupID;
        }

        public void setJGroupID(String jGroupID) {
            this.jGroupID = jGroupID;
        }

        /**
         * avFlag is a per-row String, separate from the row's int fields.
         */
        public String getAvFlag() {
            return avFlag;
        }

        public void setAvFlag(String avFlag) {
            this.avFlag = avFlag;
        }

        /**
         * getRType follows the same rule, giving property RType.
         */
        public int getRType() {
            return rType;
        }

        public void setRType(int rType) {
            this.rType = rType;
        }

        public int getHwCount() {
            return hwCount;
        }

        public void setHwCount(int hwCount) {
            this.hwCount = hwCount;
        }
    }
}
