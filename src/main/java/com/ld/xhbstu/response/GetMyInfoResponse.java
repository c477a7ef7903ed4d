/*
 * Carries fifteen string values, from Flag and Desc through several numeric-looking fields and
 * ABCToken, each with a getter and setter. The only constructor takes all fifteen values, so there
 * is no no-argument constructor.
 */
package com.ld.xhbstu.response;

public class GetMyInfoResponse {

    private String Flag;
    private String Desc;
    private String UserID;
    private String NickName;
    private String Logo;
    private String QRPic;
    private String Account;
    /**
     * SumClasses, SumTimes, Rooms, Students and msgCount are held as text, not numbers; any
     * arithmetic needs parsing first, which fails on null or non-digit text.
     */
    private String SumClasses;
    private String SumTimes;
    private String Rooms;
    private String Students;
    private String msgCount;
    private String sysMsg;
    private String tmpFlag;
    private String ABCToken;

    /**
     * Parameters map one-to-one onto fields in declaration order; since all fifteen are String,
     * swapping two arguments still compiles and silently stores values in the wrong fields.
     */
    public GetMyInfoResponse(String flag, String desc, String userID, String nickName, String logo, String QRPic,
                             String account, String sumClasses, String sumTimes, String rooms, String students,
                             String msgCount, String sysMsg, String tmpFlag, String ABCToken) {
        // Parameters are lowercase where fields are capitalised, so bare assignments such as Flag
        // = flag reach the fields; this is needed only where names match, as with QRPic, msgCount,
        // sysMsg, tmpFlag and ABCToken.
        Flag = flag;
        Desc = desc;
        UserID = userID;
        NickName = nickName;
        Logo = logo;
        this.QRPic = QRPic;
        Account = account;
        SumClasses = sumClasses;
        SumTimes = sumTimes;
        Rooms = rooms;
        Students = students;
        this.msgCount = msgCount;
        this.sysMsg = sysMsg;
        this.tmpFlag = tmpFlag;
        this.ABCToken = ABCToken;
    }

    /**
     * Under JavaBeans naming getFlag gives property flag and getUserID gives userID, but getQRPic
     * and getABCToken keep QRPic and ABCToken because their first two letters are capitals.
     */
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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getQRPic() {
        return QRPic;
    }

    public void setQRPic(String QRPic) {
        this.QRPic = QRPic;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getSumClasses() {
        return SumClasses;
    }

    public void setSumClasses(String SumClasses) {
        this.SumClasses = SumClasses;
    }

    public String getSumTimes() {
        return SumTimes;
    }

    public void setSumTimes(String SumTimes) {
        this.SumTimes = SumTimes;
    }

    public String getRooms() {
        return Rooms;
    }

    public void setRooms(String Rooms) {
        this.Rooms = Rooms;
    }

    public String getStudents() {
        return Students;
    }

    public void setStudents(String Students) {
        this.Students = Students;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getSysMsg() {
        return sysMsg;
    }

    public void setSysMsg(String sysMsg) {
        this.sysMsg = sysMsg;
    }

    public String getTmpFlag() {
        return tmpFlag;
    }

    public void setTmpFlag(String tmpFlag) {
        this.tmpFlag = tmpFlag;
    }

    public String getABCToken() {
        return ABCToken;
    }

    public void setABCToken(String ABCToken) {
        this.ABCToken = ABCToken;
    }
}
