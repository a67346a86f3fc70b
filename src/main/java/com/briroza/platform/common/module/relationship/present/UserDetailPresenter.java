/*
 * Links the user detail screen to its presenter. The presenter loads a profile or accepts an
 * apply, and the view receives the profile, an accept-done signal, or a no-network signal.
 */
package com.briroza.platform.common.module.relationship.present;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;

public interface UserDetailPresenter extends BasePresenter<UserDetailPresenter.UserAddView> {


    void getUserInfoById(String userId, boolean isSelf);

    void acceptApply(String userId);

    interface UserAddView extends BaseView {
        void updateUserInfo(UserDetailIBean userDetail);
        void updateAcceptView();
        void showNoNet();
    }
}
