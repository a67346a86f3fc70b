package com.briroza.platform.common.module.relationship.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

/**
 * An outside contact (a friend from another company), kept in the local table outsider and
 * returned by the outsider list and search requests.
 */
@Entity(tableName = "outsider")
public class Outsider {

    @PrimaryKey
    @NonNull
    private String userId = "";
    private String userName;
    private String petName;
    private String userNamePy;
    private String avatar;
    private String corpId;
    private String corpName;
    @ColumnInfo(name = "addTime")
    @SerializedName("addTime")
    private long addTimeLong;
    private long syncVersion;
    private String mobile;
    @Ignore
    private String empId;
    @Ignore
    private String userNameHighlight;
    @Ignore
    private String petNameHighlight;

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public String getUserNamePy() {
        return userNamePy;
    }

    public void setUserNamePy(String userNamePy) {
        this.userNamePy = userNamePy;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public long getSyncVersion() {
        return syncVersion;
    }

    public void setSyncVersion(long syncVersion) {
        this.syncVersion = syncVersion;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getAddTimeLong() {
        return addTimeLong;
    }

    public void setAddTimeLong(long addTimeLong) {
        this.addTimeLong = addTimeLong;
    }

    public String getEmpId() {
        return empId;
    }

    public String getUserNameHighlight() {
        return userNameHighlight;
    }

    public String getPetNameHighlight() {
        return petNameHighlight;
    }
}
