/*
 * Turns server address-book responses into flat lists of ContactsInfoBean rows for the contacts
 * screens, and tags each row with an itemType number for its kind. The home list mixes fixed entry
 * rows, named from string resources, with a company row and department rows taken from a
 * ServerOrg. Which rows appear depends on the corp type and owner flag read from CommonHelper. A
 * drill-down list built from a ServerOrgNode holds departments first, then companies or staff
 * depending on orgType, and getContactsPath turns its node list into breadcrumb paths. Null
 * sources are skipped, so they give fewer rows rather than errors.
 */
package com.peldetor.contacts.common.helper;

import android.text.TextUtils;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.address.data.OrgListBean;
import com.briroza.platform.common.module.address.data.ServerOrg;
import com.briroza.platform.common.module.address.data.ServerOrgNode;
import com.briroza.platform.common.module.address.data.StaffListBean;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.CropTypeUtils;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.entity.ContactsInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ContactsDataHelper {


    /**
     * 根据服务器获取到的企业列表  按照对应的字段设置为本地实体类型, 用于首页数据的填充处理
     */
    public static List<ContactsInfoBean> getContactsList(ServerOrg serverContactsInfo) {
        List<ContactsInfoBean> dataList = new ArrayList<>();

        // Read once, so every condition below sees the same value: 1 drops the company,
        // department, insider apply and mutual trust rows and adds the upgrade row, and 3 drops
        // the insider apply and mutual trust rows.
        int corpType = CommonHelper.getCropType();
        // 外部联系人申请
        dataList.add(addOutsiderApplyToContacts());
        // 入群审核
        if (CommonHelper.getCorpConfig().getIsCorpOwner() == 1 && (corpType != 1 && corpType != 3)) {
            // Needs both the owner flag at 1 and a corpType other than 1 or 3; e.g. an owner with
            // corpType 2 gets this row, and an owner with corpType 3 does not.
            dataList.add(addInsiderApplyToContacts());
        }
        // 群成员
        dataList.add(addGroupMemberToContacts());
        // With corpType 1 or a null response, the list goes straight from the group member row to
        // the outsider member row.
        if (serverContactsInfo != null && corpType != 1) {
            // 内部通讯录支持公司属性和部门属性,公司属性从RootOrg字段获取, 部门属性从OrgList字段获取
            // 本公司 以及部门人员将在本公司中
            // 获取公司属性
            OrgListBean rootOrg = serverContactsInfo.getRootOrg();
            // A null root org gives null here, so the company row is left out and department rows
            // may still follow.
            ContactsInfoBean rootInfo = getContactsByCompany(rootOrg);
            if (rootInfo != null) {
                dataList.add(rootInfo);
            }
            // 获取部门属性
            List<StaffListBean> branchList = serverContactsInfo.getOrgList();
            // Department rows follow the company row in server order; a null or empty org list
            // adds nothing.
            List<ContactsInfoBean> branchDatas = getContactsListByBranchList(branchList);
            dataList.addAll(branchDatas);
        }
        // 外部联系人
        dataList.add(addOutsiderMemberToContacts());
        // 客户
        if (CropTypeUtils.hasMyCustomer()) {
            dataList.add(addCustomerToContacts());
        }
        // 互信企业
        if (corpType != 1 && corpType != 3) {
            dataList.add(addMutualTrustToContacts());
        }
        // The phone contacts row is added for every corp type.
        dataList.add(addPhoneMemberToContacts());

        // 商业版增加升级企业条目
        if (corpType == 1) {
            // The upgrade row and the certification row both use itemType 8, so only their names
            // tell them apart.
            dataList.add(addUpgradeCorpToContacts());
        }
        // 免费版增加认证企业条目
        if (corpType == 2
                && CommonHelper.getIsCorpApplyStatus() == 1) {
            dataList.add(addCertificationCorpToContacts());
        }

        // Example: an owner with corpType 2, apply status 1, no customer entry, a root org and two
        // departments gives itemTypes 0, 1, 2, 3, 4, 4, 5, 9, 7, 8 in that order.
        return dataList;
    }

    /**
     * 外部联系人申请
     */
    private static ContactsInfoBean addOutsiderApplyToContacts() {
        ContactsInfoBean info = new ContactsInfoBean();
        // Types used in this class: 0 outsider apply, 1 insider apply, 2 group member, 3 company
        // root, 4 department, 5 outsider member, 6 staff, 7 phone, 8 upgrade or certification, 9
        // mutual trust, 10 customer or company-type view.
        info.setItemType(0);
        info.setName(BaseApplication.getInstance().getString(R.string.contacts_outsider_apply_title));
        return info;
    }
    /**
     * 升级专业版
     */
    private static ContactsInfoBean addUpgradeCorpToContacts() {
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(8);
        info.setName(BaseApplication.getInstance().getString(R.string.contacts_upgrade_corp_title));
        return info;
    }

    /**
     * 认证企业
     */
    private static ContactsInfoBean addCertificationCorpToContacts() {
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(8);
        info.setName(BaseApplication.getInstance().getString(R.string.info_certification));
        return info;
    }

    /**
     * 客户
     */
    private static ContactsInfoBean addCustomerToContacts() {
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(10);
        // Of the fixed rows, only the customer row gets an id; the others leave it unset.
        info.setId("0");
        info.setName(BaseApplication.getInstance().getString(R.string.my_customer));
        return info;
    }

    /**
     * 入群审核
     */
    public static ContactsInfoBean addInsiderApplyToContacts() {
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(1);
        info.setName(BaseApplication.getInstance().getString(R.string.contacts_insider_apply_title));
        return info;
    }

    /**
     * 手机联系人
     */
    public static ContactsInfoBean addPhoneMemberToContacts() {
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(7);
        info.setName(BaseApplication.getInstance().getString(R.string.contacts_phone_member_title));
        return info;
    }

    /**
     * 群成员
     */
    private static ContactsInfoBean addGroupMemberToContacts() {
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(2);
        info.setName(BaseApplication.getInstance().getString(R.string.contacts_group_member_title));
        return info;
    }

    /**
     * 外部联系人
     */
    private static ContactsInfoBean addOutsiderMemberToContacts() {
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(5);
        info.setName(BaseApplication.getInstance().getString(R.string.contacts_outsider_member_title));
        return info;
    }

    /**
     * 互信企业群
     */
    private static ContactsInfoBean addMutualTrustToContacts() {
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(9);
        info.setName(BaseApplication.getInstance().getString(R.string.info_mutual_trust));
        return info;
    }

    // 根据通讯录内部公司信息节点生成生成第一级数据
    private static ContactsInfoBean getContactsByCompany(OrgListBean bean) {
        if (bean == null) return null;
        ContactsInfoBean info = new ContactsInfoBean();
        // The root row copies no avatar and no child count, unlike the drill-down department rows.
        info.setItemType(3);
        info.setId(bean.getOrgIdentifier());
        info.setName(bean.getOrgName());
        info.setRootId(bean.getCorpId());
        return info;
    }

    /**
     * 根据后台返回的部门集合整理成符合本地需求的数据集合
     *
     * @param orgList 部门
     */
    private static List<ContactsInfoBean> getContactsListByBranchList(List<StaffListBean> orgList) {
        List<ContactsInfoBean> contactsDatas = new ArrayList<>();
        if (orgList == null || orgList.isEmpty()) return contactsDatas;
        for (StaffListBean mOrgListBean : orgList) {
            ContactsInfoBean dataByBranch = getContactsByBranch(mOrgListBean);
            // Null entries in the server list are dropped rather than turned into rows.
            if (dataByBranch != null) contactsDatas.add(dataByBranch);
        }
        return contactsDatas;
    }

    /**
     * 将通讯录节点数据转换为分支的节点数据对象
     */
    private static ContactsInfoBean getContactsByBranch(StaffListBean bean) {
        if (bean == null) return null;
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(4);
        // Reads the public fields of StaffListBean directly and gives the row the same itemType 4
        // that non-company drill-down departments get.
        info.setId(bean.orgIdentifier);
        info.setName(bean.orgName);
        info.setRootId(bean.corpId);
        return info;
    }

    /**
     * 部门属性的通讯录  获取部门首页需要展示的所有部门对象
     */
    public static List<ContactsInfoBean> getContactsList(ServerOrgNode frameworkInfo, int orgType) {
        List<ContactsInfoBean> dataList = new ArrayList<>();
        if (frameworkInfo == null) return dataList;
        // 获取部门
        List<OrgListBean> branchBeanList = frameworkInfo.getOrgList();
        List<ContactsInfoBean> branchDatas = getContactsListByBranch(branchBeanList, orgType);
        dataList.addAll(branchDatas);
        // 获取联系人
        if (orgType == 10) {
            List<OrgListBean> cropBeanList =  frameworkInfo.getCorpList();
            List<ContactsInfoBean> cropDatas = getContactsByCropList(cropBeanList, orgType);
            dataList.addAll(cropDatas);
        } else {
            List<StaffListBean> staffBeanList = frameworkInfo.getStaffList();
            List<ContactsInfoBean> staffDatas = getContactsByStaffList(staffBeanList);
            dataList.addAll(staffDatas);
        }
        return dataList;
    }

    /**
     * 根据后台返回的部门集合整理成符合本地需求的数据集合
     *
     * @param branchList 部门
     */
    private static List<ContactsInfoBean> getContactsListByBranch(List<OrgListBean> branchList, int orgType) {
        List<ContactsInfoBean> contactsDatas = new ArrayList<>();
        if (branchList == null || branchList.isEmpty()) return contactsDatas;
        for (OrgListBean mOrgListBean : branchList) {
            ContactsInfoBean dataByBranch = getContactsByBranch(mOrgListBean, orgType);
            if (dataByBranch != null) contactsDatas.add(dataByBranch);
        }
        return contactsDatas;
    }

    /**
     * 将通讯录节点数据转换为分支的节点数据对象
     */
    private static ContactsInfoBean getContactsByBranch(OrgListBean bean, int orgType) {
        if (bean == null) return null;
        ContactsInfoBean info = new ContactsInfoBean();
        // Only 10 survives; any other orgType becomes 4, e.g. 3 gives 4. The change stays local to
        // this call.
        if (orgType != 10) orgType = 4;
        info.setItemType(orgType);
        info.setId(bean.getOrgIdentifier());
        info.setName(bean.getOrgName());
        info.setAvatar(bean.getAvatar());
        info.setRootId(bean.getCorpId());
        // The staff count becomes the child count shown for the department.
        info.setChildNum(bean.getStaffCount());
        return info;
    }

    /**
     * 根据后台返回的用户集合整理成符合本地需求的数据集合
     *
     * @param staffList 员工
     */
    public static List<ContactsInfoBean> getContactsByStaffList(List<StaffListBean> staffList) {
        List<ContactsInfoBean> contactsDatas = new ArrayList<>();
        if (staffList == null || staffList.isEmpty()) return contactsDatas;
        for (StaffListBean mStaffListBean : staffList) {
            ContactsInfoBean dataByStaff = getContactsByStaff(mStaffListBean);
            if (dataByStaff != null) contactsDatas.add(dataByStaff);
        }
        return contactsDatas;
    }

    /**
     * 将通讯录节点数据转换为用户节点数据对象
     */
    private static ContactsInfoBean getContactsByStaff(StaffListBean bean) {
        if (bean == null) return null;
        ContactsInfoBean info = new ContactsInfoBean();
        info.setItemType(6);
        info.setId(bean.staffIdentifier);
        // petName wins when it is non-empty; if it is null or "", nickName is used, e.g. petName
        // "" and nickName "nick" gives "nick".
        info.setName(TextUtils.isEmpty(bean.petName) ? bean.nickName : bean.petName);
        info.setUserName(bean.userName);
        info.setAvatar(bean.avatar);
        info.setRootId(bean.corpId);
        // The row id is the staff identifier, and the user id is stored apart from it.
        info.setUserId(bean.userId);
        return info;
    }

    /**
     * 取到Path目录
     */
    public static List<ContactsInfoBean.Path> getContactsPath(ServerOrgNode frameworkInfo) {
        List<ContactsInfoBean.Path> paths = new ArrayList<>();
        if (frameworkInfo == null) return paths;
        List<ServerOrgNode.NodeListBean> pathList = frameworkInfo.getNodeList();
        // No node list means no breadcrumb; otherwise paths keep the server order and hold only
        // identifier and name.
        if (pathList == null || pathList.isEmpty()) return paths;
        for (ServerOrgNode.NodeListBean temp : pathList) {
            ContactsInfoBean.Path path = new ContactsInfoBean.Path();
            path.setId(temp.getOrgIdentifier());
            path.setName(temp.getOrgName());
            paths.add(path);
        }
        return paths;
    }

    /**
     * 是否是客户角色
     */
    public static boolean isCustomer(){
        // The same corpType 3 value hides the insider apply and mutual trust rows in
        // getContactsList.
        return CommonHelper.getCropType() == 3;
    }

    /**
     * 公司属性的通讯录  获取公司首页需要展示的所有公司对象
     */

    private static List<ContactsInfoBean> getContactsByCropList(List<OrgListBean> orgList, int orgType) {
        List<ContactsInfoBean> contactsDatas = new ArrayList<>();
        if (!CollectionUtils.listIsEmpty(orgList)) {
            for (OrgListBean orgListBean : orgList) {
                ContactsInfoBean info = new ContactsInfoBean();
                info.setItemType(orgType);
                info.setId(orgListBean.getOrgIdentifier());
                // Company rows take corpName rather than orgName and are marked as company nodes;
                // their itemType is the caller's orgType, which is 10 when called from
                // getContactsList.
                info.setName(orgListBean.getCorpName());
                info.setAvatar(orgListBean.getAvatar());
                info.setRootId(orgListBean.getCorpId());
                info.setChildNum(orgListBean.getStaffCount());
                info.setUserName(orgListBean.getUserName());
                info.setCompanyNode(true);

                contactsDatas.add(info);
            }
        }
        return contactsDatas;
    }
}
