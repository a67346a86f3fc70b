package com.jallaza.im.data.persistence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of group_member, keyed by group id and account. role holds a Role ordinal; systemTime and
 * userHighName are not stored.
 */
public class GroupMember implements Parcelable {
    private String groupId;
    private String account;
    private String displayName;
    private int role;
    private int forbidType;
    private long forbidTime;   //禁言时长/分钟
    private long forbidStartTime;
    private String avatar;
    private int sex;
    private String tel;
    private String mail;
    private int isBan;
    private long joinTime;
    private long systemTime;
    private String userHighName;

    public GroupMember() {
    }

    protected GroupMember(Parcel in) {
        groupId = in.readString();
        account = in.readString();
        displayName = in.readString();
        role = in.readInt();
        forbidType = in.readInt();
        forbidTime = in.readLong();
        forbidStartTime = in.readLong();
        avatar = in.readString();
        sex = in.readInt();
        tel = in.readString();
        mail = in.readString();
        isBan = in.readInt();
        joinTime = in.readLong();
        systemTime = in.readLong();
        userHighName = in.readString();
    }

    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            return new GroupMember(in);
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getForbidType() {
        return forbidType;
    }

    public void setForbidType(int forbidType) {
        this.forbidType = forbidType;
    }

    public long getForbidTime() {
        return forbidTime;
    }

    public void setForbidTime(long forbidTime) {
        this.forbidTime = forbidTime;
    }

    public long getForbidStartTime() {
        return forbidStartTime;
    }

    public void setForbidStartTime(long forbidStartTime) {
        this.forbidStartTime = forbidStartTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public int getIsBan() {
        return isBan;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public String getUserHighName() {
        return userHighName;
    }

    public void setUserHighName(String userHighName) {
        this.userHighName = userHighName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(account);
        dest.writeString(displayName);
        dest.writeInt(role);
        dest.writeInt(forbidType);
        dest.writeLong(forbidTime);
        dest.writeLong(forbidStartTime);
        dest.writeString(avatar);
        dest.writeInt(sex);
        dest.writeString(tel);
        dest.writeString(mail);
        dest.writeInt(isBan);
        dest.writeLong(joinTime);
        dest.writeLong(systemTime);
        dest.writeString(userHighName);
    }
}
