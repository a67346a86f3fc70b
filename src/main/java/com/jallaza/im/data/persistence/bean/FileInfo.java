package com.jallaza.im.data.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * File attachment of a message: name, size in bytes, SIMFileFormat value, cloud-disk file id and MD5 etag.
 */
public class FileInfo implements Parcelable {
    private String fileId;
    private String fileName;
    private long fileSize;
    private int fileFormat;
    private String etag;

    public FileInfo() {
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(int fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileId);
        dest.writeString(this.fileName);
        dest.writeLong(this.fileSize);
        dest.writeInt(this.fileFormat);
        dest.writeString(this.etag);
    }

    protected FileInfo(Parcel in) {
        this.fileId = in.readString();
        this.fileName = in.readString();
        this.fileSize = in.readLong();
        this.fileFormat = in.readInt();
        this.etag = in.readString();
    }

    public static final Parcelable.Creator<FileInfo> CREATOR = new Parcelable.Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
