/*
 * Describes one meeting participant: identity, role, hand-raise or mic status, chat and speech
 * bans, a sharing flag and stream flags. Users are ordered by a tiered compareTo for sorting,
 * treated as equal by uid alone, and carried between Android components in a Parcel whose field
 * order the writer and the Parcel constructor share.
 */
package com.calsazo.livemeeting.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.open.api.model.BaseMo;

/**
 * 用户封装类
 */
public class ABCUserMo extends BaseMo implements Parcelable, Comparable<ABCUserMo> {
    /**
     * 用户ID
     */
    public int uid;
    /**
     * 用户名
     */
    public String uname;
    /**
     * 用户头像
     */
    public String avatar;
    /**
     * 用户状态： <br>
     * 0 - 普通用户 <br>
     * 1 - 举手状态 <br>
     * 2 - 上麦状态
     */
    public int ustatus;
    /**
     * 角色类型
     */
    public int roleType;

    /**
     * Deprecated but still written and read in the Parcel, so removing it from only one side would
     * shift every later field in the stream.
     */
    @Deprecated
    public int device;

    public String userExt;

    /**
     * 是否禁言1允许聊天，2禁止聊天。
     */
    public int forbidChatStatus;
    /**
     * 是否禁言音频。1可发言，2禁止发言
     */
    public int forbidSpeakStatus;

    /**
     * This is the last tier in compareTo: a sharing user sorts ahead of a non-sharing one only
     * when no earlier tier separates them.
     */
    public boolean isShared;

    /**
     * These stream flags take no part in ordering or equality, and each travels in the Parcel as
     * one byte.
     */
    public boolean audioStreamStatus;
    public boolean videoStreamStatus;
    public boolean desktopStreamStatus;

    /**
     * 当前码率
     */
    public int resolution = 30;

    /**
     * 角色选择
     */
    @Deprecated
    public static final int NOTHING = 0;
    @Deprecated
    public static final int HAND_UP = 1;
    @Deprecated
    public static final int HOST_TYPE = 2;
    /**
     * HOST_TYPE and UP_MIC hold the same value, 2, and UP_MIC matches the ustatus value that
     * compareTo ranks in its third tier.
     */
    @Deprecated
    public static final int UP_MIC = 2;

    public ABCUserMo() {
    }

    // 排序优先级：角色2，角色5，上麦(2)，举手(1)，共享
    @Override
    public int compareTo(ABCUserMo an) {
        // A result of -1 puts this user first. Tiers are tested in order, and the first tier
        // held by only one of the two users decides the result. Later tiers are then not reached.
        // A tier held by both users or by neither is skipped.
        if ((an.roleType == 2) != (roleType == 2)) {
            // Example: this user has roleType 5 and the other has roleType 2, so the first test
            // differs and 1 is returned; the other user sorts first, and the roleType 5 tier is
            // never reached.
            if (an.roleType == 2) {
                return 1;
            } else if (roleType == 2) {
                return -1;
            }
        }

        // Reached only when both users have roleType 2 or neither does.
        if ((an.roleType == 5) != (roleType == 5)) {
            if (an.roleType == 5) {
                return 1;
            } else if (roleType == 5) {
                return -1;
            }
        }

        // The ustatus 2 tier is tested before ustatus 1, so a user on the mic sorts ahead of one
        // with a raised hand.
        if ((an.ustatus == 2) != (ustatus == 2)) {
            if (an.ustatus == 2) {
                return 1;
            } else if (ustatus == 2) {
                return -1;
            }
        }

        if ((an.ustatus == 1) != (ustatus == 1)) {
            if (an.ustatus == 1) {
                return 1;
            } else if (ustatus == 1) {
                return -1;
            }
        }

        if (an.isShared != isShared) {
            if (an.isShared) {
                return 1;
            } else if (isShared) {
                return -1;
            }
        }

        // No tier separates the two users. uid is not consulted, so users that are not equal can still
        // compare as 0.
        return 0;
    }

    @Override
    public String toString() {
        // Only the name, uid, status and role appear; the other fields are left out.
        return "user{" +
                "uname: " + uname +
                "\tuid: " + uid +
                "\tustatus: " + ustatus +
                " \troleType: " + roleType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ABCUserMo) {
            // Equality rests on uid alone, while compareTo ignores uid, so compareTo returning 0
            // does not imply equals, and equal users may still compare as unequal.
            return uid == ((ABCUserMo) o).uid;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Returns uid so that equal users share a hash code, as HashMap and HashSet require.
        return uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must stay in step with ABCUserMo(Parcel); each boolean goes out as
        // a single byte, 1 for true and 0 for false.
        dest.writeInt(this.uid);
        dest.writeString(this.uname);
        dest.writeString(this.avatar);
        dest.writeInt(this.ustatus);
        dest.writeInt(this.roleType);
        dest.writeInt(this.device);
        dest.writeString(this.userExt);
        dest.writeInt(this.forbidChatStatus);
        dest.writeInt(this.forbidSpeakStatus);
        dest.writeByte(isShared ? (byte) 1 : (byte) 0);
        dest.writeByte(audioStreamStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(videoStreamStatus ? (byte) 1 : (byte) 0);
        dest.writeByte(desktopStreamStatus ? (byte) 1 : (byte) 0);
        // resolution is written last, so on read it replaces the default of 30 with the sent
        // value.
        dest.writeInt(this.resolution);
    }

    /**
     * CREATOR calls this constructor, which reads the fields in exactly the order writeToParcel
     * wrote them.
     */
    protected ABCUserMo(Parcel in) {
        this.uid = in.readInt();
        this.uname = in.readString();
        this.avatar = in.readString();
        this.ustatus = in.readInt();
        this.roleType = in.readInt();
        this.device = in.readInt();
        this.userExt = in.readString();
        this.forbidChatStatus = in.readInt();
        this.forbidSpeakStatus = in.readInt();
        // Any nonzero byte reads back as true.
        this.isShared = in.readByte() != 0;
        this.audioStreamStatus = in.readByte() != 0;
        this.videoStreamStatus = in.readByte() != 0;
        this.desktopStreamStatus = in.readByte() != 0;
        this.resolution = in.readInt();
    }

    public static final Creator<ABCUserMo> CREATOR = new Creator<ABCUserMo>() {
        @Override
        public ABCUserMo createFromParcel(Parcel source) {
            return new ABCUserMo(source);
        }

        @Override
        public ABCUserMo[] newArray(int size) {
            return new ABCUserMo[size];
        }
    };
}
