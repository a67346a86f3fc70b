package com.briroza.platform.common.module.address.data;

/**
 * A staff member as listed under an organization (also a user's identity in one organization).
 */
public class StaffListBean {
    public String staffIdentifier;
    public String userId;
    public String userName;
    public String nickName;
    public String petName;
    public String avatar;
    public String email;
    public String empNo;
    public String corpId;
    public String orgIdentifier;
    public String orgName;
    public String position;
    public int canCommunication;
}
