/*
 * Shows a password-setting screen whose view model drives toasts, navigation and password
 * visibility through observed live data. bind() must run before initData(), because the observers
 * use the binding and view model that bind() creates. Either the top bar's right-side text or the
 * view model's navigation event leads to toMain(), which runs the login use case and then starts
 * the main screen.
 */
package com.ixvenor.eop.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.framework.core.ViewModelFactory;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.login.viewmodel.SetPasswordViewModel;
import com.ixvenor.eop.test.databinding.ActivitySetPasswordBinding;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.R;

public class SetPasswordActivity extends BaseActivity {

    private ActivitySetPasswordBinding mDataBinding;

    private SetPasswordViewModel mViewModel;

    public static void start(Activity context) {
        Intent starter = new Intent(context, SetPasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind();
        // The top bar's left image is hidden, and the right-hand skip text calls toMain()
        // directly, without setting a password.
        TopBar.inflate(this).hide(TopBar.LEFT_IMG).rightText(R.string.splash_skip, view -> {
            toMain();
        });
        initData();
    }

    private void initData() {
        mViewModel.mToast.observe(this, ToastUtils::showToast);
        mViewModel.mNavigationToMain.observe(this, o->{
            toMain();
        });
        mViewModel.mShowPws.observe(this, show -> {
            if (show) {
                mDataBinding.code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mDataBinding.code.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // After the transformation method changes, the delayed call moves the cursor back to
            // the end of the text, 50 ms later.
            mDataBinding.code.postDelayed(() -> mDataBinding.code.setSelection(mDataBinding.code.length()), 50);
        });
    }

    private void bind() {
        // The layout is inflated with no parent and then bound, so DataBindingUtil.bind returns
        // the generated binding for this root before it becomes the content view.
        View root = getLayoutInflater().inflate(com.ixvenor.eop.test.R.layout.activity_set_password, null, false);
        mDataBinding = DataBindingUtil.bind(root);
        setContentView(root);
        mViewModel = ViewModelFactory.create(SetPasswordViewModel.class);
        mDataBinding.setModel(mViewModel);
        // Setting the lifecycle owner lets the layout's live-data expressions refresh while the
        // activity is active.
        mDataBinding.setLifecycleOwner(this);
        mDataBinding.pswLevel.bindEditText(mDataBinding.code);
    }

    private void toMain() {
        // doLogin runs before MainActivity starts, and this activity is not finished here.
        IMLoginUseCase.doLogin();
        MainActivity.start(this);
    }
}
