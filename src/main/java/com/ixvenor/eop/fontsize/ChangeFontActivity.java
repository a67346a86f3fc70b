/*
 * Shows a font size preview screen: the stored THEMESIZE position is read, mapped to a text size
 * and applied to three sample text views. Every touch on the SetTextSizeView slider reapplies that
 * mapping and records the new position in progressPosition. The Done button saves the position and
 * restarts through KickOffUtil.toSplash only when it differs from the stored one. The back button
 * leaves without saving.
 */
package com.ixvenor.eop.fontsize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.notification.VibratorUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.ixvenor.eop.test.databinding.ActivityChangeFontBinding;
import com.ixvenor.eop.utils.KickOffUtil;
import com.peldetor.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ChangeFontActivity extends BaseActivity {
    private ActivityChangeFontBinding mBinding;
    private int progressPosition;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ChangeFontActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityChangeFontBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initTopBar();
        initView();
    }

    private void initView() {
        // Seeds progressPosition with the stored value, so pressing Done without touching the
        // slider finishes without a restart.
        progressPosition = MFSPHelper.getSize("THEMESIZE");
        dealChangeSize(progressPosition);
        // The slider reports its position after every touch event, not only on release, so the
        // preview text follows a drag as it passes between ticks.
        mBinding.progress.setOnPointResultListener(new SetTextSizeView.OnPointResultListener() {
            @Override
            public void onPointResult(int position) {
                dealChangeSize(position);
            }

            @Override
            public void vibrator() {
                VibratorUtil.vibrate();
            }
        });
        // Loads the logged-in user's avatar, cropped to a circle, with default_avatar_icon as the
        // fallback drawable.
        MFImageHelper.setCircleCropImageView(CommonHelper.getLoginConfig().getmUserInfo().getAvatar(), mBinding.ivIcon,
                R.drawable.default_avatar_icon);
    }

    /**
     * progressPosition is updated even for positions outside 0 to 5, which leave the text size
     * unchanged.
     */
    private void dealChangeSize(int position) {
        progressPosition = position;
        switch (position) {
            case 0:
                // Position 0 follows a separately stored system_font_position, defaulting to 1,
                // and maps it with the same table as positions 1 to 5; for example a stored 3
                // gives 19 dp, while a stored value outside 1 to 5 applies no size.
                switch (MFSPHelper.getInteger("system_font_position", 1)) {
                    case 1:
                        changeTextSize(16);
                        break;
                    case 2:
                        changeTextSize(18);
                        break;
                    case 3:
                        changeTextSize(19);
                        break;
                    case 4:
                        changeTextSize(20);
                        break;
                    case 5:
                        changeTextSize(22);
                        break;
                }
                break;
            case 1:
                changeTextSize(16);
                break;
            case 2:
                changeTextSize(18);
                break;
            case 3:
                changeTextSize(19);
                break;
            case 4:
                changeTextSize(20);
                break;
            case 5:
                changeTextSize(22);
                break;
        }
    }

    private void changeTextSize(int size) {
        // Sizes are set in dip, so the system font scale does not enlarge the preview further.
        mBinding.tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        mBinding.tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        mBinding.tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .title(com.ixvenor.eop.test.R.string.user_setting_font)
                .leftImg(R.drawable.top_back_black, v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .rightText(getString(R.string.done), v -> {
                    dealFinish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
    }

    /**
     * Comparing with the stored value avoids a restart when the choice is unchanged; otherwise the
     * position is saved before finishing and going to the splash screen, so the restarted app
     * reads the new value.
     */
    private void dealFinish() {
        if (MFSPHelper.getSize("THEMESIZE") == progressPosition) {
            finish();
        } else {
            MFSPHelper.setSize("THEMESIZE", progressPosition);
            finish();
            KickOffUtil.toSplash(this);
        }

    }
}
