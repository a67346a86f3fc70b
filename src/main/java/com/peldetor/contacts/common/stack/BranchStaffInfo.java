/*
 * Pairs a department row with the rows shown under it, as one entry of the navigation stack.
 */
package com.peldetor.contacts.common.stack;

import android.text.TextUtils;

import com.peldetor.contacts.common.entity.ContactsInfoBean;

import java.util.List;

class BranchStaffInfo {


    /**
     * 父节点,即部门信息
     */
    private ContactsInfoBean parentInfo;

    /**
     * 子节点,即子部门或员工
     */
    private List<ContactsInfoBean> childInfoList;


    ContactsInfoBean getParentInfo() {
        return parentInfo;
    }

    List<ContactsInfoBean> getChildNodes() {
        return childInfoList;
    }

    void setParentNode(ContactsInfoBean infoBean) {
        parentInfo = infoBean;
    }

    void setChildNodes(List<ContactsInfoBean> list) {
        childInfoList = list;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BranchStaffInfo) {
            BranchStaffInfo info = (BranchStaffInfo) o;
            // Equality looks only at the parent ids through TextUtils.equals, so entries for the
            // same department match whatever their children are. If either parent is null they
            // never match, not even an entry with itself.
            if (info.getParentInfo() != null && parentInfo != null) {
                return TextUtils.equals(parentInfo.getId(), info.getParentInfo().getId());
            }
        }
        return false;
    }

}
