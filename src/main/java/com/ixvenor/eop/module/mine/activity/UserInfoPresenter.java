/*
 * Contract for a user detail screen. getUserInfo takes a UserInfo and returns nothing, so its
 * results reach the view only through showSuccessData or dismissDialog.
 */
package com.ixvenor.eop.module.mine.activity;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.user.entities.UserDetailInfo;
import com.briroza.platform.common.module.user.entities.UserInfo;

/**
 * @description: 用户信息
 */

public interface UserInfoPresenter extends BasePresenter<UserInfoPresenter.UserInfoView> {

    void getUserInfo(UserInfo info);

    interface UserInfoView extends BaseView {
        void dismissDialog();
        void showSuccessData(UserDetailInfo detailInfo);
    }
}
