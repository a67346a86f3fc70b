package com.jallaza.im.data.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Custom sticker sent in a message: its URL, MD5, byte size and pixel size.
 */
public class ExpressionInfo implements Parcelable {
    private String imgUrl;
    private String imgMd;
    private int size;
    private int width;
    private int height;

    public ExpressionInfo() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgMd() {
        return imgMd;
    }

    public void setImgMd(String imgMd) {
        this.imgMd = imgMd;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgMd);
        dest.writeInt(this.size);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected ExpressionInfo(Parcel in) {
        this.imgUrl = in.readString();
        this.imgMd = in.readString();
        this.size = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<ExpressionInfo> CREATOR = new Parcelable.Creator<ExpressionInfo>() {
        @Override
        public ExpressionInfo createFromParcel(Parcel source) {
            return new ExpressionInfo(source);
        }

        @Override
        public ExpressionInfo[] newArray(int size) {
            return new ExpressionInfo[size];
        }
    };
}
