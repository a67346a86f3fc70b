/*
 * Holds a title, content, a list of string ids, an int chat type and a dmSource string, and
 * carries them across Android Parcels. writeToParcel and the Parcel constructor must use the same
 * five-field order, and CREATOR rebuilds instances through that constructor.
 */
package com.jallaza.im.data.persistence.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CombineInfo implements Parcelable {
    private String combineTitle;
    private String combineContent;
    /**
     * Starts empty, so a new instance returns a list rather than null; setCombineIds or a parcel
     * holding a null list can still leave it null.
     */
    private List<String> combineIds = new ArrayList<>();
    private int combineChatType;
    private String dmSource;

    public String getCombineTitle() {
        return combineTitle;
    }

    public void setCombineTitle(String combineTitle) {
        this.combineTitle = combineTitle;
    }

    public String getCombineContent() {
        return combineContent;
    }

    public void setCombineContent(String combineContent) {
        this.combineContent = combineContent;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public List<String> getCombineIds() {
        return combineIds;
    }

    public void setCombineIds(List<String> combineIds) {
        this.combineIds = combineIds;
    }

    public int getCombineChatType() {
        return combineChatType;
    }

    public void setCombineChatType(int combineChatType) {
        this.combineChatType = combineChatType;
    }

    public String getDmSource() {
        return dmSource;
    }

    public void setDmSource(String dmSource) {
        this.dmSource = dmSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reordered or added field here must be changed the same way in the Parcel
        // constructor.
        dest.writeString(this.combineTitle);
        dest.writeString(this.combineContent);
        dest.writeStringList(this.combineIds);
        dest.writeInt(this.combineChatType);
        dest.writeString(this.dmSource);
    }

    public CombineInfo() {
    }

    protected CombineInfo(Parcel in) {
        this.combineTitle = in.readString();
        this.combineContent = in.readString();
        // Yields null when a null list was written, and otherwise a new ArrayList.
        this.combineIds = in.createStringArrayList();
        this.combineChatType = in.readInt();
        this.dmSource = in.readString();
    }

    public static final Parcelable.Creator<CombineInfo> CREATOR = new Parcelable.Creator<CombineInfo>() {
        @Override
        public CombineInfo createFromParcel(Parcel source) {
            return new CombineInfo(source);
        }

        @Override
        public CombineInfo[] newArray(int size) {
            return new CombineInfo[size];
        }
    };
}
