package com.ixvenor.eop.language;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityLanguageBinding;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.lib_flutter_router.FlutterInitHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

/**
 * Chooses simplified Chinese or English. A change is stored under the "language" key that the
 * application reads at start, and the screen the user came from is opened again in the new
 * language.
 */
public class LanguageActivity extends BaseActivity {

    private static final String EXTRA_START_TYPE = "start_type";

    /**
     * Where the chooser was opened from, and so which screen restarts after a change.
     */
    public enum StartType {
        LOGIN,
        SETTING
    }

    private ActivityLanguageBinding mBinding;

    public static void start(Activity activity, StartType type) {
        Intent intent = new Intent(activity, LanguageActivity.class);
        intent.putExtra(EXTRA_START_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLanguageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        TopBar.inflate(mBinding.getRoot())
                .leftImg(com.peldetor.R.drawable.top_back_blue, v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .title(R.string.user_setting_language);

        // Locale.ENGLISH is compared by reference, as the rest of the app does.
        boolean english = Global.getsLocale() == Locale.ENGLISH;
        mBinding.simpleChineseIcon.setVisibility(english ? View.GONE : View.VISIBLE);
        mBinding.simpleEnglishIcon.setVisibility(english ? View.VISIBLE : View.GONE);

        mBinding.simpleChinese.setOnClickListener(v -> {
            changeLanguage("chinese", Locale.SIMPLIFIED_CHINESE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.simpleEnglish.setOnClickListener(v -> {
            changeLanguage("english", Locale.ENGLISH);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void changeLanguage(String language, Locale locale) {
        if (Global.getsLocale() == locale) {
            finish();
            return;
        }
        MFSPHelper.setString("language", language);
        Global.setsLocale(locale);
        FlutterInitHelper.invokeFlutterMethod("basis/native_language_changed", locale == Locale.ENGLISH ? "en_US" : "zh_CN");

        // The task is rebuilt so that every open screen takes the new language.
        Intent intent = new Intent(this, getIntent().getSerializableExtra(EXTRA_START_TYPE) == StartType.LOGIN
                ? PhoneCheckActivity.class : MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
