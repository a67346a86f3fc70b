/*
 * Holds a mark flag with its time, maker and maker name, and moves them through Android Parcels.
 * The write and read methods must agree on field order and encodings.
 */
package com.jallaza.im.data.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkInfo implements Parcelable {
    private boolean mark;
    private long markTime;
    private String maker;
    private String makerName;


    public MarkInfo() {
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public long getMarkTime() {
        return markTime;
    }

    public void setMarkTime(long markTime) {
        this.markTime = markTime;
    }

    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getMakerName() {
        return makerName;
    }

    public void setMakerName(String makerName) {
        this.makerName = makerName;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte: 1 for true and 0 for false.
        dest.writeByte(this.mark ? (byte) 1 : (byte) 0);
        dest.writeLong(this.markTime);
        dest.writeString(this.maker);
        dest.writeString(this.makerName);
    }

    /**
     * Reads a byte, a long and two strings, in the order writeToParcel uses; a mismatch would
     * shift every later field.
     */
    protected MarkInfo(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 restores true and a written 0
        // restores false.
        this.mark = in.readByte() != 0;
        this.markTime = in.readLong();
        this.maker = in.readString();
        this.makerName = in.readString();
    }

    public static final Parcelable.Creator<MarkInfo> CREATOR = new Parcelable.Creator<MarkInfo>() {
        @Override
        public MarkInfo createFromParcel(Parcel source) {
            return new MarkInfo(source);
        }

        @Override
        public MarkInfo[] newArray(int size) {
            return new MarkInfo[size];
        }
    };
}
