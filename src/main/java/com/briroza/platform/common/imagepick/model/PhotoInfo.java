/*
 * A photo entry for the media picker that adds no state of its own. The image id is just
 * MediaInfo's id under another name. Parceling writes and reads only the superclass fields, so
 * CREATOR rebuilds an equal PhotoInfo through the private Parcel constructor.
 */
package com.briroza.platform.common.imagepick.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoInfo extends MediaInfo implements Parcelable {

	public PhotoInfo() {
	}

	public int getImageId() {
		return getId();
	}

	public void setImageId(int id) {
		setId(id);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * Reads fields in the order MediaInfo.writeToParcel wrote them; both sides are left to the
	 * superclass so they stay in step.
	 */
	private PhotoInfo(Parcel in) {
		super(in);
	}

	public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {

		@Override
		public PhotoInfo createFromParcel(Parcel source) {
			return new PhotoInfo(source);
		}

		@Override
		public PhotoInfo[] newArray(int size) {
			return new PhotoInfo[size];
		}

	};

	@Override
	public int describeContents() {
		return 0;
	}
}
