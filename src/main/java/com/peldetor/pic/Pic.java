package com.peldetor.pic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image for PicViewActivity: a local path, shown when the file exists, and a remote url.
 */
public class Pic implements Parcelable {
    private String path;
    private String url;

    public Pic() {
    }

    protected Pic(Parcel in) {
        path = in.readString();
        url = in.readString();
    }

    public static final Creator<Pic> CREATOR = new Creator<Pic>() {
        @Override
        public Pic createFromParcel(Parcel in) {
            return new Pic(in);
        }

        @Override
        public Pic[] newArray(int size) {
            return new Pic[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
    }
}
