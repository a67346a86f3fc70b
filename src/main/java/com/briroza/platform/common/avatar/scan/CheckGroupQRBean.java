package com.briroza.platform.common.avatar.scan;

/**
 * Result of checking a group QR code: what to do (type) and the group it leads to.
 */
public class CheckGroupQRBean {

    private int type;
    private String groupId;
    private String name;
    private String avatar;
    private int num;

    public int getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getNum() {
        return num;
    }
}
