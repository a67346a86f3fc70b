package com.ixvenor.eop.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.notification.NotificationSetUtil;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.fontsize.ChangeFontActivity;
import com.ixvenor.eop.language.LanguageActivity;
import com.ixvenor.eop.module.upgrade.UpgradeActivity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivitySettingBinding;
import com.ixvenor.eop.utils.KickOffUtil;
import com.peldetor.lib_flutter_router.PageRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Locale;

/**
 * Settings: system notifications, devices, font size, language, version, and logout.
 */
public class SettingActivity extends BaseActivity {

    private ActivitySettingBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        TopBar.inflate(mBinding.getRoot())
                .leftImg(com.peldetor.R.drawable.top_back_blue, v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .title(R.string.user_setting);

        // Notifications are switched in the system settings; the switch shows their state.
        mBinding.switchNotice.setOnToggleListener(isChecked -> NotificationSetUtil.gotoSet(this));
        mBinding.tvOpenSettingNotice.setOnClickListener(v -> {
            NotificationSetUtil.gotoSet(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.deviceRl.setOnClickListener(v -> {
            PageRouter.openPageByUrl(this, PageRouter.URL.FLUTTER_ROUTER_DEVICE, new HashMap<>());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.fontRl.setOnClickListener(v -> {
            ChangeFontActivity.start(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.languageText.setText(Global.getsLocale() == Locale.ENGLISH ? R.string.str_english : R.string.str_chinese);
        mBinding.languageRl.setOnClickListener(v -> {
            LanguageActivity.start(this, LanguageActivity.StartType.SETTING);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.upgradeRl.setOnClickListener(v -> {
            startActivity(new Intent(this, UpgradeActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.logout.setOnClickListener(v -> {
            showLogoutDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every return, since the user may have changed it in the system settings.
        boolean enabled = NotificationSetUtil.isNotificationEnabled(this);
        mBinding.switchNotice.setChecked(enabled);
        mBinding.tvOpenSettingNotice.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    private void showLogoutDialog() {
        new PeldetorAlertDialog.Builder(this)
                .setTitle(R.string.user_setting_logout_confirm)
                .setOnCancelListener((dialog, view) -> dialog.dismiss())
                .setConfirmListener((dialog, view) -> {
                    dialog.dismiss();
                    KickOffUtil.logout(this);
                })
                .create()
                .show();
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
