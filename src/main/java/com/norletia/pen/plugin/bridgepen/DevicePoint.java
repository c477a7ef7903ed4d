/*
 * Holds one decoded pen sample: a gesture code, raw board x and y, and raw pressure. It is
 * Parcelable, writing and reading the four ints in the same order, and its isPenAction checks
 * compare type against the codes also defined in DeviceType.
 */
package com.norletia.pen.plugin.bridgepen;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePoint implements Parcelable{
    public int type;
    public int x;
    public int y;
    public int press;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.press);
    }

    public DevicePoint() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing either order would
     * swap the fields.
     */
    protected DevicePoint(Parcel in) {
        this.type = in.readInt();
        this.x = in.readInt();
        this.y = in.readInt();
        this.press = in.readInt();
    }

    public static final Parcelable.Creator<DevicePoint> CREATOR = new Parcelable.Creator<DevicePoint>() {
        @Override
        public DevicePoint createFromParcel(Parcel source) {
            return new DevicePoint(source);
        }

        @Override
        public DevicePoint[] newArray(int size) {
            return new DevicePoint[size];
        }
    };


    /**
     * 4, 1, 2 and 3 are DeviceType.UP, DOWN, MOVE and HOVER.
     */
    public boolean isPenActionUp(){
        return this.type == 4;
    }

    public boolean isPenActionDown(){
        return this.type == 1;
    }

    public boolean isPenActionMove(){
        return this.type == 2;
    }

    public boolean isPenActionHover(){
        return this.type == 3;
    }
}
