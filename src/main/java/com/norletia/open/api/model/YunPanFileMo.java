/*
 * File entry passed between Android components as a Parcel, with the id written first and the five
 * strings after it in a fixed order.
 */
package com.norletia.open.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class YunPanFileMo implements Parcelable {
    public long id;
    public String fileName;
    /**
     * size and lastModifyTime are kept as strings and passed through without parsing.
     */
    public String size;
    public String lastModifyTime;
    public String url;
    public String shareUrl;

    public YunPanFileMo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.fileName);
        dest.writeString(this.size);
        dest.writeString(this.lastModifyTime);
        dest.writeString(this.url);
        dest.writeString(this.shareUrl);
    }

    /**
     * Reads the long id first, then fileName, size, lastModifyTime, url and shareUrl, matching
     * writeToParcel; changing either order alone shifts every string.
     */
    protected YunPanFileMo(Parcel in) {
        this.id = in.readLong();
        this.fileName = in.readString();
        this.size = in.readString();
        this.lastModifyTime = in.readString();
        this.url = in.readString();
        this.shareUrl = in.readString();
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
