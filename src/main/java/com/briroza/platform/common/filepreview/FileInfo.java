package com.briroza.platform.common.filepreview;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file handed to the file preview: where it is (local path, remote url or cloud file id), its
 * name, size and format.
 */
public class FileInfo implements Parcelable {

    private String name;
    private String filePath;
    private String fileUrl;
    private String fileId;
    private long fileLength;
    private String etag;
    private int fileFormat;
    private boolean convertToCloudOnlineFile;

    public FileInfo() {
    }

    protected FileInfo(Parcel in) {
        name = in.readString();
        filePath = in.readString();
        fileUrl = in.readString();
        fileId = in.readString();
        fileLength = in.readLong();
        etag = in.readString();
        fileFormat = in.readInt();
        convertToCloudOnlineFile = in.readByte() != 0;
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel in) {
            return new FileInfo(in);
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(filePath);
        dest.writeString(fileUrl);
        dest.writeString(fileId);
        dest.writeLong(fileLength);
        dest.writeString(etag);
        dest.writeInt(fileFormat);
        dest.writeByte((byte) (convertToCloudOnlineFile ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public int getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(int fileFormat) {
        this.fileFormat = fileFormat;
    }

    public boolean isConvertToCloudOnlineFile() {
        return convertToCloudOnlineFile;
    }

    public void setConvertToCloudOnlineFile(boolean convertToCloudOnlineFile) {
        this.convertToCloudOnlineFile = convertToCloudOnlineFile;
    }
}
