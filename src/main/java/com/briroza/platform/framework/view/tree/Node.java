package com.briroza.platform.framework.view.tree;

import java.util.List;

/**
 * One row of the people selector's tree: an organisation (no empId) or a person. Level is the
 * depth, used for indentation; checked is 1 when the person is selected, 0 when not.
 */
public class Node {

    private String id;

    private String objname;

    private int level;

    private boolean expand;

    private int checked;

    private List<Node> children;

    private String empId;

    private String userId;

    private String empAdname;

    private String displayName;

    private String petName;

    private String avatar;

    private String mobile;

    public String getId() {
        return id;
    }

    public String getObjname() {
        return objname;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public List<Node> getChildren() {
        return children;
    }

    public void setChildren(List<Node> children) {
        this.children = children;
    }

    public String getEmpId() {
        return empId;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmpAdname() {
        return empAdname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPetName() {
        return petName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }
}
