/*
 * Describes one stored file by name, id, size, last modified time and url, and lets it pass
 * between Android components as a Parcel.
 */
package com.calsazo.livemeeting.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class YunPanFileMo implements Parcelable {

    public String filename;
    public long id;
    public String last_modified_time;
    /**
     * The size is kept as text, not as a number.
     */
    public String size;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (id, filename, size, last_modified_time, url) differs from the
        // declaration order, and it is this order that YunPanFileMo(Parcel) reads back.
        dest.writeLong(this.id);
        dest.writeString(this.filename);
        dest.writeString(this.size);
        dest.writeString(this.last_modified_time);
        dest.writeString(this.url);
    }

    public YunPanFileMo() {
    }

    protected YunPanFileMo(Parcel in) {
        // id is a long, so it is read with readLong to match writeLong; a readInt here would
        // misalign every later value.
        this.id = in.readLong();
        this.filename = in.readString();
        this.size = in.readString();
        this.last_modified_time = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<YunPanFileMo> CREATOR = new Parcelable.Creator<YunPanFileMo>() {
        @Override
        public YunPanFileMo createFromParcel(Parcel source) {
            return new YunPanFileMo(source);
        }

        @Override
        public YunPanFileMo[] newArray(int size) {
            return new YunPanFileMo[size];
        }
    };
}
