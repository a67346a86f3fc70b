/*
 * A parcelable value pairing a display string with a count of seconds, so one choice can travel
 * between Android components inside an Intent or Bundle. The Parcel constructor and CREATOR
 * rebuild an instance from exactly what writeToParcel wrote.
 */
package com.jallaza.im.ui.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ForbidTime implements Parcelable {
    private String time;
    private long second;

    public ForbidTime() {
    }

    public ForbidTime(String time, long second) {
        this.time = time;
        this.second = second;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written first, then the long; the Parcel constructor must read them in
        // this same order or the two fields come back misaligned.
        dest.writeString(this.time);
        dest.writeLong(this.second);
    }

    protected ForbidTime(Parcel in) {
        this.time = in.readString();
        this.second = in.readLong();
    }

    public static final Creator<ForbidTime> CREATOR = new Creator<ForbidTime>() {
        @Override
        public ForbidTime createFromParcel(Parcel source) {
            return new ForbidTime(source);
        }

        @Override
        public ForbidTime[] newArray(int size) {
            return new ForbidTime[size];
        }
    };
}
