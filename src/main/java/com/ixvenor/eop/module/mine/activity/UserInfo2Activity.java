/*
 * Shows the signed-in user's name and phone and lets the user edit the name. The screen has two
 * modes, decided by whether the name field is enabled. In view mode it shows a back arrow and an
 * edit button; in edit mode it shows a cancel text and a save button. The same right-button
 * handler enters edit mode and, when already editing, validates the name and passes it to the
 * presenter. The presenter's success or error callback closes the loading dialog. On success the
 * activity returns RESULT_OK and finishes.
 */
package com.ixvenor.eop.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.test.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import commondialog.CommonDialogUtil;

public class UserInfo2Activity extends BaseActivity<UserInfo2Presenter> implements UserInfo2Presenter.View {
    private TopBar mTopBar;
    @BindView(R.id.name_content)
    EditText vName;
    @BindView(R.id.gender_content)
    TextView vGenderContent;
    @BindView(R.id.gender)
    View vGender;
    @BindView(R.id.phone_content)
    TextView vPhoneContent;
    @BindView(R.id.gender_right)
    View vGenderRight;
    /**
     * Longest accepted name, counted in Java chars: 15 passes, while 16 shows the my_name_edit
     * error.
     */
    private static final int MAX = 15;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfo2Activity.class));
    }

    /**
     * Used when the caller wants the RESULT_OK that success() sets.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UserInfo2Activity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info2);
        ButterKnife.bind(this);
        mTopBar = TopBar.inflate(this);
        mTopBar.title(com.jallaza.im.R.string.user_detail_title).setOnClickListener(TopBar.LEFT_IMG, view -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }).rightText(R.string.user_info2_edit, this::topRightOnClick);

        // The info comes from the cached login config, not from a new request.
        UserInfo info = mPresenter.getInfo();
        showInfo(info);

        // The gender row starts disabled, and its click listener only records the analytics click.
        vGender.setEnabled(false);
        vGender.setOnClickListener(view ->
                SensorsDataAutoTrackHelper.trackViewOnClick(view));
    }

    @SensorsDataInstrumented
    private void topRightOnClick(View view) {
        if (canEdit()) {
            // The left button is reset to the back arrow before validation runs. It therefore
            // shows the arrow even if the name is then rejected and editing stays on.
            mTopBar.hide(TopBar.LEFT_TEXT)
                    .leftImg(com.peldetor.im.R.drawable.top_back_black, v -> {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
            String name = vName.getText().toString();
            // An empty name or a name that is too long is rejected locally with a toast. Only a
            // valid name opens the loading dialog, which success() or error() closes.
            if (TextUtils.isEmpty(name)) {
                showError(getString(com.jallaza.im.R.string.name_not_null));
            } else if (name.length() > MAX) {
                showError(getString(com.jallaza.im.R.string.my_name_edit));
            } else {
                CommonDialogUtil.createLoadingDialog(this,0,false);
                mPresenter.updateInfo(vName.getText().toString());
            }
        } else {
            mTopBar.hide(TopBar.LEFT_IMG)
                    .leftText(com.jallaza.im.R.string.my_cancle, v -> {
                        setCancle();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
            //光标移到到最后
            vName.setSelection(vName.getText().toString().length());
            //可编辑
            vName.setEnabled(true);
            vGender.setEnabled(true);
            vGenderRight.setVisibility(View.VISIBLE);
            // The phone text changes colour only to mark edit mode; the phone itself is never sent
            // by updateInfo.
            vPhoneContent.setTextColor(getResources().getColor(com.jallaza.im.R.color.text_color_2));
            mTopBar.rightText(R.string.user_info2_save, this::topRightOnClick);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns to view mode without restoring the original text, so a typed but unsaved name stays
     * in the field.
     */
    private void setCancle() {
        mTopBar.hide(TopBar.LEFT_TEXT)
                .leftImg(com.peldetor.im.R.drawable.top_back_black, view -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
        //不可编辑
        vName.setEnabled(false);
        vGender.setEnabled(false);
        vGenderRight.setVisibility(View.GONE);
        vPhoneContent.setTextColor(getResources().getColor(com.jallaza.im.R.color.title_color));
        mTopBar.rightText(R.string.user_info2_edit, this::topRightOnClick);
    }

    /**
     * Back in edit mode leaves edit mode instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (canEdit()) {
            setCancle();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The enabled state of the name field is the only record of which mode the screen is in.
     */
    private boolean canEdit() {
        return vName.isEnabled();
    }

    @Override
    protected UserInfo2Presenter initPresenter() {
        return new UserInfo2PresenterImpl();
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showInfo(UserInfo info) {
        vName.setText(info.getDisplayName());
        vPhoneContent.setText(info.getPhone());
    }

    @Override
    public void success() {
        // Resets the screen to view mode, then finishes. The result intent carries no extras, so
        // the caller has to re-read the user info itself.
        CommonDialogUtil.closeLoadingDialog(this);
        vName.setEnabled(false);
        vGender.setEnabled(false);
        mTopBar.rightText(R.string.user_info2_edit, this::topRightOnClick);
        vGenderRight.setVisibility(View.GONE);
        ToastUtils.showToast(getString(R.string.user_info2_fix_success));
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void error(String message) {
        CommonDialogUtil.closeLoadingDialog(this);
        ToastUtils.showToast(message);
    }

    @Override
    public void error(int resId) {
        CommonDialogUtil.closeLoadingDialog(this);
        ToastUtils.showToast(getString(resId));
    }
}
