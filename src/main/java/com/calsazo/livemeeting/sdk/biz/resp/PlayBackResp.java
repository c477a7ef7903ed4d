/*
 * Playback response that lists recorded segments in path; it and each PathBean are Parcelable so
 * they can be passed between Android components. Only path is written to the parcel, so the
 * inherited code, msg, status and message fields come back at their defaults after unparceling.
 */
package com.calsazo.livemeeting.sdk.biz.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayBackResp extends BaseResponse implements Parcelable {

    /**
     * code : 0
     * message : 成功
     * path : [{"room_id":"100000","app":"dvr3","client_id":1,"addr":"127.0.0.1","create_time":"2016-11-30 17:18:04","duration":45219},{"room_id":"100000","app":"dvr2","client_id":1,"addr":"127.0.0.1","create_time":"2016-11-30 17:18:02","duration":451139}]
     */

    public List<PathBean> path;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a null list as a -1 length marker, and createTypedArrayList then
        // rebuilds it as null.
        dest.writeTypedList(this.path);
    }

    public PlayBackResp() {
    }

    protected PlayBackResp(Parcel in) {
        // Must use PathBean.CREATOR so each element is read in the same layout that writeTypedList
        // wrote.
        this.path = in.createTypedArrayList(PathBean.CREATOR);
    }

    public static final Creator<PlayBackResp> CREATOR = new Creator<PlayBackResp>() {
        @Override
        public PlayBackResp createFromParcel(Parcel source) {
            return new PlayBackResp(source);
        }

        @Override
        public PlayBackResp[] newArray(int size) {
            return new PlayBackResp[size];
        }
    };

    /**
     * One recorded segment with its room, app, client, address, recorder URL, creation time and
     * duration.
     */
    public static class PathBean implements Parcelable {
        /**
         * room_id : 100000
         * app : dvr3
         * client_id : 1
         * addr : 127.0.0.1
         * create_time : 2016-11-30 17:18:04
         * duration : 45219
         */

        public String room_id;
        public String app;
        public int client_id;
        public String addr;
        public String create_time;
        public long duration;
        public String recorder_url;

        public PathBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the Parcel constructor exactly: room_id, app, client_id,
            // addr, recorder_url, create_time, duration. recorder_url sits between addr and
            // create_time, not in declaration order, so a new field must go in the same spot in
            // both methods.
            dest.writeString(this.room_id);
            dest.writeString(this.app);
            dest.writeInt(this.client_id);
            dest.writeString(this.addr);
            dest.writeString(this.recorder_url);
            dest.writeString(this.create_time);
            dest.writeLong(this.duration);
        }

        protected PathBean(Parcel in) {
            this.room_id = in.readString();
            this.app = in.readString();
            this.client_id = in.readInt();
            this.addr = in.readString();
            this.recorder_url = in.readString();
            this.create_time = in.readString();
            this.duration = in.readLong();
        }

        public static final Creator<PathBean> CREATOR = new Creator<PathBean>() {
            @Override
            public PathBean createFromParcel(Parcel source) {
                return new PathBean(source);
            }

            @Override
            public PathBean[] newArray(int size) {
                return new PathBean[size];
            }
        };
    }
}
