/*
 * Keeps a stack of (department, children) levels for drilling into the address book. push stores a
 * level, pop() takes the newest one, and pop(parent) removes the level whose parent id matches,
 * wherever it sits. Results come back as Pairs rebuilt from the stored entries, and a missing
 * entry or any exception gives null.
 */
package com.peldetor.contacts.common.stack;

import android.util.Pair;

import com.peldetor.contacts.common.entity.ContactsInfoBean;

import java.util.List;

public class ContactsDataManager {


    private ContactsDataStack<BranchStaffInfo> mStack;

    public ContactsDataManager() {
        mStack = new ContactsDataStack<>();
    }

    /**
     * 将一个数据集合压入栈中
     *
     * @param contactsData 父节点及其子节点集合
     */
    public void push(Pair<ContactsInfoBean, List<ContactsInfoBean>> contactsData) {
        // A null pair is ignored, so nothing is pushed.
        if (contactsData != null) {
            BranchStaffInfo info = new BranchStaffInfo();
            info.setParentNode(contactsData.first);
            info.setChildNodes(contactsData.second);
            mStack.push(info);
        }
    }

    /**
     * 将一个数据集合从栈中弹出
     *
     * @param pId 父节点对象  在栈中查找父节点Id相同的元素, 移除该元素并返回
     */
    public synchronized Pair<ContactsInfoBean, List<ContactsInfoBean>> pop(ContactsInfoBean pId) {
        BranchStaffInfo temp = new BranchStaffInfo();
        // The probe carries only the parent because BranchStaffInfo equality compares parent ids,
        // so it finds the stored level with the same id.
        temp.setParentNode(pId);
        BranchStaffInfo nodeInfo = null;
        try {
            nodeInfo = mStack.pop(temp);
        } catch (Exception e) {
            return null;
        }
        if (nodeInfo != null) {
            return new Pair<>(nodeInfo.getParentInfo(), nodeInfo.getChildNodes());
        } else {
            return null;
        }
    }

    public synchronized Pair<ContactsInfoBean, List<ContactsInfoBean>> pop() {
        BranchStaffInfo nodeInfo = null;
        try {
            // Stack.pop throws EmptyStackException on an empty stack, and the catch turns that
            // into null.
            nodeInfo = mStack.pop();
        } catch (Exception e) {
            return null;
        }
        if (nodeInfo != null) {
            return new Pair<>(nodeInfo.getParentInfo(), nodeInfo.getChildNodes());
        } else {
            return null;
        }
    }
}
