/*
 * Contract for searching users by phone. The view receives a result list, null when nothing usable
 * comes back, or a no-network signal on errors.
 */
package com.peldetor.contacts.outsider.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;

import java.util.List;

public interface OutsiderSearchPresenter extends BasePresenter<OutsiderSearchPresenter.ContactsOutsiderView> {

    void searchContactsByPhone(String phone);

    interface ContactsOutsiderView extends BaseView {

        void updateResults(List<UserAbstractBean> serviceList);

        void showNoNet();
    }
}
