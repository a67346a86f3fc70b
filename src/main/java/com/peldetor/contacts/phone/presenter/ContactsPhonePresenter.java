/*
 * Contract between the phone-contacts screen and its presenter: the presenter reads device
 * contacts and looks up users by mobile number, reporting results or a no-network state to the
 * registered view.
 */
package com.peldetor.contacts.phone.presenter;

import androidx.lifecycle.LifecycleObserver;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.peldetor.contacts.phone.data.PhoneContactsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人列表
 */
public interface ContactsPhonePresenter extends BasePresenter<ContactsPhonePresenter.ContactsPhoneView>, LifecycleObserver {

    interface ContactsPhoneView extends BaseView {
        /**
         * In the implementation, null is passed when the response fails or carries no data.
         */
        void updateResults(List<UserAbstractBean> data);
        void showNoNet();
    }

    ArrayList<PhoneContactsBean> getMobileContacts();
    void searchContactsByPhone(String mobile);
}
