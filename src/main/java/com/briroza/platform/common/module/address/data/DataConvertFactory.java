/*
 * Turns server organization responses into flat lists of OrgNodeInfo rows for an org tree, plus a
 * breadcrumb path list. Each public entry point walks one response type, hands each bean to a
 * private per-item mapper, and joins the results in a fixed order: the corporation root comes
 * before organizations, and organizations come before staff or customer corporations. Null inputs,
 * null entries and empty lists give empty lists rather than null, so callers can addAll without
 * checks. No state is kept between calls.
 */
package com.briroza.platform.common.module.address.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

// Item types: 1 = corporation root, 2 = organization, 3 = staff member.
public class DataConvertFactory {
    /**
     * Builds the top-level view with the root org first, skipped when it is absent, then one
     * type-2 row per org-list entry; a root plus three org beans gives four rows with the root at
     * index 0.
     */
    public static List<OrgNodeInfo> convert(ServerOrg org) {
        List<OrgNodeInfo> infoList = new ArrayList<>();
        if (org != null) {
            OrgNodeInfo orgNodeInfo = convert2Crop(org.getRootOrg());
            if (orgNodeInfo != null) {
                infoList.add(orgNodeInfo);
            }
            List<OrgNodeInfo> list = convert2Org(org.getOrgList());
            infoList.addAll(list);
        }
        return infoList;
    }

    /**
     * Only the id, name and root id are set on the corporation row, with no avatar, child count or
     * user name.
     */
    private static OrgNodeInfo convert2Crop(OrgListBean orgBean) {
        if (orgBean == null) {
            return null;
        }

        OrgNodeInfo nodeInfo = new OrgNodeInfo();
        nodeInfo.setItemType(1);
        nodeInfo.setId(orgBean.getOrgIdentifier());
        nodeInfo.setName(orgBean.getOrgName());
        nodeInfo.setRootId(orgBean.getCorpId());

        return nodeInfo;
    }

    /**
     * At the top level, org rows come from StaffListBean entries, and only their org identifier,
     * org name and corp id are read.
     */
    private static List<OrgNodeInfo> convert2Org(List<StaffListBean> staffListBeans) {
        List<OrgNodeInfo> list = new ArrayList<>();
        if (staffListBeans != null && !staffListBeans.isEmpty()) {

            for (StaffListBean bean : staffListBeans) {
                OrgNodeInfo info = convert2Org(bean);
                if (info != null) {
                    list.add(info);
                }
            }

        }
        return list;
    }

    private static OrgNodeInfo convert2Org(StaffListBean staffListBean) {
        if (staffListBean == null) {
            return null;
        }
        OrgNodeInfo nodeInfo = new OrgNodeInfo();
        nodeInfo.setItemType(2);
        nodeInfo.setId(staffListBean.orgIdentifier);
        nodeInfo.setName(staffListBean.orgName);
        nodeInfo.setRootId(staffListBean.corpId);
        return nodeInfo;
    }


    /**
     * Builds one drill-down level of the tree: all sub-organization rows come first and staff rows
     * are appended after them, all sharing one corp name per call.
     */
    public static List<OrgNodeInfo> convert(ServerOrgNode node) {
        List<OrgNodeInfo> list = new ArrayList<>();
        if (node != null) {
            List<OrgNodeInfo> orgList = convert(node.getOrgList());
            list.addAll(orgList);
            List<StaffListBean> staffList = node.getStaffList();
            // Every staff node gets the first node-list entry's org name as its corp name, or an
            // empty string when that list is null or empty.
            String orgName = node.getNodeList() == null || node.getNodeList().size() == 0 ? "" : node.getNodeList().get(0).getOrgName();
            List<OrgNodeInfo> staffNodeList = convert2Staff(staffList, orgName);
            list.addAll(staffNodeList);
        }
        return list;
    }

    /**
     * Customer variant of a drill-down level: sub-organizations as in convert are followed by
     * customer corporations from the corp list, and no staff rows are produced.
     */
    public static List<OrgNodeInfo> convertCustomer(ServerOrgNode node) {
        List<OrgNodeInfo> list = new ArrayList<>();
        if (node != null) {
            List<OrgNodeInfo> orgList = convert(node.getOrgList());
            list.addAll(orgList);
            List<OrgNodeInfo> cropList = convertCustomerCrop(node.getCorpList());
            list.addAll(cropList);
        }
        return list;
    }

    private static List<OrgNodeInfo> convert(List<OrgListBean> orgListBeans) {
        List<OrgNodeInfo> list = new ArrayList<>();
        if (orgListBeans != null && !orgListBeans.isEmpty()) {
            for (OrgListBean bean : orgListBeans) {
                OrgNodeInfo info = convert(bean);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    private static List<OrgNodeInfo> convertCustomerCrop(List<OrgListBean> orgListBeans) {
        List<OrgNodeInfo> list = new ArrayList<>();
        if (orgListBeans != null && !orgListBeans.isEmpty()) {
            for (OrgListBean bean : orgListBeans) {
                OrgNodeInfo info = convertCustomer(bean);
                if (info != null) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    /**
     * Unlike the top-level mapper, this one also copies the avatar, the user name and the staff
     * count, which becomes the child count.
     */
    private static OrgNodeInfo convert(OrgListBean orgListBean) {
        if (orgListBean == null) {
            return null;
        }
        OrgNodeInfo nodeInfo = new OrgNodeInfo();
        nodeInfo.setItemType(2);
        nodeInfo.setId(orgListBean.getOrgIdentifier());
        nodeInfo.setName(orgListBean.getOrgName());
        nodeInfo.setAvatar(orgListBean.getAvatar());
        nodeInfo.setRootId(orgListBean.getCorpId());
        nodeInfo.setChildNum(orgListBean.getStaffCount());
        nodeInfo.setUserName(orgListBean.getUserName());
        return nodeInfo;
    }

    /**
     * Matches the org mapper except that the display name comes from the corp name instead of the
     * org name, and the row is flagged as a company node; that flag is what marks these type-2
     * rows apart from ordinary orgs.
     */
    private static OrgNodeInfo convertCustomer(OrgListBean orgListBean) {
        if (orgListBean == null) {
            return null;
        }
        OrgNodeInfo nodeInfo = new OrgNodeInfo();
        nodeInfo.setItemType(2);
        nodeInfo.setId(orgListBean.getOrgIdentifier());
        nodeInfo.setName(orgListBean.getCorpName());
        nodeInfo.setAvatar(orgListBean.getAvatar());
        nodeInfo.setRootId(orgListBean.getCorpId());
        nodeInfo.setChildNum(orgListBean.getStaffCount());
        nodeInfo.setUserName(orgListBean.getUserName());
        nodeInfo.setCompanyNode(true);
        return nodeInfo;
    }

    /**
     * The given org name is written as the corp name on every row produced. Null beans are dropped
     * first, so the output can be shorter than the input.
     */
    public static List<OrgNodeInfo> convert2Staff(List<StaffListBean> staffListBeans, String orgName) {
        List<OrgNodeInfo> list = new ArrayList<>();
        if (staffListBeans != null && !staffListBeans.isEmpty()) {

            for (StaffListBean bean : staffListBeans) {
                OrgNodeInfo info = convert2Staff(bean);
                if (info != null) {
                    info.setCorpName(orgName);
                    list.add(info);
                }
            }

        }
        return list;
    }

    private static OrgNodeInfo convert2Staff(StaffListBean staffListBean) {
        if (staffListBean == null) {
            return null;
        }
        OrgNodeInfo nodeInfo = new OrgNodeInfo();
        nodeInfo.setItemType(3);
        nodeInfo.setId(staffListBean.staffIdentifier);
        // Prefers petName, and uses nickName when petName is null or empty, even if nickName is
        // also empty; petName "" with nickName "Sam" gives "Sam".
        String name = TextUtils.isEmpty(staffListBean.petName) ? staffListBean.nickName : staffListBean.petName;
        nodeInfo.setName(name);
        nodeInfo.setAvatar(staffListBean.avatar);
        nodeInfo.setRootId(staffListBean.corpId);
        nodeInfo.setUserId(staffListBean.userId);
        nodeInfo.setEmail(staffListBean.email);
        nodeInfo.setCanCommunication(staffListBean.canCommunication);
        nodeInfo.setEmpNo(staffListBean.empNo);
        nodeInfo.setOrgName(staffListBean.orgName);
        nodeInfo.setUserName(staffListBean.userName);
        return nodeInfo;
    }

    /**
     * Keeps the node list's order and only the org identifier and name of each step; a null node
     * or an empty list gives an empty path.
     */
    public static List<OrgNodeInfo.Path> convertPath(ServerOrgNode node) {
        List<OrgNodeInfo.Path> paths = new ArrayList<>();
        if (node != null) {
            List<ServerOrgNode.NodeListBean> list = node.getNodeList();
            if (list != null && !list.isEmpty()) {
                for (ServerOrgNode.NodeListBean bean : list) {
                    OrgNodeInfo.Path path = new OrgNodeInfo.Path();
                    path.setId(bean.getOrgIdentifier());
                    path.setName(bean.getOrgName());
                    paths.add(path);
                }
            }
        }
        return paths;
    }

}
