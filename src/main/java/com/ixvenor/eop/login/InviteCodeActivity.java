/*
 * Shows a data-bound form backed by `InviteCodeViewModel` over a transparent WebView that hosts a
 * slide-verification page. `startApply` passes a phone, which turns input on. `startApplyInfo`
 * passes an `ApplyInfo` whose mobile, company and user name fill the model with input off; with
 * neither, the activity logs and finishes. When the model emits a `SHOW_WEB_VIEW` navigation, the
 * verification page loads behind a loading dialog. The page answers through `verifyCallback` with
 * JSON, and a successful result's session id, signature, token and scene value go to the model's
 * `getCode`.
 */
package com.ixvenor.eop.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.core.ViewModelFactory;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.ixvenor.eop.login.bean.SlideResult;
import com.ixvenor.eop.login.model.ApplyInfo;
import com.ixvenor.eop.login.viewmodel.InviteCodeViewModel;
import com.ixvenor.eop.test.databinding.ActivityInviteCodeBinding;
import com.peldetor.im.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class InviteCodeActivity extends BaseActivity {

    private static final String TAG = "InviteCodeActivity";

    private static final String EXTRA_APPLY_INFO = "apply_info";
    private static final String EXTRA_PHONE = "phone";
    private InviteCodeViewModel mViewModel;
    private ActivityInviteCodeBinding mDataBinding;

    public static void startApply(Activity activity, String mPhone) {
        Intent intent = new Intent(activity, InviteCodeActivity.class);
        intent.putExtra(EXTRA_PHONE, mPhone);
        activity.startActivity(intent);
    }

    public static void startApplyInfo(Activity activity, ApplyInfo applyInfo) {
        Intent intent = new Intent(activity, InviteCodeActivity.class);
        intent.putExtra(EXTRA_APPLY_INFO, applyInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // `bind` must run first: it sets the content view and creates `mViewModel` and
        // `mDataBinding`, which `initWebView` and `initData` both use.
        bind();
        // The top bar's back arrow closes the screen and reports the click to analytics.
        TopBar.inflate(this).leftImg(R.drawable.top_back_blue, v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        initWebView(mDataBinding.webView);
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView mWebView) {
        // A transparent background plus zero alpha means the WebView draws nothing of its own
        // behind the page content.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.getBackground().setAlpha(0);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog that the `SHOW_WEB_VIEW` handler opened before loading
                // the page.
                DialogUtils.getInstants().dismiss();
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages whose certificate cannot be verified
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        mWebView.addJavascriptInterface(new PreViewJs(), "jsNativeInterface");
    }

    private void initData() {

        Intent intent = getIntent();
        String mPhone = intent.getStringExtra(EXTRA_PHONE);
        // The phone extra takes priority: when it is non-empty, any `ApplyInfo` in the intent is
        // never read.
        if (!TextUtils.isEmpty(mPhone)) {
            mViewModel.setPhone(mPhone);
            mViewModel.setShowInput(true);
        } else {
            mViewModel.setShowInput(false);
            ApplyInfo applyInfo = intent.getParcelableExtra(EXTRA_APPLY_INFO);
            if (applyInfo != null) {
                mViewModel.setPhone(applyInfo.getMobile());
                mViewModel.setCompany(applyInfo.getCorpName());
                mViewModel.setName(applyInfo.getUserName());
            } else {
                XLog.e(TAG, "applyInfo == null ");
                // `finish` does not stop `onCreate`: the observers below are still registered, and
                // the activity closes afterwards.
                finish();
            }
        }
        // Each message the model posts to `mToast` is shown as a toast, for as long as this
        // activity's lifecycle allows.
        mViewModel.mToast.observe(this, ToastUtils::showToast);
        mViewModel.mNavigation.observe(this, navigation -> {
            // Only the `SHOW_WEB_VIEW` destination is handled; any other navigation is ignored
            // here.
            if (navigation.getDest() == InviteCodeViewModel.Navigation.Dest.SHOW_WEB_VIEW) {
                mDataBinding.webView.loadUrl(ServerConfig.getSlideVerify());
                DialogUtils.getInstants().showLoadingDialog(this, "", false);
            }
        });
    }

    @Override
    public void showError(String errorMsg) {
    }

    private void bind() {
        // The layout is inflated without a parent and bound before it becomes the content view.
        // `setLifecycleOwner` lets bindings in the layout that observe the model update with this
        // activity.
        View selfView = getLayoutInflater().inflate(com.ixvenor.eop.test.R.layout.activity_invite_code, null, false);
        mDataBinding = DataBindingUtil.bind(selfView);
        setContentView(selfView);
        mViewModel = ViewModelFactory.create(InviteCodeViewModel.class);
        mDataBinding.setModel(mViewModel);
        mDataBinding.setLifecycleOwner(this);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    private class PreViewJs {

        @JavascriptInterface
        public void verifyCallback(String json) {
            // JavaScript bridge calls run on a WebView background thread, so the value is posted
            // rather than set directly.
            mViewModel.mShowWebView.postValue(false);
            BaseResponse<SlideResult> result;
            try {
                result = JsonUtils.fromJson(json,
                        JsonUtils.getType(BaseResponse.class, SlideResult.class));
                // Only a successful response triggers `getCode`; otherwise the page is hidden and
                // nothing more happens.
                if (result.isSussess()) {
                    SlideResult slideResult = result.getData();
                    mViewModel.getCode(slideResult.getCsessionid(),
                            slideResult.getSig(),
                            slideResult.getNcToken(),
                            slideResult.getSceneval());
                }
            } catch (Exception e) {
                // Malformed JSON, or a success with missing data, ends here and is logged rather
                // than thrown back into the bridge call.
                XLog.e(e);
            }
        }

        @JavascriptInterface
        public void closeWindow() {
            mViewModel.mShowWebView.postValue(false);
        }
    }
}
