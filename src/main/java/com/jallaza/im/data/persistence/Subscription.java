/*
 * Holds one subscription account's profile as a mutable bean that can pass between Android
 * components as a Parcelable. createByBean copies a SubscribeBean's fields in and serializes its
 * menu list to a JSON string. writeToParcel and the Parcel constructor write and read the same
 * fields in the same order, and CREATOR rebuilds instances from a Parcel. toString renders the
 * object as JSON through Gson.
 */
package com.jallaza.im.data.persistence;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallaza.im.ui.subscriber.SubscribeBean;
import com.google.gson.Gson;

public class Subscription implements Parcelable {


    /**
     * Codes stored in subsType; a new instance holds 0, SUBS_TYPE_NONE, until it is set.
     */
    public static final int SUBS_TYPE_NONE = 0;
    public static final int SUBS_TYPE_POPULARIZE = 1;
    public static final int SUBS_TYPE_SYS_SERVER = 2;

    /**
     * Boxed so an instance can carry no id; writeToParcel records this with a flag byte.
     */
    private Long id;

    private String logoUrl;
    private String subsName;
    private String subsId;
    private int subsType;
    private String introduction;
    private String setTime;
    private String type;
    private String updateTime;
    /**
     * Holds the menu list as a JSON string, which createByBean fills through Gson.
     */
    private String subsMenus;
    private String historyUrl;
    private boolean hasIt;
    private boolean isDelete;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSubsName() {
        return subsName;
    }

    public void setSubsName(String subsName) {
        this.subsName = subsName;
    }

    public String getSubsId() {
        return subsId;
    }

    public void setSubsId(String subsId) {
        this.subsId = subsId;
    }

    public int getSubsType() {
        return subsType;
    }

    public void setSubsType(int subsType) {
        this.subsType = subsType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSetTime() {
        return setTime;
    }

    public void setSetTime(String setTime) {
        this.setTime = setTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getSubsMenus() {
        return subsMenus;
    }

    public void setSubsMenus(String subsMenus) {
        this.subsMenus = subsMenus;
    }

    public String getHistoryUrl() {
        return historyUrl;
    }

    public void setHistoryUrl(String historyUrl) {
        this.historyUrl = historyUrl;
    }

    public boolean getHasIt() {
        return this.hasIt;
    }

    public void setHasIt(boolean hasIt) {
        this.hasIt = hasIt;
    }

    public boolean isDelete() {
        return this.isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for a null id, or 1 followed by the long. The Parcel constructor reads this
        // flag first to know whether a long follows.
        if (this.id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.id);
        }
        // The field order here must match the reads in the Parcel constructor exactly, because
        // Parcel data carries no names. A swap would silently put values into the wrong fields.
        dest.writeString(this.subsId);
        dest.writeString(this.subsName);
        dest.writeInt(this.subsType);
        dest.writeString(this.logoUrl);
        dest.writeString(this.introduction);
        dest.writeString(this.setTime);
        dest.writeString(this.type);
        dest.writeString(this.updateTime);
        dest.writeString(this.subsMenus);
        dest.writeString(this.historyUrl);
        // Booleans travel as single bytes, 1 for true, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.hasIt ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
    }

    public Subscription() {
    }

    protected Subscription(Parcel in) {
        byte tmpId = in.readByte();
        if (tmpId == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.subsId = in.readString();
        this.subsName = in.readString();
        this.subsType = in.readInt();
        this.logoUrl = in.readString();
        this.introduction = in.readString();
        this.setTime = in.readString();
        this.type = in.readString();
        this.updateTime = in.readString();
        this.subsMenus = in.readString();
        this.historyUrl = in.readString();
        this.hasIt = in.readByte() != 0;
        this.isDelete = in.readByte() != 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to size typed arrays of them.
     */
    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel source) {
            return new Subscription(source);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Copies each bean field one to one and leaves id null. A null subscribeBean throws, and a
     * null menu list serializes to the string "null".
     */
    public static Subscription createByBean(SubscribeBean subscribeBean) {
        Subscription subscription = new Subscription();
        subscription.setSubsId(subscribeBean.subsId);
        subscription.setSubsName(subscribeBean.subsName);
        subscription.setSubsType(subscribeBean.subsType);
        subscription.setLogoUrl(subscribeBean.logoUrl);
        subscription.setType(subscribeBean.type);
        subscription.setIntroduction(subscribeBean.introduction);
        subscription.setSetTime(subscribeBean.setTime);
        subscription.setUpdateTime(subscribeBean.updateTime);
        subscription.setSubsMenus(new Gson().toJson(subscribeBean.subscribeMenus));
        subscription.setHistoryUrl(subscribeBean.historyUrl);
        subscription.setHasIt(subscribeBean.hasIt);
        subscription.setDelete(subscribeBean.isDel);
        return subscription;
    }

    @Override
    public String toString() {
        // Gson writes the instance fields as JSON. It leaves out static constants, CREATOR and, by
        // its default, any null field.
        return new Gson().toJson(this);
    }
}
