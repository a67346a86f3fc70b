/*
 * Declares the contract for looking up users by phone number, where the view receives the matches
 * or a no-network signal.
 */
package com.peldetor.contacts.selector.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;

import java.util.List;

public interface FindUserByPhonePresenter extends BasePresenter<FindUserByPhonePresenter.FindUserByPhoneBaseView> {

    void searchUserByPhoneNumber(String text);
    interface FindUserByPhoneBaseView extends BaseView {
        void showNoNet();
        void updateResults(List<UserAbstractBean> enterpriselist);
    }
}
