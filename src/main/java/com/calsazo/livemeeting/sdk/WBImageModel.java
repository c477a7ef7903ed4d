/*
 * Mutable description of an image on the whiteboard: its remote and local source, position, size,
 * sw/sh, scale, rotation, owner uid, index, and two flip flags. It implements Parcelable, so
 * instances can travel in Intents and Bundles. The Parcel constructor must read fields in exactly
 * the order and types that writeToParcel writes them; a field added to one must be added to the
 * other at the same position.
 */
package com.calsazo.livemeeting.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import org.norletia.common.util.util.ALog;

public class WBImageModel implements Parcelable {
    public String remote_url = "";
    public String local_url = "";
    public float x = 0;
    public float y = 0;
    public float width = 0;
    public float height = 0;
    public float sw = 0f;
    public float sh = 0f;
    public float scale = 1.0f;
    public float rotate = 0f;
    public String uid = "0";
    /**
     * -1 is the default before an index is assigned.
     */
    public int index = -1;
    public boolean isVerticalInversion = false;
    public boolean isReverseImg = false;
    public WBImageModel() {
    }

    public void debugString() {
        ALog.d(" wbimagemodel x=" + x + " y=" + y + " width=" + width + " height" + height +
                " localPath " + local_url + " remote " + remote_url);
    }

    protected WBImageModel(Parcel in) {
        remote_url = in.readString();
        local_url = in.readString();
        x = in.readFloat();
        y = in.readFloat();
        width = in.readFloat();
        height = in.readFloat();
        sw = in.readFloat();
        sh = in.readFloat();
        scale = in.readFloat();
        rotate = in.readFloat();
        uid = in.readString();
        index = in.readInt();
        // Parcel has no boolean write here, so each flag travels as one byte, and any non-zero
        // byte reads back as true.
        isVerticalInversion  = in.readByte()!=0;
        isReverseImg  = in.readByte()==0?false:true;
    }

    public static final Creator<WBImageModel> CREATOR = new Creator<WBImageModel>() {
        @Override
        public WBImageModel createFromParcel(Parcel in) {
            return new WBImageModel(in);
        }

        @Override
        public WBImageModel[] newArray(int size) {
            return new WBImageModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(remote_url);
        dest.writeString(local_url);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(sw);
        dest.writeFloat(sh);
        dest.writeFloat(scale);
        dest.writeFloat(rotate);
        dest.writeString(uid);
        dest.writeInt(index);
        dest.writeByte((byte)(isVerticalInversion?1:0));
        dest.writeByte((byte)(isReverseImg?1:0));
    }
}
