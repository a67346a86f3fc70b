package com.briroza.platform.common.picker.model;

import android.os.Parcel;

/**
 * A media store item of the older picker; the same item as the image picker's MediaInfo.
 */
public class MediaInfo extends com.briroza.platform.common.imagepick.model.MediaInfo {

    public MediaInfo() {
    }

    protected MediaInfo(Parcel in) {
        super(in);
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };
}
