/*
 * Screen that checks a phone number by SMS code, then continues on one of three paths chosen by
 * the integer passed as key_sms_code_type: 12 goes to a workbench, 13 goes to the main screen, and
 * any other value goes to password setup. The ViewModel drives the screen through LiveData. A
 * SHOW_WEB_VIEW navigation loads the slide-verification page into the embedded WebView. The page
 * then calls back into PreViewJs, and the slider's session fields go to getCode to request the
 * code. A later LOGIN navigation picks the path from isCheckBoolean. onCreate must call bind
 * before initData and initWebView, because both read mDataBing and mViewModel.
 */
package com.ixvenor.eop.login;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.core.ViewModelFactory;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.FixWebView;
import com.ixvenor.eop.login.bean.PhoneAreaBean;
import com.ixvenor.eop.login.bean.SlideResult;
import com.ixvenor.eop.login.viewmodel.PhoneVerifyViewModel;
import com.ixvenor.eop.module.workbench.dispatch.WorkBenchDispatch;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityPhoneVerifyBinding;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.common.AppManager;
import com.peldetor.common.resultCallback.ActivityResultPermissionUtils;
import com.peldetor.common.resultCallback.Listener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PhoneVerifyActivity extends BaseActivity
{
    private PhoneVerifyViewModel mViewModel;
    /**
     * Set in bind(); every other method reaches views through it, so it is null until onCreate has
     * run bind().
     */
    ActivityPhoneVerifyBinding mDataBing;

    /**
     * Launches from the activity AppManager reports as on top, so a started activity must exist.
     * generalCode picks the title, the button label and the path after login in initData. A
     * non-empty creopID is copied into the ViewModel's cropId. This overload passes no BenchInfo,
     * so workBench stays null.
     */
    public static void start(String phone, int generalCode, String creopID)
    {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        Intent intent = new Intent(topActivity, PhoneVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("key_sms_code_type", generalCode);
        intent.putExtra("corp_id", creopID);
        topActivity.startActivity(intent);
    }


    /**
     * Workbench variant: it always uses code 12 and carries the BenchInfo, so that after
     * verification WorkBenchDispatch.skipByLogin can open it with the current token.
     */
    public static void start(String phone, BenchInfo info)
    {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        Intent intent = new Intent(topActivity, PhoneVerifyActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("key_param_bench_url", info);
        intent.putExtra("key_sms_code_type", 12);
        topActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        bind();
        initTopBar();
        initData();
        initWebView(mDataBing.webView);
    }

    private void bind()
    {
        // Inflating first and then binding lets the same root view go to setContentView. The
        // lifecycle owner is set below so LiveData expressions in the layout refresh.
        View view = getLayoutInflater().inflate(R.layout.activity_phone_verify, null, false);
        mDataBing = DataBindingUtil.bind(view);
        setContentView(view);
        mViewModel = ViewModelFactory.create(PhoneVerifyViewModel.class);
        mDataBing.setModel(mViewModel);
        mDataBing.setLifecycleOwner(this);
        // Shows the stored area prefix as returned; after a pick it is rewritten with a leading
        // plus sign.
        mDataBing.phonePre.setText(CommonHelper.getPhoneArea());
        mDataBing.phonePre.setOnClickListener(v -> startPhoneAreaPicker());

        // Applies the length cap for the current area before the user types.
        checkEditTextLength();
    }

    private void startPhoneAreaPicker()
    {
        // Opens the area picker and waits for its result; a missing PHONE_AREA extra leaves the
        // current area untouched.
        ActivityResultPermissionUtils.startActivityByCallback(new Intent(PhoneVerifyActivity.this, PhoneAreaActivity.class), new Listener()
        {
            @Override
            public void onResult(Intent data)
            {
                PhoneAreaBean areaBean = (PhoneAreaBean) data.getSerializableExtra("PHONE_AREA");
                if (areaBean == null)
                {
                    return;
                }
                // Saved first because checkEditTextLength reads the area back through
                // getPhoneAreaReal.
                CommonHelper.setPhoneArea(areaBean.mobileArea);
                mDataBing.phonePre.setText(String.format("+%s", areaBean.mobileArea));
                checkEditTextLength();
            }
        });

    }

    /**
     * Caps phone input at 11 characters for area 86 and at 13 otherwise. A filter does not shorten
     * text already present, so for 86 a longer number is cut by hand: 123456789012 becomes
     * 12345678901. Other areas only widen the cap, so nothing is trimmed there.
     */
    final void checkEditTextLength()
    {
        if (TextUtils.equals(CommonHelper.getPhoneAreaReal(), "86"))
        {
            mDataBing.phone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
            String text = mDataBing.phone.getText().toString();
            if (text.length() > 11)
            {
                mDataBing.phone.setText(text.substring(0, 11));
            }
        }
        else
        {
            mDataBing.phone.setFilters(new InputFilter[] {new InputFilter.LengthFilter(13)});
        }
    }

    private void initData()
    {
        String phone = this.getIntent().getStringExtra("phone");
        BenchInfo benchInfo = this.getIntent().getParcelableExtra("key_param_bench_url");
        // A missing extra falls back to 11, the forgot-password path.
        int generalCode = this.getIntent().getIntExtra("key_sms_code_type", 11);
        if (generalCode == 12)
        {
            mDataBing.tvCorpName.setText(R.string.certification);
            mDataBing.tvNext.setText(com.peldetor.R.string.config_check);
        }
        else if (generalCode == 11)
        {
            mDataBing.tvCorpName.setText(com.peldetor.R.string.login_forget_password);
            mDataBing.tvNext.setText(com.peldetor.R.string.config_next);
        }
        else
        {
            // Any code other than 11 or 12, such as 13 from the first start overload, is labelled
            // as SMS-code login.
            mDataBing.tvCorpName.setText(R.string.sms_code_login);
            mDataBing.tvNext.setText(com.peldetor.R.string.config_login);
        }
        String corpId = this.getIntent().getStringExtra("corp_id");
        // An empty or missing corp id leaves cropId at whatever the ViewModel already holds.
        if (!TextUtils.isEmpty(corpId))
        {
            mViewModel.cropId.setValue(corpId);
        }
        mViewModel.workBench.setValue(benchInfo);
        // Holds the path code, not a boolean; the LOGIN branch below reads it back.
        mViewModel.isCheckBoolean.setValue(generalCode);
        mViewModel.mPhone.setValue(phone);
        mViewModel.mToast.observe(this, ToastUtils::showToast);
        mViewModel.mNavigation.observe(this, navigation ->
        {
            if (navigation.getDest() == PhoneVerifyViewModel.Navigation.Dest.LOGIN)
            {
                // The path code is read when navigation fires. 12 opens the workbench, 13 logs
                // into IM and opens the main screen, and every other value, including 11, goes to
                // password setup.
                Integer pathCode = mViewModel.isCheckBoolean.getValue();
                if (pathCode == null)
                {
                    return;
                }
                else if (pathCode == 12)
                {
                    WorkBenchDispatch.skipByLogin(mViewModel.workBench.getValue(), CommonHelper.getGeelyToken());
                }
                else if (pathCode == 13)
                {
                    IMLoginUseCase.doLogin();
                    MainActivity.start(this);
                }
                else
                {
                    // The key is the phone number plus a fixed suffix, so the policy flag is kept
                    // per number.
                    MFSPHelper.setBoolean(mViewModel.mPhone.getValue() + "sb_login_policy", true);
                    SetPasswordActivity.start(PhoneVerifyActivity.this);

                    // RESULT_OK tells the caller that verification finished before this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                }
            }
            else if (navigation.getDest() == PhoneVerifyViewModel.Navigation.Dest.SHOW_WEB_VIEW)
            {
                // Loads the slide-verification page, also reports the load to the SensorsData
                // tracker, and shows a non-cancelable loading dialog that onPageFinished
                // dismisses.
                FixWebView webView = mDataBing.webView;
                String slideVerify = ServerConfig.getSlideVerify();
                webView.loadUrl(slideVerify);
                SensorsDataAutoTrackHelper.loadUrl2(webView, slideVerify);
                DialogUtils.getInstants().showLoadingDialog(this, "", false);
            }
        });
        // Focus toggles the selected state of each field's container.
        mDataBing.phone.setOnFocusChangeListener((v, hasFocus) -> mDataBing.llPhone.setSelected(hasFocus));
        mDataBing.etCode.setOnFocusChangeListener((v, hasFocus) -> mDataBing.llCode.setSelected(hasFocus));
    }

    private void initTopBar()
    {
        TopBar.inflate(this).leftImg(com.peldetor.R.drawable.top_back_black, v -> finishActivity());
    }

    private void finishActivity()
    {
        finish();
    }

    private void initWebView(WebView webView)
    {
        // The background is made transparent so the verification page shows over the form.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        WebSettings settings = webView.getSettings();

        // JavaScript must be on for the page to reach PreViewJs through the jsNativeInterface name
        // added below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                // Ends the loading dialog shown by the SHOW_WEB_VIEW branch and reveals the page.
                DialogUtils.getInstants().dismiss();
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // Load errors get only the default handling, so nothing is reported to the
                // ViewModel and the dialog waits for onPageFinished.
                super.onReceivedError(view, request, error);
            }

        });
        // The page calls verifyCallback or closeWindow on this object under the name
        // jsNativeInterface.
        webView.addJavascriptInterface(new PreViewJs(), "jsNativeInterface");

        //设置支持本地缓存
        webView.getSettings().setDomStorageEnabled(true);
        //设置应用的缓存的最大容量
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 40);
        //设置应用缓存的路径
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        //设置是否允许WebView使用File协议
        webView.getSettings().setAllowFileAccess(false);

        webView.getSettings().setAppCacheEnabled(true);
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, not the main thread, which
     * is why both methods update LiveData with postValue.
     */
    private class PreViewJs
    {
        @JavascriptInterface
        public void verifyCallback(String json)
        {
            // Hides the WebView before parsing, so it closes whether or not the result can be
            // used.
            mViewModel.mShowWebView.postValue(false);

            try
            {
                // Parses the page's JSON into a BaseResponse of SlideResult. Malformed JSON, or a
                // success with null data, ends in the catch below and is only logged.
                BaseResponse<SlideResult> baseResponseT = (BaseResponse<SlideResult>) JsonUtils.fromJson(json,
                        JsonUtils.getType(BaseResponse.class, SlideResult.class));

                if (baseResponseT.isSussess())
                {
                    SlideResult mSlideResult = baseResponseT.getData();

                    // Passes the session id, signature, token and scene value from the slider on
                    // to request the SMS code.
                    mViewModel.getCode(mSlideResult.getCsessionid(), mSlideResult.getSig(), mSlideResult.getNcToken(),
                            mSlideResult.getSceneval());
                }
            }
            catch (Exception e)
            {
                XLog.e(e);
            }
        }

        @JavascriptInterface
        public void closeWindow()
        {
            // The page was closed without a result, so the WebView is only hidden and no code is
            // requested.
            mViewModel.mShowWebView.postValue(false);
        }
    }
}
