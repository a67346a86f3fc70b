package com.briroza.platform.common.module.selector.data;

import android.text.TextUtils;

/**
 * A chosen person in SelectManager. Two entries are the same person when their user ids match,
 * so a lookup only needs the user id.
 */
public class SelectUser {

    private String userId;
    private String imNo;
    private String adName;
    private String cnName;
    private String avatar;
    private String email;
    private String mobile;
    private String empId;
    private String orgName;
    private String department;
    private int gender;
    private boolean canChat = true;
    private boolean outsider;
    private boolean sameCrop;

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

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public boolean isCanChat() {
        return canChat;
    }

    public void setCanChat(boolean canChat) {
        this.canChat = canChat;
    }

    public boolean isOutsider() {
        return outsider;
    }

    public void setOutsider(boolean outsider) {
        this.outsider = outsider;
    }

    public boolean isSameCrop() {
        return sameCrop;
    }

    public void setSameCrop(boolean sameCrop) {
        this.sameCrop = sameCrop;
    }

    /**
     * The person's real name, or the shown name when the real name is unknown.
     */
    public String getDisplayName() {
        return TextUtils.isEmpty(cnName) ? adName : cnName;
    }

    public boolean getSameCrop() {
        return sameCrop;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectUser)) return false;
        return TextUtils.equals(userId, ((SelectUser) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
