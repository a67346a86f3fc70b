/*
 * Holds one map mark (title, address, coordinates, a numeric source, a local file path and a URL)
 * and carries it between screens as a Parcelable. The constructors that take text coordinates
 * parse them with Double.parseDouble, so a null or non-numeric string throws instead of building a
 * bean. writeToParcel and the Parcel constructor must stay in the same field order, or values land
 * in the wrong fields.
 */
package com.briroza.platform.common.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkBean implements Parcelable {

    public String title;
    public String address;

    public double latitude;
    public double longitude;

    /**
     * Stays 0 unless a constructor sets it, as with the no-argument constructor.
     */
    public int source = 0;

    public String filePath;

    public String urlPath;

    public MarkBean() {

    }

    /**
     * Longitude comes before latitude in the arguments. urlPath stays null here.
     */
    public MarkBean(String longitude, String latitude, String title, String address, String filePath, int source) {
        this.longitude = Double.parseDouble(longitude);
        this.latitude = Double.parseDouble(latitude);
        this.title = title;
        this.address = address;
        this.filePath = filePath;
        this.source = source;
    }

    /**
     * Same as the constructor above, but also sets urlPath.
     */
    public MarkBean(String longitude, String latitude, String title, String address, String filePath, String urlPath, int source) {
        this.longitude = Double.parseDouble(longitude);
        this.latitude = Double.parseDouble(latitude);
        this.title = title;
        this.address = address;
        this.filePath = filePath;
        this.urlPath = urlPath;
        this.source = source;
    }

    /**
     * Takes coordinates that are already numbers, so nothing is parsed. urlPath stays null.
     */
    public MarkBean(double longitude, double latitude, String title, String address, String filePath, int source) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.address = address;
        this.filePath = filePath;
        this.source = source;
    }

    /**
     * Reads in exactly the order writeToParcel writes: longitude, latitude, title, address,
     * filePath, urlPath, source.
     */
    protected MarkBean(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
        title = in.readString();
        address = in.readString();
        filePath = in.readString();
        urlPath = in.readString();
        source = in.readInt();
    }

    public static final Creator<MarkBean> CREATOR = new Creator<MarkBean>() {
        @Override
        public MarkBean createFromParcel(Parcel in) {
            return new MarkBean(in);
        }

        @Override
        public MarkBean[] newArray(int size) {
            return new MarkBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(filePath);
        dest.writeString(urlPath);
        dest.writeInt(source);
    }
}
