package com.ixvenor.eop.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Applicant details that prefill the invite-code screen. The Parcel constructor reads the fields
 * in the order writeToParcel writes them.
 */
public class ApplyInfo implements Parcelable {
    private String mobile;
    private String corpName;
    private String userName;

    protected ApplyInfo(Parcel in) {
        mobile = in.readString();
        corpName = in.readString();
        userName = in.readString();
    }

    public static final Creator<ApplyInfo> CREATOR = new Creator<ApplyInfo>() {
        @Override
        public ApplyInfo createFromParcel(Parcel in) {
            return new ApplyInfo(in);
        }

        @Override
        public ApplyInfo[] newArray(int size) {
            return new ApplyInfo[size];
        }
    };

    public String getMobile() {
        return mobile;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobile);
        dest.writeString(corpName);
        dest.writeString(userName);
    }
}
