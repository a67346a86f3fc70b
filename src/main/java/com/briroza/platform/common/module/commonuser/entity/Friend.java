package com.briroza.platform.common.module.commonuser.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A contact as shown in search results and the friend apply list. Two entries are the same
 * contact when their user ids match.
 */
public class Friend implements Parcelable {

    private String userId;
    private String imNo;
    private String name;
    private String petName;
    private String avatar;
    private String mobile;
    private String email;
    private String empId;
    private String position;
    private String comName;
    private String corpName;
    private String orgName;
    private boolean canChat;
    private int isFriend;
    private int type;
    private int status;
    private String userNameHighlight;
    private String petNameHighlight;

    public Friend() {
    }

    protected Friend(Parcel in) {
        userId = in.readString();
        imNo = in.readString();
        name = in.readString();
        petName = in.readString();
        avatar = in.readString();
        mobile = in.readString();
        email = in.readString();
        empId = in.readString();
        position = in.readString();
        comName = in.readString();
        corpName = in.readString();
        orgName = in.readString();
        canChat = in.readByte() != 0;
        isFriend = in.readInt();
        type = in.readInt();
        status = in.readInt();
        userNameHighlight = in.readString();
        petNameHighlight = in.readString();
    }

    public static final Creator<Friend> CREATOR = new Creator<Friend>() {
        @Override
        public Friend createFromParcel(Parcel in) {
            return new Friend(in);
        }

        @Override
        public Friend[] newArray(int size) {
            return new Friend[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(imNo);
        dest.writeString(name);
        dest.writeString(petName);
        dest.writeString(avatar);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(empId);
        dest.writeString(position);
        dest.writeString(comName);
        dest.writeString(corpName);
        dest.writeString(orgName);
        dest.writeByte((byte) (canChat ? 1 : 0));
        dest.writeInt(isFriend);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(userNameHighlight);
        dest.writeString(petNameHighlight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImNo() {
        return imNo;
    }

    public void setImNo(String imNo) {
        this.imNo = imNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public boolean isCanChat() {
        return canChat;
    }

    public void setCanChat(boolean canChat) {
        this.canChat = canChat;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserNameHighlight() {
        return userNameHighlight;
    }

    public void setUserNameHighlight(String userNameHighlight) {
        this.userNameHighlight = userNameHighlight;
    }

    public String getPetNameHighlight() {
        return petNameHighlight;
    }

    public void setPetNameHighlight(String petNameHighlight) {
        this.petNameHighlight = petNameHighlight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Friend)) return false;
        return TextUtils.equals(userId, ((Friend) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
