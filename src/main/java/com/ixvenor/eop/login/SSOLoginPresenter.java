/*
 * Contract between the SSO login screen and its presenter: the presenter runs login, logout and
 * the disable-state change, and answers through the View's exit, showToast and updateDisableState.
 */
package com.ixvenor.eop.login;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface SSOLoginPresenter extends BasePresenter<SSOLoginPresenter.View>
{
    /**
     * 登录
     */
    void login(String userName, String pwd, int terminalType, String loginUrl);

    /**
     * 退出登录
     * @param terminalType 终端类型
     */
    void logout(int terminalType);

    /**
     * On success the implementation reports back through View.updateDisableState with the same
     * flag.
     */
    void changeDisableState(boolean isDisturb);

    interface View extends BaseView
    {
        void exit();

        /**
         * 显示toast
         * @param hintMsg toast文案
         */
        void showToast(String hintMsg);

        void updateDisableState(boolean isDisturb);
    }
}
