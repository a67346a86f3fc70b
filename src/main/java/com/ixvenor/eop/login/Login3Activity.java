/*
 * Password login screen. start() packs the phone, corp name and corp id into the intent, and
 * onCreate binds the layout and view model before initData reads those extras back. initData then
 * wires LiveData observers that turn view-model events into toasts, navigation, password
 * visibility and an error dialog. A loading dialog opened before login stays up until a toast, the
 * error dialog or onDestroy dismisses it.
 */
package com.ixvenor.eop.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.core.ViewModelFactory;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.login.viewmodel.LoginActivityViewModel;
import com.ixvenor.eop.test.databinding.ActivityLogin3Binding;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.R;

/**
 * 密码登录页面
 */
public class Login3Activity extends BaseActivity {

    private ActivityLogin3Binding mDataBinding;
    private LoginActivityViewModel mViewModel;
    private TopBar mTopBar;
    private String corpName;

    /**
     * The three extras set here are read back in initData under the same LoginConfigCode keys.
     */
    public static void start(Activity activity, String phone, String corpName, String corpId) {
        Intent intent = new Intent(activity, Login3Activity.class);
        intent.putExtra(LoginConfigCode.EXTRA_PHONE, phone);
        intent.putExtra(LoginConfigCode.EXTRA_CORP_NAME, corpName);
        intent.putExtra(LoginConfigCode.EXTRA_CORP_ID, corpId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bind must run first because initData uses mDataBinding and mViewModel, and only bind
        // assigns them.
        bind();

        initData();

        initTopBar();
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        mTopBar.leftImg(R.drawable.top_back_black, v -> finish());
    }

    private void initData() {
        Intent intent = getIntent();
        String phone = intent.getStringExtra(LoginConfigCode.EXTRA_PHONE);
        mViewModel.setPhone(phone);
        // The label shows the area prefix, a space and the phone, while the view model keeps only
        // the raw phone.
        mDataBinding.userPhone.setText(CommonHelper.getPhoneArea() + " " + phone);

        corpName = intent.getStringExtra(LoginConfigCode.EXTRA_CORP_NAME);
        // corpId is kept local and not in a field; the observers below capture it for the
        // forget-password and login calls.
        String corpId = intent.getStringExtra(LoginConfigCode.EXTRA_CORP_ID);
        mDataBinding.tvCorpName.setText(corpName);


        mViewModel.mToast.observe(this, toast -> {
            // A toast means the login attempt has ended, so any loading dialog still open is
            // closed first.
            DialogUtils.getInstants().dismiss();
            ToastUtils.showToast(toast);
        });
        //跳转
        mViewModel.mNavigation.observe(this, navigation -> {
            if (navigation.getDestination() == LoginActivityViewModel.Navigation.Destination.FORGET_PWD) {
                PhoneVerifyActivity.start(mViewModel.mPhone.getValue(), LoginConfigCode.SMS_CODE_SET_PASSWORD, corpId);
            } else if (navigation.getDestination() == LoginActivityViewModel.Navigation.Destination.MAIN) {
                MainActivity.start(this);
            } else if (navigation.getDestination() == LoginActivityViewModel.Navigation.Destination.AGREE_ALERT) {
                // The loading dialog cannot be cancelled, so it stays until a toast, the error
                // dialog or onDestroy dismisses it.
                DialogUtils.getInstants().showLoadingDialog(this, "正在登陆中", false);
                mViewModel.login(corpId);
            }
        });
        mViewModel.mShowPws.observe(this, b -> {
            if (b) {
                mDataBinding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mDataBinding.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Changing the transformation method resets the cursor, so after 50 ms the cursor is
            // moved to the end of the text.
            mDataBinding.password.postDelayed(() -> {
                mDataBinding.password.setSelection(mDataBinding.password.length());

            }, 50);
        });
        // The parent's selected state follows the password field's focus.
        mDataBinding.password.setOnFocusChangeListener((v, hasFocus) -> {
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.setSelected(hasFocus);
        });

        // Only a true value acts; it closes the loading dialog and offers a dialog whose confirm
        // opens phone verification with the set-password code type.
        mViewModel.mDialog.observe(this, error -> {
            if (error) {
                DialogUtils.getInstants().dismiss();
                new PeldetorAlertDialog.Builder(this)
                        .setConfirm(R.string.login_forget_password)
                        .setTitle(R.string.login_error_tip)
                        .setConfirmListener((dialog, view) -> PhoneVerifyActivity.start(mViewModel.mPhone.getValue(), LoginConfigCode.SMS_CODE_SET_PASSWORD, corpId))
                        .create().show();
            }
        });
    }

    private void bind() {
        // The layout is inflated with no parent, then bound and set as the content view.
        View view = getLayoutInflater().inflate(com.ixvenor.eop.test.R.layout.activity_login3, null, false);
        mDataBinding = DataBindingUtil.bind(view);
        setContentView(view);

        mViewModel = ViewModelFactory.create(LoginActivityViewModel.class);
        mDataBinding.setModel(mViewModel);
        mDataBinding.setLifecycleOwner(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog still open when the screen goes away.
        DialogUtils.getInstants().dismiss();
    }
}
