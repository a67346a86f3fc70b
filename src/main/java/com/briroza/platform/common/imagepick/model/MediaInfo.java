package com.briroza.platform.common.imagepick.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Comparator;

/**
 * An image or video of the phone's media store. displayName holds the album (bucket) name and
 * filePath the "file://" form of absolutePath. Two entries are equal when id and path match.
 */
public class MediaInfo implements Parcelable {

    private int id;
    private String filePath;
    private String absolutePath;
    private String displayName;
    private String mimeType;
    private long size;
    private long width;
    private long height;
    private long modifiedTime;

    public MediaInfo() {
    }

    protected MediaInfo(Parcel in) {
        id = in.readInt();
        filePath = in.readString();
        absolutePath = in.readString();
        displayName = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        width = in.readLong();
        height = in.readLong();
        modifiedTime = in.readLong();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(filePath);
        dest.writeString(absolutePath);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(width);
        dest.writeLong(height);
        dest.writeLong(modifiedTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaInfo)) return false;
        MediaInfo that = (MediaInfo) o;
        return id == that.id && TextUtils.equals(absolutePath, that.absolutePath);
    }

    @Override
    public int hashCode() {
        return 31 * id + (absolutePath == null ? 0 : absolutePath.hashCode());
    }

    /**
     * Newest first, by modification time.
     */
    public static class TimeComparetor implements Comparator<MediaInfo> {
        @Override
        public int compare(MediaInfo o1, MediaInfo o2) {
            return Long.compare(o2.getModifiedTime(), o1.getModifiedTime());
        }
    }
}
