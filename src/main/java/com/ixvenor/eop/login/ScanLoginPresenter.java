/*
 * Scan-login contract: the presenter submits a unique sign, and the view closes itself while
 * showing a message.
 */
package com.ixvenor.eop.login;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

interface ScanLoginPresenter extends BasePresenter<ScanLoginPresenter.ScanLoginView> {

    void scanLogin(String unqueSign);

    interface ScanLoginView extends BaseView {
        void finishActivity(String msg);
    }

}
