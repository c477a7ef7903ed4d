/*
 * Plain mutable holder for one classroom record: eight private fields, filled all at once by the
 * constructor and then read or replaced one at a time through getters and setters, with no checks
 * on any value.
 */
package com.ld.xhbstu.bean;

public class ClassroomStudent {
    private int ID;
    private int UID;
    private String IDForDF;
    private String nickName;
    private String RoomName;
    private String Logo;
    private int sumTimes;
    private int delID;
    /**
     * Arguments are positional and follow the field order; four of them are Strings (IDForDF,
     * nickName, RoomName, Logo), so passing two of them in the wrong order still compiles and
     * silently stores swapped values.
     */
    public ClassroomStudent(int ID, int UID, String IDForDF, String nickName, String RoomName, String Logo, int sumTimes,int delID){
        this.ID = ID;
        this.UID = UID;
        this.IDForDF = IDForDF;
        this.nickName = nickName;
        this.RoomName = RoomName;
        this.Logo = Logo;
        this.sumTimes = sumTimes;
        this.delID = delID;
    }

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

    /**
     * The parameter is lower-case roomName while the field is RoomName, so the assignment needs no
     * this. prefix; the same holds for setLogo.
     */
    public void setRoomName(String roomName) {
        RoomName = roomName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public int getSumTimes() {
        return sumTimes;
    }

    public void setSumTimes(int sumTimes) {
        this.sumTimes = sumTimes;
    }

    public int getDelID() {
        return delID;
    }

    public void setDelID(int delID) {
        this.delID = delID;
    }
}
