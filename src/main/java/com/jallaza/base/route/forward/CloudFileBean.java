/*
 * Holds the metadata of one cloud file or folder so it can pass between Android components as a
 * Parcelable. writeToParcel flattens the ten fields in a fixed order, and CREATOR rebuilds a copy
 * through the Parcel constructor, which reads them back in that same order.
 */
package com.jallaza.base.route.forward;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudFileBean implements Parcelable {

    public static final int FILE_DIR = 0;
    public static final int FILE = 1;

    public String fileName;
    public long fileLength;
    public String remoteUrl;
    public String format;
    public int type;

    public String fileId;
    public int fileType;
    public String ownerId;
    public int ownerType;
    public int fileFormat;

    public CloudFileBean() {

    }


    /**
     * Reads must match writeToParcel field for field and type for type, because reordering either
     * side shifts every later value into the wrong field.
     */
    public CloudFileBean(Parcel in) {
        fileName = in.readString();
        fileLength = in.readLong();
        remoteUrl = in.readString();
        format = in.readString();
        type = in.readInt();

        fileId = in.readString();
        fileType = in.readInt();
        ownerId = in.readString();
        ownerType = in.readInt();
        fileFormat = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling, so it must keep
     * that name.
     */
    public static final Creator<CloudFileBean> CREATOR = new Creator<CloudFileBean>() {
        @Override
        public CloudFileBean createFromParcel(Parcel in) {
            return new CloudFileBean(in);
        }

        @Override
        public CloudFileBean[] newArray(int size) {
            return new CloudFileBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeLong(fileLength);
        dest.writeString(remoteUrl);
        dest.writeString(format);
        dest.writeInt(type);
        dest.writeString(fileId);
        dest.writeInt(fileType);
        dest.writeString(ownerId);
        dest.writeInt(ownerType);
        dest.writeInt(fileFormat);
    }
}
