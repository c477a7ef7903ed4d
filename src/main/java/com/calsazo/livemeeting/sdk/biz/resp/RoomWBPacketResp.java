/*
 * Holds a response whose data is a list of recorded items, each with ids, a url or saved path, a
 * type code and start and stop times. Each item can be written to and rebuilt from an Android
 * Parcel, copied field by field, and sorted by start time.
 */
package com.calsazo.livemeeting.sdk.biz.resp;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

public class RoomWBPacketResp extends BaseResponse {

    /**
     * Values meant for Data.item_type; nothing in this class checks that item_type holds one of
     * them.
     */
    public static final int ITEM_TYPE_WB = 0;
    public static final int ITEM_TYPE_AAC = 1;
    public static final int ITEM_TYPE_MP4 = 2;

    public List<Data> data;

    public static class Data implements Parcelable, Comparable<Data> {
        public int index;
        public String room_id;
        public String record_id;
        public String url;
        //音视频录制时保存地址
        public String path;
        // item_type 区分录制的音视频和插件的wb数据
        public int item_type;
        public long start_time;
        public long stop_time;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in Data(Parcel), so a new field has
            // to go in at the same place in both.
            dest.writeInt(this.index);
            dest.writeString(this.room_id);
            dest.writeString(this.record_id);
            dest.writeString(this.url);
            dest.writeString(this.path);
            dest.writeInt(this.item_type);
            dest.writeLong(this.start_time);
            dest.writeLong(this.stop_time);
        }

        /**
         * Copies every field one by one; the strings are shared references, which is harmless
         * because String is immutable.
         */
        public Data(Data b) {
            this.index = b.index;
            this.room_id = b.room_id;
            this.record_id = b.record_id;
            this.url = b.url;
            this.path = b.path;
            this.item_type = b.item_type;
            this.start_time = b.start_time;
            this.stop_time = b.stop_time;
        }

        public Data(Parcel in) {
            this.index = in.readInt();
            this.room_id = in.readString();
            this.record_id = in.readString();
            this.url = in.readString();
            this.path = in.readString();
            this.item_type = in.readInt();
            this.start_time = in.readLong();
            this.stop_time = in.readLong();
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int compareTo(@NonNull Data another) {
            // Sorts ascending by start_time, with equal times giving 0; for example, this
            // start_time 100 against another's 250 returns -1, so this item comes first. Explicit
            // comparisons avoid the overflow that subtracting two longs and casting to int could
            // cause.
            return another.start_time < this.start_time ? 1 : another.start_time > this.start_time ? -1 : 0;
        }
    }
}
