package com.peldetor.contacts.main.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.peldetor.contacts.common.entity.ContactsInfoBean;

import java.util.List;

/**
 * 通讯录首页：公司、部门、外部联系人、申请红点
 */
public interface ContactsPresenter extends BasePresenter<ContactsPresenter.ContactsView> {

    interface ContactsView extends BaseView {

        void updateContactsInfo(List<ContactsInfoBean> list);

        void updateCorpRedPoint(boolean show);

        void syncOutsiderUnread(int count);

        void syncInsiderUnread(int count);

        void syncContactsUnread(int primeCount, int sceneCount);

        void syncSelectedCount(int count);

        void clearOutsiderUnread();

        void clearInsiderUnread();

        void syncInsiderApply();

        void showEmpty();

        void showNoNet();
    }

    void getContactsInfo();

    void getCorpRedPoint();

    void getInsiderUnread();

    void getOutsiderList();

    void getOutsiderUnread();

    int getSelectedCount();
}
