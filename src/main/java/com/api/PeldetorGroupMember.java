package com.api;

/**
 * A group member as PeldetorIMService hands it to other modules.
 */
public class PeldetorGroupMember {
    private String groupId;
    private String userId;
    private String name;
    private String phone;
    private String mail;
    private int sex;
    private int role;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
