/*
 * Contract between the branch contacts screen and its presenter. The presenter loads one node's
 * contents, and the view receives the child lists, parent path updates, appended path entries, and
 * the empty or no-network states.
 */
package com.peldetor.contacts.branch.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.peldetor.contacts.common.entity.ContactsInfoBean;

import java.util.List;

/**
 * 功能描述： 通讯录-子公司、部门、员工
 */
public interface ContactsBranchPresenter extends BasePresenter<ContactsBranchPresenter.ContactsBranchView> {

  interface ContactsBranchView extends BaseView {
    void updateChildData(List<ContactsInfoBean> childList);

    void updateParentData(ContactsInfoBean lastParentBean);

    void showEmpty();

    void showNoNet();

    void addParentData(ContactsInfoBean.Path path);

  }

  void getContactsInfo(ContactsInfoBean contactsInfoBean);

}
