/*
 * Holds an account's profile (id, phone_number, password, nickname, status, avatar_url, signature,
 * openid_type and token) and moves it between Android components through a Parcel. writeToParcel
 * and the Parcel constructor handle the fields in one shared order, so the two must change
 * together.
 */
package com.calsazo.livemeeting.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norletia.open.api.model.BaseMo;

public class UserMo extends BaseMo implements Parcelable {

    public int id;
    public String phone_number;
    public String password;
    public String nickname;
    public int status;
    public String avatar_url;
    public String signature;
    public int openid_type;
    public String token;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go out one after another with no field tags, so on read only their position
        // identifies each one.
        dest.writeInt(this.id);
        dest.writeString(this.phone_number);
        dest.writeString(this.password);
        dest.writeString(this.nickname);
        dest.writeInt(this.status);
        dest.writeString(this.avatar_url);
        dest.writeString(this.signature);
        dest.writeInt(this.openid_type);
        dest.writeString(this.token);
    }

    public UserMo() {
    }

    protected UserMo(Parcel in) {
        this.id = in.readInt();
        this.phone_number = in.readString();
        this.password = in.readString();
        this.nickname = in.readString();
        this.status = in.readInt();
        this.avatar_url = in.readString();
        this.signature = in.readString();
        this.openid_type = in.readInt();
        this.token = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild UserMo instances and typed arrays from a Parcel.
     */
    public static final Creator<UserMo> CREATOR = new Creator<UserMo>() {
        @Override
        public UserMo createFromParcel(Parcel source) {
            return new UserMo(source);
        }

        @Override
        public UserMo[] newArray(int size) {
            return new UserMo[size];
        }
    };
}
