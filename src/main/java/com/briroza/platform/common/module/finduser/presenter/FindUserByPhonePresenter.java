/*
 * Presenter contract for phone-number user search: searchUserByPhoneNumber starts a lookup, and
 * the registered view receives either updateResults with a result list or showNoNet.
 */
package com.briroza.platform.common.module.finduser.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;

import java.util.List;

public interface FindUserByPhonePresenter extends BasePresenter<FindUserByPhonePresenter.FindUserByPhoneBaseView> {
    void searchUserByPhoneNumber(String number);

    interface FindUserByPhoneBaseView extends BaseView {

        void showNoNet();

        void updateResults(List<UserAbstractBean> beans);
    }

}
