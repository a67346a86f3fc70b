/*
 * Parcelable value holder for a group record: id, name, avatar, type, member count, creation date
 * and owner, each with a getter and setter. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order, because a Parcel is read back strictly in sequence. Each of
 * the two Integer fields is preceded by a presence byte (0 for null, 1 for a value), so null
 * survives the round trip. CREATOR is the hook Android uses to rebuild instances and arrays from a
 * Parcel.
 */
package com.api;

import android.os.Parcel;
import android.os.Parcelable;

public class PeldetorGroup implements Parcelable {
    private String groupId;
    private String groupName;
    private String avatar;
    /**
     * Starts at 0 for objects built with the no-arg constructor, but a Parcel can restore it as
     * null when its presence byte is 0.
     */
    private Integer type = 0;
    private Integer memberCount;
    private String createDate;
    private String owner;

    public PeldetorGroup() {
    }

    protected PeldetorGroup(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        avatar = in.readString();
        // Reads the presence byte written at the matching step of writeToParcel; reading an int
        // here without it would shift every later field.
        if (in.readByte() == 0) {
            type = null;
        } else {
            type = in.readInt();
        }
        if (in.readByte() == 0) {
            memberCount = null;
        } else {
            memberCount = in.readInt();
        }
        createDate = in.readString();
        owner = in.readString();
    }

    public static final Creator<PeldetorGroup> CREATOR = new Creator<PeldetorGroup>() {
        @Override
        public PeldetorGroup createFromParcel(Parcel in) {
            return new PeldetorGroup(in);
        }

        @Override
        public PeldetorGroup[] newArray(int size) {
            return new PeldetorGroup[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getType() {
        return type;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getOwner() {
        return owner;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(avatar);
        // Example: type null writes only byte 0 and no int; type 3 writes byte 1 then int 3, and
        // the constructor reverses this.
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(type);
        }
        if (memberCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(memberCount);
        }
        dest.writeString(createDate);
        dest.writeString(owner);
    }
}
