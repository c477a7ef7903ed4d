/*
 * Room configuration with a list of server endpoints, made Parcelable so it can pass between
 * Android components; the list travels through Parcel.writeList.
 */
package com.norletia.open.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomSocketIoMo extends BaseMo implements Parcelable {

    public String roomName;
    public int speakMode;
    public int maxSize;
    public int maxSpeaker;
    public long beginTime;
    public long endTime;
    public String password;
    public int roomType;
    public List<ServerDto> server;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomName);
        dest.writeInt(this.speakMode);
        dest.writeInt(this.maxSize);
        dest.writeInt(this.maxSpeaker);
        dest.writeLong(this.beginTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.password);
        dest.writeInt(this.roomType);
        // A null list is written as a length of -1; readList then adds nothing, so the list comes
        // back empty, not null.
        dest.writeList(this.server);
    }

    public RoomSocketIoMo() {
    }

    protected RoomSocketIoMo(Parcel in) {
        this.roomName = in.readString();
        this.speakMode = in.readInt();
        this.maxSize = in.readInt();
        this.maxSpeaker = in.readInt();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.password = in.readString();
        this.roomType = in.readInt();
        // A fresh list is needed because readList appends into the list it is given rather than
        // creating one.
        this.server = new ArrayList<ServerDto>();
        // ServerDto's class loader lets the Serializable entries be resolved on the reading side.
        in.readList(this.server, ServerDto.class.getClassLoader());
    }

    public static final Parcelable.Creator<RoomSocketIoMo> CREATOR = new Parcelable.Creator<RoomSocketIoMo>() {
        @Override
        public RoomSocketIoMo createFromParcel(Parcel source) {
            return new RoomSocketIoMo(source);
        }

        @Override
        public RoomSocketIoMo[] newArray(int size) {
            return new RoomSocketIoMo[size];
        }
    };

    // Serializable so that Parcel.writeList can marshal the entries
    public static class ServerDto implements Serializable {

        /**
         * ip, port and type are plain values carried whole by Java serialization.
         */
        public String ip;
        public int port;
        public int type;
    }
}
