package com.briroza.platform.common.module.relationship.remote;

/**
 * Response of /smb/rest/app/imRest/createBpmGroup: the created group and the creator's name.
 */
public class CreateBpmGroupBean {

    private String groupId;
    private String userName;

    public String getGroupId() {
        return groupId;
    }

    public String getUserName() {
        return userName;
    }
}
