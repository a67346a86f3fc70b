package com.briroza.platform.common.module.user.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.briroza.platform.common.helper.CommonHelper;
import com.peldetor.im.user.UserManager;

/**
 * A user as kept in the local table t_im_user (see com.peldetor.im.user.UserInfoDao) and as the
 * logged-in user inside LoginInfo.
 */
@Entity(tableName = "t_im_user")
public class UserInfo implements Parcelable {

    @PrimaryKey
    @NonNull
    private String id = "";
    private String imNo;
    private String displayName;
    private String petName;
    private String avatar;
    private String phone;
    private String position;
    private String orgName;
    private String corpId;
    private String comName;
    private String corpName;
    private int corpType;
    private int userType;
    private String empId;
    private long updateTime;
    @Ignore
    private String email;
    @Ignore
    private int gender;
    @Ignore
    private String updateDate = "";

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        id = in.readString();
        imNo = in.readString();
        displayName = in.readString();
        petName = in.readString();
        avatar = in.readString();
        phone = in.readString();
        position = in.readString();
        orgName = in.readString();
        corpId = in.readString();
        comName = in.readString();
        corpName = in.readString();
        corpType = in.readInt();
        userType = in.readInt();
        empId = in.readString();
        updateTime = in.readLong();
        email = in.readString();
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imNo);
        dest.writeString(displayName);
        dest.writeString(petName);
        dest.writeString(avatar);
        dest.writeString(phone);
        dest.writeString(position);
        dest.writeString(orgName);
        dest.writeString(corpId);
        dest.writeString(comName);
        dest.writeString(corpName);
        dest.writeInt(corpType);
        dest.writeInt(userType);
        dest.writeString(empId);
        dest.writeLong(updateTime);
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A user whose company is known and differs from the logged-in company is an outsider.
     */
    public static boolean isOutsider(UserInfo userInfo) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getCorpId())) {
            return false;
        }
        return !userInfo.getCorpId().equals(String.valueOf(CommonHelper.getCropId()));
    }

    /**
     * The avatar known for a user id, or null while the user is not loaded yet.
     */
    public static String getAvatar(String userId) {
        UserInfo userInfo = UserManager.getInstance().getUser(userId);
        return userInfo == null ? null : userInfo.getAvatar();
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getImNo() {
        return imNo;
    }

    public void setImNo(String imNo) {
        this.imNo = imNo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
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

    public int getCorpType() {
        return corpType;
    }

    public void setCorpType(int corpType) {
        this.corpType = corpType;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    /**
     * The server's profile update date, used as the avatar's cache key; "" when unknown.
     */
    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * The server's nickName is kept as displayName (see SBLoginBean.toUserInfo).
     */
    public String getNickName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "id='" + id + '\'' +
                ", imNo='" + imNo + '\'' +
                ", displayName='" + displayName + '\'' +
                ", petName='" + petName + '\'' +
                ", corpId='" + corpId + '\'' +
                '}';
    }
}
