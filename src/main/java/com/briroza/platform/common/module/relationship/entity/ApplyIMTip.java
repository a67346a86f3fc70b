package com.briroza.platform.common.module.relationship.entity;

/**
 * IM tip about an outsider apply record: the record id and the other user.
 */
public class ApplyIMTip {

    private String id;
    private String userId;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }
}
