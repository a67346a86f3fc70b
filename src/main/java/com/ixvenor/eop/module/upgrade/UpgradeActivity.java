package com.ixvenor.eop.module.upgrade;

import android.app.Activity;
import android.os.Bundle;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.WebRouter;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityUpgradeBinding;
import com.peldetor.common.entity.UpgradeResult;
import com.peldetor.common.update.InstallUtil;
import com.peldetor.common.update.UpdateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * About and update screen: shows the installed version, checks for a newer one on request and
 * links the user and privacy agreements.
 */
public class UpgradeActivity extends BaseActivity<UpgradePresenter> implements UpgradePresenter.UpgradeView {

    private ActivityUpgradeBinding mBinding;

    /**
     * Shows the update dialog. Confirming asks for the install permission, asking again while it
     * is refused, and then runs download; closing records when the tip was shown.
     */
    public static void showUpdateDialog(Activity activity, UpgradeResult info, Action download) {
        UpdateUtils.showUpdateDialog(activity, info,
                (dialog, view) -> requestInstall(activity, info, download),
                (dialog, view) -> UpdateUtils.handleCurrentUpdateTipTime(info));
    }

    private static void requestInstall(Activity activity, UpgradeResult info, Action download) {
        InstallUtil.requestPermission(activity, info.isForce(), () -> {
            UpdateUtils.handleDefaultUpdateTipTime(info);
            download.run();
        }, () -> requestInstall(activity, info, download));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUpgradeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        TopBar.inflate(this)
                .leftImg(com.peldetor.R.drawable.top_back_blue, v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .title(R.string.upgrade_title);
        mBinding.versionNum.setText("V" + DeviceUtil.getAppVersionName());
        mBinding.check.setOnClickListener(v -> {
            mPresenter.checkAPKVersion();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.tvAutoUpdate.setOnClickListener(v -> {
            mPresenter.autoCheckUpdate();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.userProtocol.setOnClickListener(v -> {
            WebRouter.toX5Web(ServerConfig.getUserPolicyUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.privacy.setOnClickListener(v -> {
            WebRouter.toX5Web(ServerConfig.getPrivacyPolicyUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected UpgradePresenter initPresenter() {
        return new UpgradePresenterImpl();
    }

    @Override
    public void updateVersion(UpgradeResult upgradeResult) {
        if (upgradeResult.isNeed()) {
            showUpgradeDialog(upgradeResult);
        } else {
            showToast();
        }
    }

    @Override
    public void showUpgradeDialog(UpgradeResult info) {
        showUpdateDialog(this, info, () -> mPresenter.downloadApp(this, info.getUrl()));
    }

    @Override
    public void showToast() {
        ToastUtils.showToast(R.string.upgrade_latest_version);
    }

    @Override
    public void autoUpdate(String apkUrl) {
        mPresenter.downloadApp(this, apkUrl);
    }
}
