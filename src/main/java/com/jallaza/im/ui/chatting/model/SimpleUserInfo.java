package com.jallaza.im.ui.chatting.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user @-mentioned in a text message: IM id and the name shown after the "@".
 */
public class SimpleUserInfo implements Parcelable {
    private String imId;
    private String name;

    public SimpleUserInfo() {
    }

    public SimpleUserInfo(String imId, String name) {
        this.imId = imId;
        this.name = name;
    }

    protected SimpleUserInfo(Parcel in) {
        imId = in.readString();
        name = in.readString();
    }

    public static final Creator<SimpleUserInfo> CREATOR = new Creator<SimpleUserInfo>() {
        @Override
        public SimpleUserInfo createFromParcel(Parcel in) {
            return new SimpleUserInfo(in);
        }

        @Override
        public SimpleUserInfo[] newArray(int size) {
            return new SimpleUserInfo[size];
        }
    };

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imId);
        dest.writeString(name);
    }
}
