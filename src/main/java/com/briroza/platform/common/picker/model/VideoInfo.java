package com.briroza.platform.common.picker.model;

import android.os.Parcel;

/**
 * A video of the media store for the older picker; duration is in milliseconds.
 */
public class VideoInfo extends MediaInfo {

    private long duration;

    public VideoInfo() {
    }

    protected VideoInfo(Parcel in) {
        super(in);
        duration = in.readLong();
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
