/*
 * Contract between a presenter that requests a token for a URL and a view told of the request's
 * success or failure.
 */
package com.ixvenor.eop.module.workbench.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface WorkbenchH5Presenter extends BasePresenter<WorkbenchH5Presenter.WorkbenchH5View> {
    void getToken(String token);

    interface WorkbenchH5View extends BaseView{
        void authoritySuccess(String data);
        void authorityFail(String message);
    }
}
