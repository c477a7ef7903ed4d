/*
 * Carries a meeting room's settings: identity, status, layout and live type, timestamps kept as
 * strings, a password, sharing text and a recording flag, plus a Bundle for extra values. It moves
 * between Android components as a Parcel, with writeToParcel and the Parcel constructor walking
 * the fields in one shared order.
 */
package com.calsazo.livemeeting.sdk.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.open.api.model.BaseMo;

public class RoomMo extends BaseMo implements Parcelable {

    public String name;
    public int status;
    public String type;
    public String saas;
    public int creator_id;
    public String apporg_id;
    public String room_id;
    public int layout;
    public int live_type;
    public String background_img_url;
    /**
     * The three timestamps are kept as raw strings; nothing here parses or checks them.
     */
    public String create_time;
    public String update_time;
    public String last_visit_time;
    public int id;
    /**
     * 固定 见证会议室号
     */
    public String show_room_id;
    public String password;
    public int shareID;
    public String shareTitle;
    public String shareContent;
    public String shareImgUrl;
    public String shareUrl;

    /**
     * Open-ended holder for extra values that is parceled with writeBundle and restored with
     * readBundle, so anything put in it must itself be storable in a Parcel.
     */
    public Bundle bundle;

    /**
     * 是否直播录制 0=不录制，1=录制
     */
    public int isRecord;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here is matched by a read at the same position in RoomMo(Parcel); a field
        // added to one side but not the other shifts every later value.
        dest.writeString(this.name);
        dest.writeInt(this.status);
        dest.writeString(this.type);
        dest.writeString(this.saas);
        dest.writeInt(this.creator_id);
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
        // The Bundle sits between shareUrl and isRecord in the stream, so its position must be
        // kept on both sides.
        dest.writeBundle(this.bundle);
        dest.writeInt(this.isRecord);
    }

    /**
     * No-argument constructor for building an instance field by field, apart from the Parcel path.
     */
    public RoomMo() {
    }

    protected RoomMo(Parcel in) {
        this.name = in.readString();
        this.status = in.readInt();
        this.type = in.readString();
        this.saas = in.readString();
        this.creator_id = in.readInt();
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
     * Android looks up this static CREATOR field to rebuild a RoomMo, or a typed array of them,
     * from a Parcel.
     */
    public static final Creator<RoomMo> CREATOR = new Creator<RoomMo>() {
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
