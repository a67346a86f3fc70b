package com.jallaza.im.ui.group.bean;

/**
 * Result of checkGroupQRCode: type says what to do with the code (0 join, 300003 already a member,
 * other values are refusals shown to the user), and the group it leads to.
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
