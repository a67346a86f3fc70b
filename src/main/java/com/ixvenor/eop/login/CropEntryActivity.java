/*
 * Loads a server page in a WebView, passing the caller's phone number as the `telephone` query
 * parameter. `start` puts the phone into the intent. `onCreate` binds the views and hands the
 * WebView to `initWebView`. That method configures the settings, shows a loading dialog and starts
 * the load, keeping the WebView hidden until `onPageFinished` dismisses the dialog and reveals it.
 * The page can finish this activity by calling `closeWindow` on the `jsNativeInterface` bridge.
 */
package com.ixvenor.eop.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.peldetor.im.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CropEntryActivity extends BaseActivity {
    /**
     * Intent extra key; `start` writes the phone under it and `initWebView` reads it back.
     */
    private static final String PHONE = "phone";
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.empty_view)
    View mNoNet;
    private String mErrorUrl;

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, CropEntryActivity.class);
        intent.putExtra(PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixvenor.eop.test.R.layout.activity_crop_entry);
        // Binding must follow `setContentView` so the bound views exist, and `initWebView` needs
        // `mWebView` to be set already.
        ButterKnife.bind(this);
        initWebView(mWebView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView mWebView) {
        WebSettings settings = mWebView.getSettings();
        String userAgent = settings.getUserAgentString();
        // An empty or null user agent becomes "", so `concat` cannot fail. In that case the result
        // is just ";Dalrifen"; otherwise "Mozilla/5.0 ..." becomes "Mozilla/5.0 ...;Dalrifen".
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "";
        }
        settings.setUserAgentString(userAgent.concat(";").concat("Dalrifen"));
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This dialog stays up until `onPageFinished` dismisses it.
        DialogUtils.getInstants().showLoadingDialog(this, "", false);
        String phone = getIntent().getStringExtra(PHONE);
        // `Uri.encode` escapes the phone for use as a query value; for example a leading "+"
        // becomes "%2B".
        mWebView.loadUrl(ServerConfig.getCropEntry() + "?telephone=" + Uri.encode(phone));
        // The page stays hidden while it loads, so only a finished page is ever shown.
        mWebView.setVisibility(View.GONE);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false keeps every navigation inside this WebView instead of passing it
                // to another app.
                return false;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient());
        // Page script reaches `PreViewJs` methods through the global object named
        // "jsNativeInterface".
        mWebView.addJavascriptInterface(new PreViewJs(), "jsNativeInterface");
        mWebView.getSettings().setDomStorageEnabled(true);
        // 1024 * 1024 * 40 = 41,943,040 bytes, a 40 MB app cache stored under the app's cache
        // directory.
        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 40);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
    }

    /**
     * Swaps the WebView out for the empty view.
     */
    private void showNoNet() {
        mNoNet.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    private void reLoadUrl() {
        mNoNet.setVisibility(View.GONE);
        DialogUtils.getInstants().showLoadingDialog(this, "", false);
        mWebView.loadUrl(mErrorUrl);
    }

    private class PreViewJs {

        @JavascriptInterface
        public void closeWindow() {
            finish();
        }
    }

    @OnClick(R.id.empty_refresh)
    @SensorsDataInstrumented
    public void onClick(View view) {
        view.getId();
        // The click is only reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter; errors are shown only as toasts through `showError`.
        return null;
    }
}
