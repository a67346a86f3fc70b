/*
 * Activity shown when the account has signed in on another device. It shows a one-button dialog
 * whose text comes from the "body" extra or a default string, and it closes any call screen.
 * Pressing the button logs the user out. Back presses and outside touches do nothing, so the
 * button is the only way to leave.
 */
package com.ixvenor.eop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jallaza.base.BaseActivity;
import com.jallaza.oaapp.call.service.impl.CallTypeManger;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.test.databinding.CommDialogForOthersBinding;
import com.ixvenor.eop.utils.KickOffUtil;
import com.peldetor.R;

/**
 * 其他设备登录弹窗
 */

public class DialogActivity extends BaseActivity {
    private static final String TAG = "DialogActivity";
    private CommDialogForOthersBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding=CommDialogForOthersBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initStatus0();
        setFinishOnTouchOutside(false);
        mBinding.dialogBtn.setOnClickListener(view -> logout());
        String body = getIntent().getStringExtra("body");
        initView();
        // A missing or empty extra falls back to the kick_off_tip string.
        if (TextUtils.isEmpty(body)) {
            mBinding.dialogTxtDetail.setText(getString(R.string.kick_off_tip));
        } else {
            mBinding.dialogTxtDetail.setText(body);
        }
        CallTypeManger.getInstanse().exit();//通知音视频界面退出（如果有语音，视频界面的话）
    }

    // 返回键无效，只能点击按钮退出
    @Override
    public void onBackPressed() {
    }

    private void logout() {
        EventTrace.track("log_out", "out_type","其他设备登录退出");
        XLog.w(TAG, "logout: other device login");
        // The exit event is tracked and logged before logout runs, and the activity finishes only
        // after KickOffUtil.logout returns.
        KickOffUtil.logout(DialogActivity.this);
        finish();
    }

    private void initView() {
        // Hides the title, secondary text and cancel button, leaving only the detail text and the
        // confirm button.
        mBinding.dialogTitle.setVisibility(View.GONE);
        mBinding.dialogTxt.setVisibility(View.GONE);
        mBinding.dialogCancelBtn.setVisibility(View.GONE);
    }
}
