/*
 * Room details that Android can carry in a Parcel; the write and read methods pass the fields in
 * one shared order, ending with a nested Bundle and isRecord.
 */
package com.norletia.open.api.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 房间 基本信息
 */

public class RoomMo extends BaseMo implements Parcelable {
    public String name; // 房间名
    public int status; // 房间状态
    public String type;
    public String saas;
    public String creator_id;  //教室的创建者
    public String apporg_id;
    public String room_id;  // 房间Id
    public int layout;   // 布局模式
    public int live_type; // 大小班 (2--大班，1--小班）
    public String background_img_url; //白板背景图
    /**
     * Timestamps are kept as strings and passed through unparsed.
     */
    public String create_time;
    public String update_time;
    public String last_visit_time;
    /**
     * A numeric id, separate from the string room_id and show_room_id.
     */
    public int id;
    public String show_room_id;
    public String password;  //加入教室秘钥
    public int shareID;  //分享类型
    public String shareTitle;  //分享标题
    public String shareContent;  //分享内容
    public String shareImgUrl;  //分享图
    public String shareUrl;  //分享链接
    /**
     * Written with writeBundle and read back with readBundle; a null bundle stays null after the
     * round trip.
     */
    public Bundle bundle;
    public int isRecord; //房间录课状态


    public RoomMo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field: strings, ints and the
     * Bundle are read back purely by position, so one swapped line shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeString(this.type);
        dest.writeString(this.saas);
        dest.writeString(this.creator_id);
        dest.writeString(this.apporg_id);
        dest.writeString(this.room_id);
        dest.writeInt(this.layout);
        dest.writeInt(this.live_type);
        dest.writeString(this.background_img_url);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.last_visit_time);
        dest.writeInt(this.id);
        dest.writeString(this.show_room_id);
        dest.writeString(this.password);
        dest.writeInt(this.shareID);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareImgUrl);
        dest.writeString(this.shareUrl);
        dest.writeBundle(this.bundle);
        dest.writeInt(this.isRecord);
    }

    /**
     * Mirror of writeToParcel; for example, status is the second value written and the first int
     * read, right after name.
     */
    protected RoomMo(Parcel in) {
        this.name = in.readString();
        this.status = in.readInt();
        this.type = in.readString();
        this.saas = in.readString();
        this.creator_id = in.readString();
        this.apporg_id = in.readString();
        this.room_id = in.readString();
        this.layout = in.readInt();
        this.live_type = in.readInt();
        this.background_img_url = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.last_visit_time = in.readString();
        this.id = in.readInt();
        this.show_room_id = in.readString();
        this.password = in.readString();
        this.shareID = in.readInt();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.shareImgUrl = in.readString();
        this.shareUrl = in.readString();
        this.bundle = in.readBundle();
        this.isRecord = in.readInt();
    }

    /**
     * Creator through which Android rebuilds RoomMo objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<RoomMo> CREATOR = new Parcelable.Creator<RoomMo>() {
        @Override
        public RoomMo createFromParcel(Parcel source) {
            return new RoomMo(source);
        }

        @Override
        public RoomMo[] newArray(int size) {
            return new RoomMo[size];
        }
    };
}
