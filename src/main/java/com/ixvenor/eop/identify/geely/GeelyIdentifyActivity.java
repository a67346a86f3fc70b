/*
 * Shows a domain-account form that either logs in (type 0) or runs a combined identity check (type
 * 1), chosen by the launch extras. onCreate injects those extras, inflates the binding and calls
 * initView. initView wires the listeners, prefills the account and keeps the submit button
 * disabled until setLoginState accepts the input. Every click passes through an advice method that
 * drops rapid repeats using shared AspectHookManager state, then runs its matching body method.
 * Submitting shows a loading popup and hands account, password and domain to the presenter, whose
 * callbacks close the popup and then navigate or toast.
 */
package com.ixvenor.eop.identify.geely;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.briroza.platform.common.emoji.SimpleTextWater;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.login.PhoneVerifyActivity;
import com.ixvenor.eop.module.workbench.dispatch.WorkBenchDispatch;
import com.ixvenor.eop.test.databinding.ActivityGeelyIdentifyBinding;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.R;
import com.peldetor.im.utils.AppUtil;
import com.peldetor.path.OaApp;
import com.peldetor.util.aspect.CanDoubleClick;
import com.peldetor.util.aspect.NoDoubleClickUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import kotlin.Triple;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 域账号登录/认证页面
 */
@Route(path = OaApp.activity_geelyIdentifyActivity)
public class GeelyIdentifyActivity extends BaseActivity<GeelyIdentifyPresenter> implements GeelyIdentifyPresenter.GeelyIdentifyView {

    /**
     * View binding inflated in onCreate; every later view access goes through it, so nothing may
     * touch it before onCreate has run.
     */
    ActivityGeelyIdentifyBinding mBinding;
    /**
     * Filled by injection from the launch extra. A value of 1 selects the check flow and its
     * labels; any other value selects the login flow.
     */
    @Autowired(name = "key_param_identify_type")
    int mType = 0;//0 登录，1，融合认证
    /**
     * Bench passed in by the caller. In the check flow a fromType of 2 hides the switch-login-type
     * link. The bench is also forwarded to phone verification and to the workbench dispatch after
     * success, and may be null when the extra is absent.
     */
    @Autowired(name = "key_param_bench")
    BenchInfo mBenchInfo;
    @Autowired(name = "key_param_login_phone")
    String mLoginPhone;
    /**
     * When empty, isNeedSaveCorpConfig returns true and the account prefill falls back to the
     * login phone. When set, only the stored account is used.
     */
    @Autowired(name = "key_param_corp_name")
    String corpName;
    /**
     * Holds the popup from the latest showLoading call; each presenter callback dismisses it only
     * when it is non-null.
     */
    BasePopupView loading;
    private TopBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads mType, mBenchInfo, mLoginPhone and corpName to
        // choose labels and prefill the account.
        ARouter.getInstance().inject(this);
        mBinding = ActivityGeelyIdentifyBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
    }

    @Override
    public boolean isNeedSaveCorpConfig() {
        // An empty or null corpName yields true; any non-empty name yields false.
        return TextUtils.isEmpty(corpName);
    }

    /**
     * Wires all listeners, relabels the screen for the check flow, disables submit, and prefills
     * the account and domain. The text watchers are added last, so the prefill itself does not
     * trigger setLoginState and the button stays disabled until the user edits a field.
     */
    public void initView() {

        // 点击事件经由防重复点击的切面分发
        mBinding.tvLogin.setOnClickListener(v -> {
            // Each listener builds a join point from its static part, with the clicked view as the
            // only argument, and hands it to its advice method. The advice reads that view back to
            // decide whether the click is a repeat.
            JoinPoint joinPoint = Factory.makeJP(loginJoinPoint, this, this, v);
            loginAdvice(this, v, joinPoint, AspectHookManager.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        mBinding.tvDomainSwitch.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(domainSwitchJoinPoint, this, this, v);
            domainSwitchAdvice(this, v, joinPoint, AspectHookManager.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        mBinding.tvChangeLoginType.setOnClickListener(v -> {
            JoinPoint joinPoint = Factory.makeJP(changeLoginTypeJoinPoint, this, this, v);
            changeLoginTypeAdvice(this, v, joinPoint, AspectHookManager.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        mTopBar = TopBar.inflate(this);
        mTopBar.leftImg(R.drawable.top_back_black, v -> {
            JoinPoint joinPoint = Factory.makeJP(topBackJoinPoint, this, this, v);
            topBackAdvice(this, v, joinPoint, AspectHookManager.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
        // When AppUtil.isJixin() holds, the back arrow and the switch-login-type link are both
        // hidden, whatever mType is.
        if (AppUtil.isJixin()) {
            mTopBar.hide(TopBar.LEFT_IMG);
            mBinding.tvChangeLoginType.setVisibility(View.GONE);
        }
        mBinding.ivPwdEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //显示密码
            mBinding.etPassword.setTransformationMethod(isChecked ?
                    HideReturnsTransformationMethod.getInstance() // 显示密码
                    : PasswordTransformationMethod.getInstance());// 隐藏密码

            // Restores the cursor to the end of the text 50 ms later, after the transformation
            // change has been applied to the field.
            mBinding.etPassword.postDelayed(() -> mBinding.etPassword.setSelection(mBinding.etPassword.length()), 50);
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        mBinding.etPassword.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done action submits only while the button is enabled, that is, once
            // setLoginState has accepted the input. Done is consumed either way, and other actions
            // fall through to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mBinding.tvLogin.isEnabled()) {
                    mBinding.tvLogin.performClick();
                }
                return true;
            }
            return false;
        });
        mBinding.etAccount.setOnFocusChangeListener((v, hasFocus) -> {
            // Selecting the parent on focus lets the container show which field is active. This
            // assumes each field's direct parent is a ViewGroup, or the cast fails.
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.setSelected(hasFocus);
        });
        mBinding.etPassword.setOnFocusChangeListener((v, hasFocus) -> {
            ViewGroup parent = (ViewGroup) v.getParent();
            parent.setSelected(hasFocus);
        });
        // Check flow: relabel the title and button and show the tip. The alternative-verification
        // link is shown unless the bench came with fromType 2.
        if (mType == 1) {
            mBinding.tvDomain.setText("域账号认证");
            mBinding.tvLogin.setText("认证");
            if (mBenchInfo != null && mBenchInfo.getFromType() == 2) {
                mBinding.tvChangeLoginType.setVisibility(View.GONE);
            } else {
                mBinding.tvChangeLoginType.setVisibility(View.VISIBLE);
                mBinding.tvChangeLoginType.setText("无域账号认证");
            }
            mBinding.tvTip.setVisibility(View.VISIBLE);
        }
        testQuickLogin();
        // Submit starts disabled and is turned on only by setLoginState, which runs from the
        // watchers added below.
        mBinding.tvLogin.setEnabled(false);

        String domain = CommonHelper.getGeelyDomain();
        String defaultAccount = CommonHelper.getGeelyAccount();
        // Without a corp name, the stored account wins and the login phone is the fallback. With a
        // corp name, the stored account is used even when it is empty.
        if (TextUtils.isEmpty(corpName)) {
            if (!TextUtils.isEmpty(defaultAccount)) {
                mBinding.etAccount.setText(defaultAccount);
            } else {
                mBinding.etAccount.setText(mLoginPhone);
            }
        } else {
            mBinding.etAccount.setText(defaultAccount);
        }
        // A stored domain is shown with a leading "@", which loginByDomain and checkByDomain strip
        // off again with substring(1). For example, "@corp" is sent as "corp".
        if (!TextUtils.isEmpty(domain)) {
            mBinding.tvDomainSwitch.setText("@" + domain);
        } else {
            mBinding.tvDomainSwitch.setText(R.string.login_domain_account_geely);
        }

        mBinding.etAccount.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(Editable s) {
                setLoginState();
            }
        });
        mBinding.etPassword.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(Editable s) {
                setLoginState();
            }
        });
    }

    private void onTestLoginClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(testLoginJoinPoint, this, this, view);
        AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
        testLoginAdvice(this, view, joinPoint, aspectHookManager, (ProceedingJoinPoint) joinPoint);

    }

    /**
     * Repeat-click filter in front of loginBody. A view without click listeners runs the body at
     * once. If the same view and join-point text were recorded last, and neither the shared flag
     * nor a CanDoubleClick annotation on the view's class allows repeats, isDoubleClick decides
     * between running the body and dropping the click, and the shared state is left unchanged.
     * Otherwise the view, the name, the flag and the click time are recorded before the body runs.
     */
    private static final void loginAdvice(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint, AspectHookManager aspectHookManager, ProceedingJoinPoint proceedingJoinPoint) {
        // The last join-point argument is the clicked view; a last argument that is not a View
        // would fail the casts below.
        Object object = proceedingJoinPoint.getArgs()[proceedingJoinPoint.getArgs().length - 1];
        String joinPointName = proceedingJoinPoint.toString();
        if (object != null && !((View) object).hasOnClickListeners()) {//没有点击事件
            loginBody(geely, v, proceedingJoinPoint);
            return;
        }
        // The join-point text comes from the static part's signature, so the same view reached
        // through another action is not treated as a repeat.
        if (object != null && object == AspectHookManager.getLastView(aspectHookManager)
                && AspectHookManager.getLastJoinPointName(aspectHookManager).equals(joinPointName)) {//重复点击
            if (!AspectHookManager.getCanDoubleClick(aspectHookManager)
                    && object.getClass().getAnnotation(CanDoubleClick.class) == null) {//不可以重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
                    loginBody(geely, v, proceedingJoinPoint);
                } else {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick====被拦截了");
                }
                return;
            }
        }
        XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
        // Recording the view and name is what lets the next tap on the same view be recognised as
        // a repeat. The flag is reset to false, so repeats are blocked by default.
        AspectHookManager.setLastView(aspectHookManager, (View) object);
        AspectHookManager.setLastJoinPointName(aspectHookManager, joinPointName);
        AspectHookManager.setCanDoubleClick(aspectHookManager, false);
        // The shared lastClickTime is stamped only on this accepted path; the repeat branch above
        // leaves it as it was.
        NoDoubleClickUtils.lastClickTime = System.currentTimeMillis();
        loginBody(geely, v, proceedingJoinPoint);
    }

    /**
     * Same filter as loginAdvice, guarding domainSwitchBody. The last view and name are shared by
     * all advice methods, so tapping a different control in between clears repeat detection.
     */
    private static final void domainSwitchAdvice(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint, AspectHookManager aspectHookManager, ProceedingJoinPoint proceedingJoinPoint) {
        Object object = proceedingJoinPoint.getArgs()[proceedingJoinPoint.getArgs().length - 1];
        String joinPointName = proceedingJoinPoint.toString();
        if (object != null && !((View) object).hasOnClickListeners()) {//没有点击事件
            domainSwitchBody(geely, v, proceedingJoinPoint);
            return;
        }
        if (object != null && object == AspectHookManager.getLastView(aspectHookManager)
                && AspectHookManager.getLastJoinPointName(aspectHookManager).equals(joinPointName)) {//重复点击
            if (!AspectHookManager.getCanDoubleClick(aspectHookManager)
                    && object.getClass().getAnnotation(CanDoubleClick.class) == null) {//不可以重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
                    domainSwitchBody(geely, v, proceedingJoinPoint);
                } else {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick====被拦截了");
                }
                return;
            }
        }
        XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
        AspectHookManager.setLastView(aspectHookManager, (View) object);
        AspectHookManager.setLastJoinPointName(aspectHookManager, joinPointName);
        AspectHookManager.setCanDoubleClick(aspectHookManager, false);
        NoDoubleClickUtils.lastClickTime = System.currentTimeMillis();
        domainSwitchBody(geely, v, proceedingJoinPoint);
    }

    /**
     * Same filter as loginAdvice, guarding changeLoginTypeBody, which finishes the activity, so a
     * dropped repeat avoids a second navigation.
     */
    private static final void changeLoginTypeAdvice(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint, AspectHookManager aspectHookManager, ProceedingJoinPoint proceedingJoinPoint) {
        Object object = proceedingJoinPoint.getArgs()[proceedingJoinPoint.getArgs().length - 1];
        String joinPointName = proceedingJoinPoint.toString();
        if (object != null && !((View) object).hasOnClickListeners()) {//没有点击事件
            changeLoginTypeBody(geely, v, proceedingJoinPoint);
            return;
        }
        if (object != null && object == AspectHookManager.getLastView(aspectHookManager)
                && AspectHookManager.getLastJoinPointName(aspectHookManager).equals(joinPointName)) {//重复点击
            if (!AspectHookManager.getCanDoubleClick(aspectHookManager)
                    && object.getClass().getAnnotation(CanDoubleClick.class) == null) {//不可以重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
                    changeLoginTypeBody(geely, v, proceedingJoinPoint);
                } else {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick====被拦截了");
                }
                return;
            }
        }
        XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
        AspectHookManager.setLastView(aspectHookManager, (View) object);
        AspectHookManager.setLastJoinPointName(aspectHookManager, joinPointName);
        AspectHookManager.setCanDoubleClick(aspectHookManager, false);
        NoDoubleClickUtils.lastClickTime = System.currentTimeMillis();
        changeLoginTypeBody(geely, v, proceedingJoinPoint);
    }

    /**
     * Same filter as loginAdvice, guarding the back arrow's topBackBody.
     */
    private static final void topBackAdvice(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint, AspectHookManager aspectHookManager, ProceedingJoinPoint proceedingJoinPoint) {
        Object object = proceedingJoinPoint.getArgs()[proceedingJoinPoint.getArgs().length - 1];
        String joinPointName = proceedingJoinPoint.toString();
        if (object != null && !((View) object).hasOnClickListeners()) {//没有点击事件
            topBackBody(geely, v, proceedingJoinPoint);
            return;
        }
        if (object != null && object == AspectHookManager.getLastView(aspectHookManager)
                && AspectHookManager.getLastJoinPointName(aspectHookManager).equals(joinPointName)) {//重复点击
            if (!AspectHookManager.getCanDoubleClick(aspectHookManager)
                    && object.getClass().getAnnotation(CanDoubleClick.class) == null) {//不可以重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
                    topBackBody(geely, v, proceedingJoinPoint);
                } else {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick====被拦截了");
                }
                return;
            }
        }
        XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
        AspectHookManager.setLastView(aspectHookManager, (View) object);
        AspectHookManager.setLastJoinPointName(aspectHookManager, joinPointName);
        AspectHookManager.setCanDoubleClick(aspectHookManager, false);
        NoDoubleClickUtils.lastClickTime = System.currentTimeMillis();
        topBackBody(geely, v, proceedingJoinPoint);
    }

    /**
     * Same filter for sheet-item clicks. The join-point arguments are position, text and view, so
     * the view still comes last as the shared logic expects.
     */
    private static final void shareItemAdvice(GeelyIdentifyActivity geely, int position, String text, View view, JoinPoint joinPoint, AspectHookManager aspectHookManager, ProceedingJoinPoint proceedingJoinPoint) {
        Object object = proceedingJoinPoint.getArgs()[proceedingJoinPoint.getArgs().length - 1];
        String joinPointName = proceedingJoinPoint.toString();
        if (object != null && !((View) object).hasOnClickListeners()) {//没有点击事件
            shareItemBody(geely, position, text, view, proceedingJoinPoint);
            return;
        }
        if (object != null && object == AspectHookManager.getLastView(aspectHookManager)
                && AspectHookManager.getLastJoinPointName(aspectHookManager).equals(joinPointName)) {//重复点击
            if (!AspectHookManager.getCanDoubleClick(aspectHookManager)
                    && object.getClass().getAnnotation(CanDoubleClick.class) == null) {//不可以重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
                    shareItemBody(geely, position, text, view, proceedingJoinPoint);
                } else {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick====被拦截了");
                }
                return;
            }
        }
        XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
        AspectHookManager.setLastView(aspectHookManager, (View) object);
        AspectHookManager.setLastJoinPointName(aspectHookManager, joinPointName);
        AspectHookManager.setCanDoubleClick(aspectHookManager, false);
        NoDoubleClickUtils.lastClickTime = System.currentTimeMillis();
        shareItemBody(geely, position, text, view, proceedingJoinPoint);
    }

    /**
     * Same filter as loginAdvice, guarding testLoginBody.
     */
    private static final void testLoginAdvice(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint, AspectHookManager aspectHookManager, ProceedingJoinPoint proceedingJoinPoint) {
        Object object = proceedingJoinPoint.getArgs()[proceedingJoinPoint.getArgs().length - 1];
        String joinPointName = proceedingJoinPoint.toString();
        if (object != null && !((View) object).hasOnClickListeners()) {//没有点击事件
            testLoginBody(geely, v, proceedingJoinPoint);
            return;
        }
        if (object != null && object == AspectHookManager.getLastView(aspectHookManager)
                && AspectHookManager.getLastJoinPointName(aspectHookManager).equals(joinPointName)) {//重复点击
            if (!AspectHookManager.getCanDoubleClick(aspectHookManager)
                    && object.getClass().getAnnotation(CanDoubleClick.class) == null) {//不可以重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
                    testLoginBody(geely, v, proceedingJoinPoint);
                } else {
                    XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick====被拦截了");
                }
                return;
            }
        }
        XLog.d(AspectHookManager.getTag(aspectHookManager), "OnLambdaClick");
        AspectHookManager.setLastView(aspectHookManager, (View) object);
        AspectHookManager.setLastJoinPointName(aspectHookManager, joinPointName);
        AspectHookManager.setCanDoubleClick(aspectHookManager, false);
        NoDoubleClickUtils.lastClickTime = System.currentTimeMillis();
        testLoginBody(geely, v, proceedingJoinPoint);
    }

    /**
     * Type 1 runs the check flow and any other type runs the login flow; both show loading and
     * call the presenter. The click is reported to the analytics tracker after the action.
     */
    private static final void loginBody(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint) {
        if (geely.mType == 1) {
            geely.checkByDomain();
        } else {
            geely.loginByDomain();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the domain picker, then reports the click to the analytics tracker.
     */
    private static final void domainSwitchBody(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint) {
        geely.showShareDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Leaves for phone verification and finishes this screen. The check flow passes the stored
     * sb_mobile value with the bench; the login flow passes the login phone, the value 13 and no
     * bench.
     */
    private static final void changeLoginTypeBody(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint) {
        if (geely.mType == 1) {// 1 融合认证 0 登录
            PhoneVerifyActivity.start(MFSPHelper.getString("sb_mobile"), geely.mBenchInfo);
        } else {
            PhoneVerifyActivity.start(geely.mLoginPhone, 13, null);
        }
        geely.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The back arrow only finishes the activity; the tracker still records the click.
     */
    private static final void topBackBody(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint) {
        geely.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void testQuickLogin() {

    }

    /**
     * Shows TestLoginModel.dates as a centred list. Choosing an entry reads the same index from
     * TestLoginModel.arrayList, so the two lists must line up. It fills the account and password
     * from the entry's second and third values and submits through performClick, which goes
     * through loginAdvice.
     */
    private static final void testLoginBody(GeelyIdentifyActivity geely, View v, JoinPoint joinPoint) {
        new XPopup.Builder(geely)
                .asCenterList("选择账号直接登录", TestLoginModel.dates, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        Triple<String, String, String> triple = TestLoginModel.arrayList.get(position);
                        geely.mBinding.etAccount.setText(triple.getSecond());
                        geely.mBinding.etPassword.setText(triple.getThird());
                        geely.mBinding.tvLogin.performClick();
                    }
                })
                .show();
    }

    /**
     * Offers the three domains in a fixed order. dealShareClick maps the item position back to a
     * label, so the order of the addSheet calls must match its switch. Item clicks pass through
     * shareItemAdvice first.
     */
    private void showShareDialog() {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.login_domain_account_geely);
        builder.addSheet(R.string.login_domain_account_smart);
        builder.addSheet(R.string.login_domain_account_zeek);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        dialog.setOnItemClickListener((position, text, view) -> {
            // The position is boxed so it fits the join point's Object argument array ahead of
            // text and view.
            JoinPoint joinPoint = Factory.makeJP(shareItemJoinPoint, this, this, new Object[]{Conversions.intObject(position), text, view});
            shareItemAdvice(this, position, text, view, joinPoint, AspectHookManager.aspectOf(), (ProceedingJoinPoint) joinPoint);
        });
    }

    private static final void shareItemBody(GeelyIdentifyActivity geely, int position, String text, View view, JoinPoint joinPoint) {
        geely.dealShareClick(position);
    }

    /**
     * Maps the sheet position to a label and an input hint. Positions 1 and 2 select the second
     * and third domains with the second hint; 0 or any other value falls back to the first domain
     * and the first hint. For example, position 2 shows the third label, whose text then feeds the
     * submit methods.
     */
    private void dealShareClick(int position) {
        int stringRedId;
        int hintResId = R.string.login_domain_account_input_hint2;
        switch (position) {
            case 1:
                stringRedId = R.string.login_domain_account_smart;
                break;
            case 2:
                stringRedId = R.string.login_domain_account_zeek;
                break;
            default:
                stringRedId = R.string.login_domain_account_geely;
                hintResId = R.string.login_domain_account_input_hint;
                break;
        }
        mBinding.tvDomainSwitch.setText(stringRedId);
        mBinding.etAccount.setHint(hintResId);
    }

    /**
     * Runs after every edit of either field. Enables submit only when the account is non-empty and
     * the password has at least 8 characters; for example, a 7-character password keeps the button
     * disabled and an 8-character one enables it.
     */
    private void setLoginState() {
        String accoutInfo = mBinding.etAccount.getText().toString();
        String password = mBinding.etPassword.getText().toString();
        if (TextUtils.isEmpty(accoutInfo) || TextUtils.isEmpty(password) || password.length() < 8) {
            mBinding.tvLogin.setEnabled(false);
        } else {
            mBinding.tvLogin.setEnabled(true);
        }
    }

    private void loginByDomain() {
        String userName = mBinding.etAccount.getText().toString();
        String password = mBinding.etPassword.getText().toString();
        showLoading();
        // The domain sent is the label text minus its first character.
        mPresenter.login(userName, password, mBinding.tvDomainSwitch.getText().toString().substring(1));
    }

    /**
     * Takes the same inputs as loginByDomain, but asks the presenter to run the check flow instead
     * of a login.
     */
    private void checkByDomain() {
        String userName = mBinding.etAccount.getText().toString();
        String password = mBinding.etPassword.getText().toString();
        showLoading();
        mPresenter.check(userName, password, mBinding.tvDomainSwitch.getText().toString().substring(1));
    }

    @Override
    public void gotoMainActivity() {
        if (loading != null) {
            loading.smartDismiss();
        }
        MainActivity.start(GeelyIdentifyActivity.this);
    }

    @Override
    public void gotoWorkBenchH5Activity(String targetAppId) {
        if (loading != null) {
            loading.smartDismiss();
        }
        WorkBenchDispatch.skipByLogin(mBenchInfo, targetAppId);
    }

    @Override
    protected GeelyIdentifyPresenter initPresenter() {
        // The presenter is bound to this view, so its results arrive in the callback methods here.
        return new GeelyIdentifyPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses whatever dialog the DialogUtils singleton holds before the base teardown.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        // Failure callback: closing the loading popup lets the user retry, then the message is
        // shown as a toast.
        if (loading != null) {
            loading.smartDismiss();
        }
        ToastUtils.showToast(msg);
    }

    /**
     * A loading popup that touches outside cannot close; it stays up until a presenter callback
     * dismisses it.
     */
    public void showLoading() {
        loading = new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .asLoading().show();
    }

    /**
     * Static join-point descriptors, one per click action, filled by the static block below. The
     * listeners read them for every click, so they must be set before any click arrives.
     */
    private static JoinPoint.StaticPart shareItemJoinPoint = null;
    private static JoinPoint.StaticPart testLoginJoinPoint = null;
    private static JoinPoint.StaticPart topBackJoinPoint = null;
    private static JoinPoint.StaticPart changeLoginTypeJoinPoint = null;
    private static JoinPoint.StaticPart domainSwitchJoinPoint = null;
    private static JoinPoint.StaticPart loginJoinPoint = null;

    // 放在连接点字段声明之后，避免被其初始值覆盖
    static {
        initJoinPoints();
    }

    /**
     * Builds each static part from a Factory tied to this class. The method signature given here
     * becomes part of the join-point text that the advice methods compare, so actions with equal
     * signatures would count as repeats of one another.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GeelyIdentifyActivity.java", GeelyIdentifyActivity.class);
        shareItemJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$showShareDialog$10", "com.ixvenor.eop.identify.geely.GeelyIdentifyActivity", "int:java.lang.String:android.view.View", "position:text:view", "", "void"), 191);
        testLoginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$testQuickLogin$9", "com.ixvenor.eop.identify.geely.GeelyIdentifyActivity", "android.view.View", "v", "", "void"), 170);
        topBackJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$3", "com.ixvenor.eop.identify.geely.GeelyIdentifyActivity", "android.view.View", "view", "", "void"), 0);
        changeLoginTypeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$2", "com.ixvenor.eop.identify.geely.GeelyIdentifyActivity", "android.view.View", "v", "", "void"), 0);
        domainSwitchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$1", "com.ixvenor.eop.identify.geely.GeelyIdentifyActivity", "android.view.View", "v", "", "void"), 0);
        loginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0", "com.ixvenor.eop.identify.geely.GeelyIdentifyActivity", "android.view.View", "v", "", "void"), 0);
    }
}
