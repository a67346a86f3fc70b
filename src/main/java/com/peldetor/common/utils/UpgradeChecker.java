/*
 * Asks the server for the latest app version for the logged-in user, decides whether an upgrade is
 * needed, and if so shows an update dialog over the top activity. The response flows from
 * checkUpdate through UpdateUtils.needUpgrade into showDialog. Confirming the dialog goes to
 * checkInstall, which requests install permission and then starts the download; the other dialog
 * button records the tip time instead. All members are static and the constructor is private, so
 * the class is never instantiated.
 */
package com.peldetor.common.utils;

import android.app.Activity;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.file.bean.UpgradeBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.CommonService;
import com.peldetor.common.entity.UpgradeResult;
import com.peldetor.common.update.EOPManager;
import com.peldetor.common.update.InstallUtil;
import com.peldetor.common.update.UpdateUtils;

import java.util.HashMap;
import java.util.Map;

public class UpgradeChecker {

    private UpgradeChecker() {
    }

    public static void checkUpdate() {//获取服务器APP版本信息
        Map<String, String> params = new HashMap<>();
        // Requires a logged-in user, because the id is read from the stored login config.
        params.put("userId", CommonHelper.getLoginConfig().getmUserInfo().getId());//用户id
        params.put("type", "0");

        // The request runs on the schedulers applied by singleSchedulers; a request error is only
        // logged, by the second callback.
        ServiceFactory.create(CommonService.class).upgrade(params)
                .compose(TbRxUtils.<BaseResponse<UpgradeBean>>singleSchedulers("upgrade"))
                .subscribe(result -> {
                    if (result.isSussess() && result.getData() != null) {
                        UpgradeResult u = UpdateUtils.needUpgrade(result.getData());
                        showDialog(u);
                    } else {
                        XLog.d("====upgradeService" + result.getMessage());
                    }
                }, e -> XLog.e(e));
    }


    private static void showDialog(UpgradeResult upgradeResult) {

        // The top activity is read once and captured by both dialog callbacks, so the permission
        // and download steps use that same activity.
        Activity topActivity = AppManager.getInstance().getTopActivity();
        if (upgradeResult == null) return;

        if (upgradeResult.isNeed()) {
            // Dismisses whatever dialog DialogUtils is showing, so the update dialog does not
            // stack on top of it.
            DialogUtils.getInstants().dismiss();
            UpdateUtils.showUpdateDialog(
                    topActivity,
                    upgradeResult,
                    (dialog, view) -> checkInstall(upgradeResult, topActivity),
                    (dialog, view) -> UpdateUtils.handleCurrentUpdateTipTime(upgradeResult)
            );
        }
    }

    private static void checkInstall(UpgradeResult upgradeResult, Activity topActivity) {
        InstallUtil.requestPermission(
                topActivity,
                upgradeResult.isForce(),
                () -> {
                    // Runs once permission is granted; the download URL comes from the server's
                    // upgrade result.
                    UpdateUtils.handleDefaultUpdateTipTime(upgradeResult);
                    EOPManager.downloadAPP(topActivity, upgradeResult.getUrl());
                },
                () -> {
                    // The second callback calls requestPermission again with the same force flag,
                    // so each time it fires, the permission request is made anew.
                    checkInstall(upgradeResult, topActivity);
                }
        );
    }
}
