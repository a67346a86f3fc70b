package com.peldetor.contacts.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One level of a trusted corp's address book: the path to it, its orgs and its staff.
 */
public class TrustBookInfoBean {

    private List<Node> nodeList;
    private List<Org> orgList;
    private List<Staff> staffList;

    public List<Node> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<Node> nodeList) {
        this.nodeList = nodeList;
    }

    public List<Org> getOrgList() {
        return orgList;
    }

    public List<Staff> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<Staff> staffList) {
        this.staffList = staffList;
    }

    /**
     * A row of the org-and-staff list: item type 0 is an Org, 1 a Staff.
     */
    public interface BranchParent extends MultiItemEntity {
    }

    /**
     * One level of the path. isFirstNode 1 marks the trusted corp's root.
     */
    public static class Node {
        private String orgIdentifier;
        private String orgName;
        private int isFirstNode;

        public String getOrgIdentifier() {
            return orgIdentifier;
        }

        public void setOrgIdentifier(String orgIdentifier) {
            this.orgIdentifier = orgIdentifier;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getIsFirstNode() {
            return isFirstNode;
        }
    }

    /**
     * isSelectAll 0: the org's staff came along in staff, so no further request is needed.
     */
    public static class Org implements BranchParent {
        private String orgIdentifier;
        private String orgName;
        private int isSelectAll;
        private List<Staff> staff;

        @Override
        public int getItemType() {
            return 0;
        }

        public String getOrgIdentifier() {
            return orgIdentifier;
        }

        public String getOrgName() {
            return orgName;
        }

        public int getIsSelectAll() {
            return isSelectAll;
        }

        public List<Staff> getStaff() {
            return staff;
        }
    }

    public static class Staff implements BranchParent {
        private String userId;
        private String userName;
        private String avatar;

        @Override
        public int getItemType() {
            return 1;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
