/*
 * Holds a revoke time, an int orginType and a data string, and passes them through Android Parcels
 * via CREATOR.
 */
package com.jallaza.im.data.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RevokeInfo implements Parcelable {
    private long revokeTime;
    private int orginType;
    private String data;


    public long getRevokeTime() {
        return revokeTime;
    }

    public void setRevokeTime(long revokeTime) {
        this.revokeTime = revokeTime;
    }

    public int getOrginType() {
        return orginType;
    }

    public void setOrginType(int orginType) {
        this.orginType = orginType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as long, int, string; the Parcel constructor must read them in the same order,
        // or values land in the wrong fields.
        dest.writeLong(this.revokeTime);
        dest.writeInt(this.orginType);
        dest.writeString(this.data);
    }

    public RevokeInfo() {
    }

    /**
     * Called by CREATOR.createFromParcel to rebuild an instance from a parcel filled by
     * writeToParcel.
     */
    protected RevokeInfo(Parcel in) {
        this.revokeTime = in.readLong();
        this.orginType = in.readInt();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<RevokeInfo> CREATOR = new Parcelable.Creator<RevokeInfo>() {
        @Override
        public RevokeInfo createFromParcel(Parcel source) {
            return new RevokeInfo(source);
        }

        @Override
        public RevokeInfo[] newArray(int size) {
            return new RevokeInfo[size];
        }
    };
}
