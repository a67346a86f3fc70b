package com.briroza.platform.common.module.relationship.entity;

/**
 * Short form of a user returned by the look-ups by phone number or mail address.
 */
public class UserAbstractBean {

    private String userId;
    private String displayName;
    private String petName;
    private String avatar;
    private String mobile;
    private String corpName;
    private int corpType;
    private int canCommunication;
    private String updateDate;

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPetName() {
        return petName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCorpName() {
        return corpName;
    }

    public int getCorpType() {
        return corpType;
    }

    public int getCanCommunication() {
        return canCommunication;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
