/*
 * Carries a list of Data entries, each describing one recorded item of a room by index, ids, URL,
 * local path, type and start and stop times. Data is Parcelable so entries can be passed between
 * Android components, and Comparable so a list of them can be sorted by start time.
 */
package com.norletia.open.api.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RoomWBPacketResp extends BaseResponse {

    /**
     * Values used in Data.item_type.
     */
    public static final int ITEM_TYPE_WB = 0;

    public static final int ITEM_TYPE_AAC = 1;

    public static final int ITEM_TYPE_MP4 = 2;





    public List<Data> data;

    /**
     * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
     * because a Parcel gives values back in the order they were written.
     */
    public static  class Data implements Parcelable ,Comparable<Data>{

        public int index;

        public String room_id;

        public String record_id;

        public String url;

        public String path;

        public int item_type;

        public long start_time;

        public long stop_time;




        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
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
         * Copies every field. The String fields refer to the same objects as the source, which is
         * harmless because strings are immutable.
         */
        public Data(Data data){
            this.index = data.index;
            this.room_id = data.room_id;
            this.record_id = data.record_id;
            this.url = data.url;
            this.path = data.path;
            this.item_type = data.item_type;
            this.start_time = data.start_time;
            this.stop_time = data.stop_time;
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

        /**
         * Android requires this field for Parcelable; createFromParcel hands the work to the
         * Parcel constructor.
         */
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

        /**
         * Sorts by start_time, earliest first: an entry starting at 500 comes before one starting
         * at 900. Comparing the values, rather than subtracting them, avoids cutting a long
         * difference down to an int. Entries with equal start times compare as 0 whatever their
         * other fields hold.
         */
        @Override
        public int compareTo(Data o) {

            if(o.start_time<this.start_time){
                return 1;
            } else if(o.start_time>this.start_time) {
                return -1;
            }
            return 0;
        }


    }
}
