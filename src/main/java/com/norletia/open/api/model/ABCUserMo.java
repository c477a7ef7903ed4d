/*
 * Room member record that Android can pass in a Parcel, equal by uid and ordered by role and
 * status for member lists. writeToParcel and the Parcel constructor must keep the same field
 * order, and compareTo decides list order by a fixed precedence.
 */
package com.norletia.open.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Des: 房间成员对象
 */
public class ABCUserMo extends BaseMo implements Parcelable, Comparable<ABCUserMo> {

    /**
     * roleType values; any other value ranks as an ordinary member in compareTo.
     */
    public static final int NONE_TYPE = 1;
    public static final int HOST_TYPE = 2;
    public static final int MANAGER_TYPE = 5;

    public static final int NOTHING = 0;   //什么都没有
    public static final int HAND_UP = 1;   //举手
    public static final int UP_MIC = 2;   //上麦

    public String uid;
    public String uname;
    public String avatar;
    public int ustatus;
    public int roleType;   //角色类型  1:普通  2:老师 5:助教
    public String userExt;
    public int forbidChatStatus; //成员的全员禁言禁言状态 0:开启   1:禁言
    public int forbidSpeakStatus; //成员的单人禁言状态 0:正常 1:该用户被禁言
    public boolean isShared; //是否有共享桌面
    public boolean audioStreamStatus;
    public boolean videoStreamStatus;
    public boolean desktopStreamStatus;
    /**
     * The default of 30 applies only to the no-arg constructor; a Parcel always overwrites it.
     */
    public int resolution = 30; //分辨率

    public ABCUserMo() {
    }

    /**
     * Reads in exactly writeToParcel's order; booleans arrive as bytes, with nonzero meaning true.
     */
    protected ABCUserMo(Parcel in) {
        uid = in.readString();
        uname = in.readString();
        avatar = in.readString();
        ustatus = in.readInt();
        roleType = in.readInt();
        userExt = in.readString();
        forbidChatStatus = in.readInt();
        forbidSpeakStatus = in.readInt();
        isShared = in.readByte() != 0;
        audioStreamStatus = in.readByte() != 0;
        videoStreamStatus = in.readByte() != 0;
        desktopStreamStatus = in.readByte() != 0;
        resolution = in.readInt();
    }

    /**
     * Precedence is host, then manager, then UP_MIC, then HAND_UP, then isShared; the first
     * criterion on which the two differ decides, and -1 means this sorts first. Example: a host
     * against a manager gives -1 at the first test. For two ordinary members, this UP_MIC and o
     * HAND_UP, the third test gives -1.
     */
    @Override
    public int compareTo(ABCUserMo o) {
        if ((o.roleType == HOST_TYPE) != (roleType == HOST_TYPE)) {
            if (o.roleType == HOST_TYPE) {
                return 1;
            } else if (roleType == HOST_TYPE) {
                return -1;
            }
        } else if ((o.roleType == MANAGER_TYPE) != (roleType == MANAGER_TYPE)){
            if (o.roleType == MANAGER_TYPE) {
                return 1;
            } else if (roleType == MANAGER_TYPE) {
                return -1;
            }
        } else if ((o.ustatus == UP_MIC) != (ustatus == UP_MIC)){
            if (o.ustatus == UP_MIC) {
                return 1;
            } else if (ustatus == UP_MIC) {
                return -1;
            }
        } else if ((o.ustatus == HAND_UP) != (ustatus == HAND_UP)) {
            if (o.ustatus == HAND_UP) {
                return 1;
            } else if (ustatus == HAND_UP) {
                return -1;
            }
        } else if (o.isShared != isShared) {
            if (o.isShared) {
                return 1;
            } else if (isShared) {
                return -1;
            }
        }
        // Ties on every criterion give 0 even for different uids, so a stable sort keeps their
        // input order, while a TreeSet would keep only one of them.
        return 0;
    }

    /**
     * Equality rests on uid alone; two null uids count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ABCUserMo){
            ABCUserMo abcUser = (ABCUserMo)obj;
            return TextUtils.equals(uid, abcUser.uid);
        }
        return false;
    }


    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * The field order here is the wire format; a new field must be added at the same position in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(uname);
        dest.writeString(avatar);
        dest.writeInt(ustatus);
        dest.writeInt(roleType);
        dest.writeString(userExt);
        dest.writeInt(forbidChatStatus);
        dest.writeInt(forbidSpeakStatus);
        dest.writeByte((byte) (isShared ? 1 : 0));
        dest.writeByte((byte) (audioStreamStatus ? 1 : 0));
        dest.writeByte((byte) (videoStreamStatus ? 1 : 0));
        dest.writeByte((byte) (desktopStreamStatus ? 1 : 0));
        dest.writeInt(resolution);
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<ABCUserMo> CREATOR = new Parcelable.Creator<ABCUserMo>() {
        @Override
        public ABCUserMo createFromParcel(Parcel source) {
            return new ABCUserMo(source);
        }

        @Override
        public ABCUserMo[] newArray(int size) {
            return new ABCUserMo[size];
        }
    };

    @Override
    public String toString() {
        return "ABCUserMo{" +
                "uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", ustatus=" + ustatus +
                ", roleType=" + roleType +
                ", userExt='" + userExt + '\'' +
                ", forbidChatStatus=" + forbidChatStatus +
                ", forbidSpeakStatus=" + forbidSpeakStatus +
                ", isShared=" + isShared +
                ", audioStreamStatus=" + audioStreamStatus +
                ", videoStreamStatus=" + videoStreamStatus +
                ", desktopStreamStatus=" + desktopStreamStatus +
                ", resolution=" + resolution +
                '}';
    }
}
