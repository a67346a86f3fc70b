/*
 * Screen that shows one workbench web app in a WebView once it has an access token. startForResult
 * passes an app id and a URL; onCreate binds views, builds the top bar and configures the WebView,
 * then initData asks the presenter for a token for that app id. The presenter answers through
 * authoritySuccess, which loads the URL with the token added by WebRouter, or through
 * authorityFail, which shows the error and a load-error title. The chrome client drives the
 * progress bar and copies short page titles into the top bar, and back navigation walks the page
 * history before the screen closes.
 */
package com.ixvenor.eop.module.workbench;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.h5web.view.ProgressView;
import com.briroza.platform.h5web.x5.X5WebActivity;
import com.ixvenor.eop.module.workbench.presenter.WorkbenchH5Presenter;
import com.ixvenor.eop.module.workbench.presenter.WorkbenchH5PresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;

public class WorkBenchH5Activity extends BaseActivity<WorkbenchH5Presenter>
        implements WorkbenchH5Presenter.WorkbenchH5View {

    @BindView(com.peldetor.im.R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressView mProgressView;

    private TopBar mTopBar;

    private static final String URL = "url";

    private static final String APP_ID = "appId";

    private static final String TAG = "WorkBenchH5Activity";

    private static final int PROGRESS_FINISH = 100;

    private String mUrl;

    /**
     * The result reaches the calling activity's onActivityResult under requestCode once this
     * screen finishes.
     */
    public static void startForResult(Activity activity, String appId, String url, int requestCode) {
        Intent intent = new Intent(activity, WorkBenchH5Activity.class);
        intent.putExtra(APP_ID, appId);
        intent.putExtra(URL, url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.ixvenor.eop.test.R.layout.activity_work_bench_h5);
        // Binding must come before initWebView, because mWebView and mProgressView stay null until
        // ButterKnife fills them; initData runs last because the token reply loads into the
        // configured WebView and may write to mTopBar.
        ButterKnife.bind(this);
        initTopBar(this);
        initWebView(mWebView);
        initData();
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        // The back arrow goes through onBackPressed, so it first steps back in the page history;
        // the close icon finishes the activity at once. The title starts empty until a page
        // reports one.
        mTopBar.leftImg(com.peldetor.im.R.drawable.top_back_blue, v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).leftSubImg(R.drawable.top_close, v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).title("");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        String userAgentString = settings.getUserAgentString();
        // The existing user agent is kept and ";Dalrifen" is appended, so "Mozilla/5.0 ..."
        // becomes "Mozilla/5.0 ...;Dalrifen"; a null or empty agent yields just ";Dalrifen".
        userAgentString = TextUtils.isEmpty(userAgentString) ? "" : userAgentString;
        settings.setUserAgentString(userAgentString.concat(";").concat("Dalrifen"));
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding with it.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // A progress of exactly 100 ends the bar. Any other value first restarts a hidden
                // bar, so a second page load after a finished one shows progress again from its
                // first update.
                if (newProgress == PROGRESS_FINISH) {
                    mProgressView.end();
                } else {
                    if (mProgressView.getVisibility() == View.GONE) {
                        mProgressView.start();
                    }
                    mProgressView.updateProgress(newProgress);
                }

                XLog.d(TAG, "progress:" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                android.util.Log.d("webTitle", title);

                // A title is shown only when it is non-empty, does not start with "http" and has
                // at most 20 characters; a page whose title is still its address leaves the
                // previous title in place.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http") && title.length() <= 20) {
                    mTopBar.title(title);
                }
            }
        });
        webView.getSettings().setDomStorageEnabled(true);
        // App cache files are stored in the app's internal cache directory.
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Mixed content mode exists only from Lollipop onward, hence the version check;
        // compatibility mode lets some HTTP subresources load on HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //定位权限关闭
        settings.setGeolocationEnabled(false);
        // 网站图片是否关闭，做节省流量处理，默认是开启的
        settings.setBlockNetworkImage(false);
        //Plugin是对H5中的一个控件，做的一个支持，例如flash、音视频等等
        settings.setPluginState(WebSettings.PluginState.ON);
        //开启远程调试(chrome://inspect/#devices)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the installed app's debuggable flag, so it is on for
            // debuggable builds and off otherwise.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    private void initData() {
        // mUrl is only stored here; it is used once the presenter calls authoritySuccess with a
        // token.
        mUrl = getIntent().getStringExtra(URL);
        String appId = getIntent().getStringExtra(APP_ID);
        mPresenter.getToken(appId);
    }

    @OnClick(com.peldetor.im.R.id.empty_refresh)
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the empty-view refresh button is bound to this handler. It reloads the current
        // page, and the null check covers clicks that arrive after onDestroy has cleared the
        // field.
        if (v.getId() == com.peldetor.im.R.id.empty_refresh) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void addOACookie(String url) {
        String newsCookie = Global.getNewsCookie();

        if (!TextUtils.isEmpty(newsCookie)) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, newsCookie);
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected WorkbenchH5Presenter initPresenter() {
        return new WorkbenchH5PresenterImpl(this);
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the WebView's own history and leaves the activity only when
        // there is nothing left to go back to.
        if ((mWebView != null) && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: loading stops, blank content replaces the page so the old page is
        // unloaded, history is cleared, then the children are removed and the view is destroyed
        // before super.onDestroy. Nulling the field makes onClick and onBackPressed skip the
        // WebView afterwards.
        if (mWebView != null) {
            mWebView.stopLoading();

            mWebView.loadUrl("about:blank");
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        super.onDestroy();
    }

    /**
     * @param includeDiskFiles 是否清除缓存文件
     */
    public static void clearCache(Context context, boolean includeDiskFiles) {
        // 清除 webView的缓存
        QbSdk.clearAllWebViewCache(context, includeDiskFiles);

        // After the QbSdk cache clear, the system WebView data is cleared as well. A temporary
        // WebView clears the shared cache, then web storage, saved credentials, form data and
        // icons are removed. The temporary view is destroyed last, and any exception is logged
        // rather than thrown.
        try {
            WebView webView = new WebView(context);
            webView.clearCache(true);

            WebStorage.getInstance().deleteAllData();

            WebViewDatabase.getInstance(context).clearUsernamePassword();
            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
            WebViewDatabase.getInstance(context).clearFormData();


            WebIconDatabase.getInstance().removeAllIcons();

            webView.destroy();
        } catch (Exception e) {
            XLog.e(X5WebActivity.TAG, e);
        }
    }


    @Override
    public void showError(String e) {
        ToastUtils.showToast(e);
    }

    @Override
    public void authoritySuccess(String token) {
        // WebRouter combines the URL stored in initData with the token, and the page starts
        // loading only at this point.
        String url = WebRouter.getUrlWithToken(mUrl, token);
        mWebView.loadUrl(url);
    }

    @Override
    public void authorityFail(String e) {
        showError(e);
        // On failure no page is loaded, so the error title is the lasting sign of it; the toast is
        // only temporary.
        mTopBar.title(com.ixvenor.eop.test.R.string.chat_load_err);
    }
}
