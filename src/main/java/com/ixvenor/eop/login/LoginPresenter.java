/*
 * Login screen contract: the presenter requests an SMS code for a phone number and logs in with
 * it, and it reports back through the View callbacks.
 */
package com.ixvenor.eop.login;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.user.entities.SBLoginBean;

public interface LoginPresenter extends BasePresenter<LoginPresenter.View> {

    void loginPhone(String phone,String pwd);

    void sendCode(String phone);

    interface View extends BaseView{
        void loginSuccess(SBLoginBean result);

        void closeLoading();

        void showLoading();

        void alert(int msgResId);

        void alert(String msg);

        void timeStart();

        Context getContext();
    }

}
