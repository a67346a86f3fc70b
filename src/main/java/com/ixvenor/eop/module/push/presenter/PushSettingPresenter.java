/*
 * Contract between the push settings screen and its presenter: the presenter fetches and flips the
 * notice setting, and the view shows loading, hides it and receives the updated item.
 */
package com.ixvenor.eop.module.push.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.ixvenor.eop.module.push.data.PushSettingItem;

public interface PushSettingPresenter extends BasePresenter<PushSettingPresenter.PushSettingView> {

    void getIMpush();

    void setIMPush(PushSettingItem pushSettingItem);
    interface PushSettingView extends BaseView {

        void updateIM(PushSettingItem pushSettingItem);

        void hideDialog();

        void showLoading();
    }
}
