/*
 * Phone login screen: the user types a number, requests a verification code, enters it and logs in
 * through `LoginPresenter`. The activity validates input, then calls the presenter. In return it
 * implements the `View` methods: `alert` for inline notices, `timeStart` for a 60-second resend
 * countdown, `loginSuccess` to open `MainActivity`, and `showLoading`/`closeLoading`. Text
 * watchers enable the login button only while both fields hold text. A layout listener scrolls the
 * form up when part of the window is covered, such as by the soft keyboard. `countDownDisposable`
 * holds the running countdown and is disposed in `onDestroy`.
 */
package com.ixvenor.eop.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.route.WebRouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.test.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import commondialog.CommonDialogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginPresenter.View {
    /**
     * 节流时间
     */
    private static final int THROTTLETIME = 1000;
    /**
     * 读秒时间
     */
    private static final int TIME = 60;
    /**
     * Set in the countdown's `onSubscribe`; disposed in `onDestroy` so no tick updates views after
     * the screen is gone.
     */
    private Disposable countDownDisposable;
    @BindView(com.peldetor.fmeeting.R.id.number)
    EditText number;
    @BindView(R.id.user_agreement_txt)
    TextView userAgreementTxt;
    @BindView(R.id.clearAccount)
    ImageView clearAccount;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.login_botton)
    Button loginBotton;
    @BindView(R.id.notice_tv)
    TextView noticeTv;
    @BindView(R.id.center_line)
    View centerLine;
    @BindView(R.id.center_line2)
    View centerLine2;
    @BindView(R.id.parent_login)
    RelativeLayout parent;
    @BindView(R.id.user_agreement_checkbox)
    CheckBox userAgreementCheckbox;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {

        // Pre-fills the stored phone and places the cursor after its last digit.
        String phone = CommonHelper.getLoginConfig().getmUserInfo().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            number.setText(phone);
            number.setSelection(phone.length());
            clearAccount.setVisibility(View.VISIBLE);
        } else {
            clearAccount.setVisibility(View.GONE);
        }
        // `throttleFirst` lets the first click through and drops others for 1000 ms: taps at 0,
        // 400 and 1100 ms run the handler at 0 and 1100 only.
        RxView.clicks(sendCode).throttleFirst(THROTTLETIME, TimeUnit.MILLISECONDS).subscribe((o) -> sendCode());
        RxView.clicks(loginBotton).throttleFirst(THROTTLETIME, TimeUnit.MILLISECONDS).subscribe((o) -> loginPhone());
        //设置用户协议下划线
        userAgreementTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userAgreementTxt.getPaint().setAntiAlias(true);
        userAgreementTxt.setOnClickListener(v -> {
            // Opens the user agreement page through `WebRouter`, with a token attached.
            WebRouter.toWebWithToken(LoginActivity.this, "https://www.company.example/app-user-agreement.html");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the number field has text.
                if (s == null || s.length() == 0) {
                    clearAccount.setVisibility(View.GONE);
                } else {
                    clearAccount.setVisibility(View.VISIBLE);
                }
                // The same both-fields-non-empty rule is repeated in the password watcher, so an
                // edit to either field updates the button. Any edit also hides the inline notice.
                if (TextUtils.isEmpty(password.getText()) || TextUtils.isEmpty(number.getText())) {
                    loginBotton.setEnabled(false);
                } else {
                    loginBotton.setEnabled(true);
                }
                noticeTv.setVisibility(View.GONE);
            }
        });
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(password.getText()) || TextUtils.isEmpty(number.getText())) {
                    loginBotton.setEnabled(false);
                } else {
                    loginBotton.setEnabled(true);
                }
                noticeTv.setVisibility(View.GONE);
            }
        });
        // Each field tints its own underline while focused: the number field drives `centerLine2`
        // and the password field drives `centerLine`.
        number.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                centerLine2.setBackgroundColor(getResources().getColor(com.jallaza.im.R.color.line_focus));
            } else {
                centerLine2.setBackgroundColor(getResources().getColor(com.jallaza.im.R.color.line));
            }
        });
        password.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                centerLine.setBackgroundColor(getResources().getColor(com.jallaza.im.R.color.line_focus));
            } else {
                centerLine.setBackgroundColor(getResources().getColor(com.jallaza.im.R.color.line));
            }
        });
        clearAccount.setOnClickListener(v -> {
            number.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Keeps the login button visible above whatever covers the bottom of the window.
        addLayoutListener(parent, loginBotton);
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        PeldetorStatistics.onEvent("Click_getMes11");
        // The number is checked before the loading dialog appears, so an invalid number only shows
        // an inline notice.
        if (!DeviceUtil.checkMobile(number.getText().toString())) {
            alert(R.string.phone_error);
            return;
        }
        showLoading();
        mPresenter.sendCode(number.getText().toString());
    }

    @Override
    public void alert(int id) {
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(id);
    }

    @Override
    public void alert(String msg) {
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(msg);
    }

    /**
     * Runs after every layout pass. The hidden height is the root height minus the visible frame's
     * bottom. For example, with a root of 2000 px and `rect.bottom` at 1200, 800 px is hidden,
     * which is above 200. If the button's bottom sits at 1350 in the window, the form scrolls up
     * by 150. A hidden height of 200 or less scrolls back to 0.
     */
    private void addLayoutListener(final View main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    Rect rect = new Rect();
                    main.getWindowVisibleDisplayFrame(rect);
                    int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                    if (mainInvisibleHeight > 200) {
                        int[] location = new int[2];
                        scroll.getLocationInWindow(location);
                        int srollHeight = (location[1] + scroll.getHeight()) - rect.bottom;
                        if (srollHeight > 0) {
                            main.scrollBy(0, srollHeight);
                        }
                    } else {
                        main.scrollTo(0, 0);
                    }
                });
    }


    /**
     * 登录
     */
    private void loginPhone() {
        // The checks run in order (agreement, then phone, then code); the first failure is shown
        // and nothing is sent.
        if (!userAgreementCheckbox.isChecked()) {
            alert(R.string.login_user_agreement_error);
            return;
        }
        if (!DeviceUtil.checkMobile(number.getText().toString())) {
            alert(R.string.phone_error);
            return;
        }
        if (TextUtils.isEmpty(password.getText())) {
            alert(R.string.no_empty_code);
            return;
        }
        String code = password.getText().toString();
        PeldetorStatistics.onEvent("Click_login11");
        showLoading();
        mPresenter.loginPhone(number.getText().toString(), code);
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void timeStart() {
        sendCode.setEnabled(false);
        sendCode.setTextAppearance(this, R.style.login_countdown);
        // `interval` emits 0, 1, 2… starting at once, and `take(TIME + 1)` keeps 0..60. These map
        // to 60..0, so the label counts from "60s" to "0s" over 60 seconds before `onComplete`
        // runs. `observeOn` the main thread is required because each tick changes views.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(TIME + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long number) throws Exception {
                        return TIME - number;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long number) {
                        sendCode.setBackground(null);
                        sendCode.setText(number + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // When the countdown ends, the button is re-enabled and its normal style
                        // and label are restored.
                        sendCode.setEnabled(true);
                        sendCode.setTextAppearance(getContext(), R.style.login_code);
                        sendCode.setText(com.jallaza.im.R.string.login_code);
                    }
                });

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loginSuccess(SBLoginBean sbLoginBean) {
        // `finish` removes the login screen, so going back from the main screen does not return
        // here.
        MainActivity.start(this);
        finish();
    }

    @Override
    public void closeLoading() {
        CommonDialogUtil.closeLoadingDialog(this);
    }

    @Override
    public void showLoading() {
        CommonDialogUtil.createLoadingDialog(this, 0, false);
    }
}
