/*
 * Contract between the name-editing screen and its presenter. The presenter reads the cached user
 * and submits a new display name, and reports back through success or one of the two error forms.
 */
package com.ixvenor.eop.module.mine.activity;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.user.entities.UserInfo;

public interface UserInfo2Presenter extends BasePresenter<UserInfo2Presenter.View>{

    void updateInfo(String content);

    UserInfo getInfo();

    interface View extends BaseView {

        void error(String content);

        void error(int content);

        void showInfo(UserInfo info);

        void success();
    }
}
