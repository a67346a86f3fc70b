package com.briroza.platform.common.module.address.data;

import java.util.List;

/**
 * Response of /smb/rest/book/getOrgChildrenAndStaff: the child organizations, customer companies
 * and staff of one organization, and the path (nodeList) from the root to it.
 */
public class ServerOrgNode {

    private List<NodeListBean> nodeList;
    private List<OrgListBean> orgList;
    private List<OrgListBean> corpList;
    private List<StaffListBean> staffList;
    private List<StaffListBean> list;

    public List<NodeListBean> getNodeList() {
        return nodeList;
    }

    public List<OrgListBean> getOrgList() {
        return orgList;
    }

    public List<OrgListBean> getCorpList() {
        return corpList;
    }

    public List<StaffListBean> getStaffList() {
        return staffList;
    }

    /**
     * Staff of a customer company (the customer tree lists people and companies together).
     */
    public List<StaffListBean> getList() {
        return list;
    }

    public static class NodeListBean {
        private String orgIdentifier;
        private String orgName;

        public String getOrgIdentifier() {
            return orgIdentifier;
        }

        public String getOrgName() {
            return orgName;
        }
    }
}
