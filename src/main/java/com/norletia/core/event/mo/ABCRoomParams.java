/*
 * A Parcelable holder for the values needed to join a room: user and room ids, role and live
 * types, display name, avatar, an extra user string and a record flag. writeToParcel writes the
 * eight fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR lets Android rebuild instances and arrays from a Parcel.
 */
package com.norletia.core.event.mo;

import android.os.Parcel;
import android.os.Parcelable;

public class ABCRoomParams implements Parcelable {

    public String uid;
    public String rid;
    /**
     * Both constructors assign roleType, so this default of 1 is always replaced.
     */
    public int roleType = 1;
    public int liveType;
    public String name;
    public String avatar;
    public String useExt;
    public int isRecord;

    public ABCRoomParams(String uid, String rid, int roleType, int liveType, String name, String avatar, String useExt, int isRecord) {
        this.uid = uid;
        this.rid = rid;
        this.roleType = roleType;
        this.liveType = liveType;
        this.name = name;
        this.avatar = avatar;
        this.useExt = useExt;
        this.isRecord = isRecord;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; reordering either side shifts every later value.
        dest.writeString(this.uid);
        dest.writeString(this.rid);
        dest.writeInt(this.roleType);
        dest.writeInt(this.liveType);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.useExt);
        dest.writeInt(this.isRecord);
    }

    protected ABCRoomParams(Parcel in) {
        this.uid = in.readString();
        this.rid = in.readString();
        this.roleType = in.readInt();
        this.liveType = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.useExt = in.readString();
        this.isRecord = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<ABCRoomParams> CREATOR = new Parcelable.Creator<ABCRoomParams>() {
        @Override
        public ABCRoomParams createFromParcel(Parcel source) {
            return new ABCRoomParams(source);
        }

        @Override
        public ABCRoomParams[] newArray(int size) {
            return new ABCRoomParams[size];
        }
    };
}
