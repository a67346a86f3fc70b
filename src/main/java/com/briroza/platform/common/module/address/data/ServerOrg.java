package com.briroza.platform.common.module.address.data;

import java.util.List;

/**
 * Response of /smb/rest/book/getCorpAndFastEntry: the company root and the organizations the user
 * belongs to.
 */
public class ServerOrg {

    private OrgListBean rootOrg;
    private List<StaffListBean> orgList;

    public OrgListBean getRootOrg() {
        return rootOrg;
    }

    public List<StaffListBean> getOrgList() {
        return orgList;
    }
}
