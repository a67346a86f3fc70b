/*
 * Splash contract: login decides whether the view goes to the main screen or to the login screen.
 */
package com.ixvenor.eop.login;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface Splash2Presenter extends BasePresenter<Splash2Presenter.View>{
    void login();


    interface View extends BaseView{

        void toLoginUI();

        void toMain();

        Context getContext();
    }
}
