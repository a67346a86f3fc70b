/*
 * Declares the contract between the upgrade presenter and its view. The presenter checks for a
 * newer app version, either on request or automatically, and downloads the package; results return
 * through the view callbacks.
 */
package com.ixvenor.eop.module.upgrade;

import android.app.Activity;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.peldetor.common.entity.UpgradeResult;

/**
 * 升级Presenter接口
 */
interface UpgradePresenter extends BasePresenter<UpgradePresenter.UpgradeView> {

    void checkAPKVersion();

    void autoCheckUpdate();

    void downloadApp(Activity activity, String url);

    interface UpgradeView extends BaseView {
        void updateVersion(UpgradeResult upgradeResult);

        void showUpgradeDialog(UpgradeResult info);

        void showToast();

        /**
         * Receives only the package URL, after the presenter has already decided an update is due.
         */
        void autoUpdate(String apkUrl);


    }
}
