/*
 * Screen where the user writes and sends a friend request to the user whose id came in the
 * launching intent. The text box is prefilled with a message built from the workspace and user
 * display names. A watcher enables the send button only while text is present. Clicking send
 * passes the trimmed text to ApplyPagePresenter; on success, sendApplySuccess shows a toast and
 * closes the screen. showLoading and hideLoading open and close a loading dialog.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.present.ApplyPagePresenter;
import com.briroza.platform.common.module.relationship.present.ApplyPagePresenterImpl;
import com.briroza.platform.framework.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import commondialog.CommonDialogUtil;

public class ApplyPageActivity extends BaseActivity<ApplyPagePresenter> implements ApplyPagePresenter.ApplyPageView {
    @BindView(R.id.outsider_apply_button)
    View apply;
    @BindView(R.id.outsider_apply_edit)
    EditText applyEdit;
    /**
     * Extra key written by start and read back by initData.
     */
    private static final String USER_ID = "userId";
    private String mUserId;
    /**
     * Length at which the prefilled text is shortened and the too-long warning appears while
     * typing.
     */
    private static final int MAX = 30;

    @Override
    protected ApplyPagePresenter initPresenter() {
        return new ApplyPagePresenterImpl();
    }

    @Override
    public void showError(String value) {
        ToastUtils.showToast(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.briroza.platform.common.R.layout.activity_apply_page);
        // Views must be bound before initView, which fills and watches applyEdit.
        ButterKnife.bind(this);
        initTopBar();
        initData();
        initView();
    }

    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, ApplyPageActivity.class);
        intent.putExtra(USER_ID, userId);
        activity.startActivity(intent);
    }

    private void initTopBar() {
        TopBar.inflate(this).hide(TopBar.LEFT_IMG)
                .title(com.briroza.platform.common.R.string.apply_page_title)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_blue, v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .hide(TopBar.BOTTOM_DIVER);
    }

    private void initData() {
        mUserId = getIntent().getStringExtra(USER_ID);
    }

    private void initView() {
        String name = CommonHelper.getLoginConfig().getmUserInfo().getDisplayName();
        String workspaceName = CommonHelper.getCropName();
        // Empty workspace or user names are replaced by empty strings before formatting.
        String displayName = String.format(getString(com.briroza.platform.common.R.string.apply_page_default), TextUtils.isEmpty(workspaceName) ? "" : workspaceName, TextUtils.isEmpty(name) ? "" : name);
        // Only the prefill is shortened, and it is cut to MAX - 1 characters. A 35-character
        // message keeps its first 29 characters, while one of exactly 30 is kept whole.
        if (displayName.length() > MAX) {
            displayName = displayName.substring(0, MAX - 1);
        }
        applyEdit.setText(displayName);
        // Places the cursor after the prefilled text.
        applyEdit.setSelection(displayName.length());
        applyEdit.requestFocus();
        applyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button state changes only after an edit; before the first edit, its state
                // comes from the layout.
                if (TextUtils.isEmpty(s.toString())) {
                    apply.setEnabled(false);
                } else {
                    apply.setEnabled(true);
                    // Reaching 30 characters only shows a toast on each change; this watcher does
                    // not cut the text.
                    if (s.length() >= MAX) {
                        showError(getString(com.briroza.platform.common.R.string.my_name_edit));
                    }
                }
            }
        });
    }

    @SensorsDataInstrumented
    @OnClick(R.id.outsider_apply_button)
    public void onClick(View v) {
        if (v.getId() == com.briroza.platform.common.R.id.outsider_apply_button) {
            // Without a target id, no request is sent. The click is still recorded before
            // returning, as on the normal path.
            if (TextUtils.isEmpty(mUserId)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //申请好友接口
            mPresenter.sendApply(mUserId, applyEdit.getText().toString().trim());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void sendApplySuccess() {
        showError(getString(com.briroza.platform.common.R.string.apply_send_tv));
        finish();
    }

    @Override
    public void showLoading() {
        CommonDialogUtil.createLoadingDialog(this, com.briroza.platform.common.R.string.apply_loading_tv, false);
    }

    @Override
    public void hideLoading() {
        CommonDialogUtil.closeLoadingDialog(this);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
