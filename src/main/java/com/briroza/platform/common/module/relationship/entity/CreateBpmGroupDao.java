/*
 * A plain holder for the five values of a group-creation request: corp id, employee number, group
 * type, group name and a user-info string. The constructor sets them together and the setters
 * change them one at a time. The fields are package-private, so classes in this package can also
 * read them directly.
 */
package com.briroza.platform.common.module.relationship.entity;

public class CreateBpmGroupDao {
    /**
     * This is a boxed Long, so it can hold null, unlike the primitive groupType, which defaults to
     * zero.
     */
    Long userCorpId;
    String userEmpNo;
    int groupType;
    String groupName;
    String userInfo;

    /**
     * Stores the arguments in field order without checks; null strings are kept as given.
     */
    public CreateBpmGroupDao(Long userCorpId, String userEmpNo, int groupType, String groupName, String userInfo) {
        this.userCorpId = userCorpId;
        this.userEmpNo = userEmpNo;
        this.groupType = groupType;
        this.groupName = groupName;
        this.userInfo = userInfo;
    }

    public Long getUserCorpId() {
        return userCorpId;
    }

    public void setUserCorpId(Long userCorpId) {
        this.userCorpId = userCorpId;
    }

    public String getUserEmpNo() {
        return userEmpNo;
    }

    public void setUserEmpNo(String userEmpNo) {
        this.userEmpNo = userEmpNo;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
