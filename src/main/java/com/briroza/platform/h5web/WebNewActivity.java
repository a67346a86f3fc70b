/*
 * A Cordova activity that shows one web page in a SystemWebView under a TopBar, with a share
 * dialog and an immersive status bar. onCreate keeps a fixed order. The layout and initView come
 * first, so the WebView already exists when super.init() builds the Cordova engine through
 * makeWebView. After that, initData reads the intent extras and the URL is loaded. The page's
 * title, picture URL and the isLoading flag are kept in fields that the WebView callbacks and the
 * JavaScript-facing setters write. The share button reads those fields each time it opens the
 * dialog.
 */
package com.briroza.platform.h5web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.ResourceUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.widget.WaterMarkView;
import com.briroza.platform.h5web.workbench.model.Menu;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * h5 生命周期要和 activity 生命周期绑定
 *
 */
public class WebNewActivity extends CordovaActivity implements CordovaWebChromeClient.TitleReceiver, WebJavaScriptInterface {

    private static final String EXTRA_URL = "URL";

    private static final String EXTRA_WITH_TITLE = "with_title";

    private static final String EXTRA_SHARE = "with_share";

    /**
     * Replaced in initData by the EXTRA_URL extra, which is null if the starter did not supply
     * one.
     */
    private String url = "";

    private TopBar mTopBar;

    private RelativeLayout mErrorLayout = null;

    private ShareDialog mShareDialog = null;

    /**
     * Set true by onPageStarted and false by onPageFinished or by progress reaching 100. The share
     * dialog uses it to hide its share button.
     */
    private boolean isLoading = true;

    private WaterMarkView vWatermark;
    private View mViewStatusBarPlace;

    public WebNewActivity() {
        super();
    }

    private static final String OA_HOST = "oa.corp.example";

    /**
     * The overloads differ only in which extras they set. Missing extras fall back to a shown
     * title bar and no share button.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, WebNewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String url, boolean withTitle) {
        Intent intent = new Intent(activity, WebNewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_WITH_TITLE, withTitle);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String url, boolean withTitle, boolean withShare) {
        Intent intent = new Intent(activity, WebNewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_WITH_TITLE, withTitle);
        intent.putExtra(EXTRA_SHARE, withShare);
        activity.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // ResourceUtils wraps the base context before the activity attaches it, so resources load
        // through the wrapped configuration.
        super.attachBaseContext(ResourceUtils.configWrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_web);
        initView();
        // CordovaActivity.init builds appView through makeWebView and relies on the webView field
        // found in initView, so initView must run first.
        super.init();
        initData();
        loadUrl(url);
    }

    @Override
    protected void createViews() {

    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy. A failure in destroy() is logged so
        // that super.onDestroy still runs.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Exception e) {
                XLog.e(TAG, e);
            }
        }

        super.onDestroy();
    }

    /**
     * The same view that makeWebView wraps in the Cordova engine, so webView and appView refer to
     * one page.
     */
    private SystemWebView webView;

    @SuppressLint("JavascriptInterface")
    private void initView() {
        mTopBar = TopBar.inflate(this);
        webView = (SystemWebView) findViewById(R.id.webview);

        // The setCacheMode call further down sets LOAD_NO_CACHE, and that is the mode in effect.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        String userAgentString = webView.getSettings().getUserAgentString();
        // Appends an app marker to the default user agent instead of replacing it.
        webView.getSettings().setUserAgentString(userAgentString + " Android ExampleC3");
        //设置是否支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        //支持地理位置API
        webView.getSettings().setGeolocationEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // An app-private directory named "database" holds the geolocation database set just below.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        //混合内容采用兼容模式，不加载不安全的脚本等主动内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //不阻止网络图片加载
        webView.getSettings().setBlockNetworkImage(false);

        mErrorLayout = (RelativeLayout) this.findViewById(R.id.rl_error_layout_webactivity);
        WebNewActivity activity = this;
        // Back in the title bar finishes the activity, then replaces the page with about:blank.
        mTopBar.leftImg(R.drawable.top_back_blue, v -> {
            activity.finish();
            activity.loadBlank();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        vWatermark = findViewById(R.id.watermark);
        // A tap on the error layout swaps back to the WebView and reloads the current page.
        mErrorLayout.setOnClickListener(v -> {
            activity.mErrorLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
            activity.webView.reload();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //找出statusBarPlace View
        mViewStatusBarPlace = findViewById(com.briroza.platform.common.R.id.view_status_bar_place);
        //初始化状态栏
        initStatus();
        //启用沉浸模式
        setImmersiveStatusBar(true);
    }

    private void initData() {
        url = getIntent().getStringExtra(EXTRA_URL);
        // Titles are shown unless the starter passed false; sharing is off unless it passed true.
        boolean withTitle = getIntent().getBooleanExtra(EXTRA_WITH_TITLE, true);
        if (!withTitle) {
            mTopBar.hide(TopBar.ALL);
        }
        if (getIntent().getBooleanExtra(EXTRA_SHARE, false)) {
            WebNewActivity activity = this;
            // The dialog is created on the first tap and reused afterwards. Its URL comes from
            // webView.getUrl() at tap time, so it is the current page and not necessarily the
            // starting one. The picture URL and loading state are pushed only after
            // showShareDialog, because the dialog's views exist only once it is shown.
            mTopBar.rightText("分享", v -> {
                if (activity.mShareDialog == null) {
                    activity.mShareDialog = new ShareDialog(activity);
                }
                if (activity.mTitle == null) {
                    activity.mTitle = "";
                }
                activity.mShareDialog.showShareDialog(activity.webView, activity.mTitle, activity.webView.getUrl());
                activity.mShareDialog.setPicUrl(activity.mPicUrl);
                activity.mShareDialog.setWebviewIsLoading(activity.isLoading);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadBlank() {
        loadUrl("about:blank");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the page is replaced with a blank page if the web view
        // has no history left.
        if (!appView.canGoBack()) {
            loadBlank();
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }

    /**
     * Called from super.init(). It builds a system engine on the layout's WebView and attaches a
     * CordovaWebChromeClient that reports back through TitleReceiver. The view client it attaches
     * tracks loading, handles OA links and refuses certificate errors.
     */
    @Override
    protected CordovaWebView makeWebView() {
        SystemWebViewEngine engine = new SystemWebViewEngine(webView);
        CordovaWebChromeClient crcli = new CordovaWebChromeClient(engine, this);
        webView.setWebChromeClient(crcli);
        webView.setWebViewClient(new SystemWebViewClient(engine) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isLoading = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("webTitle", "onPageFinished");
                isLoading = false;
                setWebViewIsLoading(isLoading);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For OA hosts, the cookie is set and the activity loads the URL itself. Returning
                // true stops the WebView from also loading it; every other URL is left to
                // Cordova's client.
                if (isOAHost(url)) {
                    addOACookie(url);
                    loadUrl(url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error responses are only logged; the page that came back is still
                // displayed.
                Log.d("test", "request url:" + request.getUrl());
                Log.d("test", "errorCode:" + errorResponse.getStatusCode());
            }

        });
        return new CordovaWebViewImpl(engine);
    }

    /**
     * Written by the title callback, setTitle and setWebTitle, and read by the share button. Null
     * until a title arrives, in which case the share button sends an empty string.
     */
    private String mTitle;

    @Override
    public void onReceivedTitle(String title) {
        mTopBar.title(title);
        mTitle = title;
    }

    @Override
    public void onPageLoaded() {
        isLoading = false;
        setWebViewIsLoading(isLoading);
    }

    @Override
    public void setContent(String content) {

    }

    /**
     * 设置水印
     */
    public void setWatermark(boolean flag) {
        // With the flag set, the watermark shows the logged-in user's display name from the login
        // config.
        if (flag) {
            vWatermark.setWaterString(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
            vWatermark.setVisibility(View.VISIBLE);
        } else {
            vWatermark.setVisibility(View.GONE);
        }
    }

    /**
     * 设置页面标题
     */
    public void setWebTitle(String title) {
        // Unlike setTitle, an empty or null title is ignored, so the previous title stays.
        if (TextUtils.isEmpty(title)) return;
        mTopBar.title(title);
        mTitle = title;
    }

    /**
     * 设置页面菜单，暂为空实现
     */
    public void setMenu(List<Menu> menus) {

    }

    /**
     * 调用页面中的 js 函数
     */
    public void execute(final String jsCallback) {
        // For example, jsCallback "onBack" becomes "javascript:onBack()", which calls a global
        // page function with no arguments. The name is inserted as is, so it must be a bare
        // function name.
        webView.loadUrl("javascript:".concat(jsCallback).concat("()"));
    }

    private static boolean isOAHost(String url) {
        // Strings without an authority, such as "about:blank", have no host and are never OA. The
        // host is lower-cased with Locale.ROOT before comparing. It matches the constant exactly
        // or any subdomain ending in "." plus the constant, but a host that only ends in the same
        // letters without the dot does not match.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(OA_HOST) || host.endsWith("." + OA_HOST);
    }

    /**
     * 为oa系统设置cookie
     */
    private void addOACookie(String url) {
        String newsCookie = Global.getNewsCookie();
        // Nothing is set when no cookie is stored. CookieSyncManager.createInstance must come
        // before getInstance, and sync() flushes the cookie set for this exact URL.
        if (!TextUtils.isEmpty(newsCookie)) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, newsCookie);
            CookieSyncManager.getInstance().sync();
        }
    }

    public void setWebViewIsLoading(boolean isLoading) {
        // Forwards the state only while the dialog is showing. Otherwise the share button pushes
        // the current isLoading the next time it opens the dialog.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.setWebviewIsLoading(isLoading);
        }
    }

    private String mPicUrl;

    @Override
    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }

    @Override
    public void setTitle(String title) {
        // A String argument resolves to this overload, not Activity.setTitle(CharSequence). It
        // therefore changes the top bar and mTitle, not the window title.
        mTopBar.title(title);
        mTitle = title;
    }

    /**
     * 初始化statusBar相关
     */
    public void initStatus() {
        // Sizes the placeholder view to the status bar height, so content drawn under the
        // translucent bar starts below it.
        mViewStatusBarPlace = findViewById(com.briroza.platform.common.R.id.view_status_bar_place);
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        mViewStatusBarPlace.setLayoutParams(layoutParams);
    }

    /**
     * 获取statusBarHeight高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An id of 0 means the dimen was not found, and the height stays 0, collapsing the
        // placeholder.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //--------------------------------------修改状态栏模块-----------沉浸式-------------------------------------

    /**
     * 沉浸式状态栏
     */
    protected void setImmersiveStatusBar(boolean isImmersive) {
        // Always true here, so immersive mode always asks for dark status-bar icons.
        boolean mIsNeedLightMode = true;
        //设置状态栏透明
        setTranslucentStatus();
        //状态栏文字和图标默认为白色, 在浅色页面上看不清, 因此尽量设置为深色文字图标
        if (isImmersive) {
            // With isImmersive false, only transparency is applied. Below Android 6.0, dark icons
            // are tried on MIUI and Flyme. Other devices get a black placeholder instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //6.0以上将状态栏文字图标设置为深色
                setStatusBarFontIconDark(mIsNeedLightMode);
            } else {
                if (DeviceUtil.isMIUI() || DeviceUtil.isFlyme()) {
                    // MIUI、Flyme 可将状态栏文字图标设置为深色
                    setStatusBarFontIconDark(mIsNeedLightMode);
                } else {
                    //其他情况, 状态栏变黑
                    setStatusBarPlaceColor(getResources().getColor(com.briroza.platform.common.R.color.black_0));
                }
            }
        }
    }

    /**
     * 设置状态栏占位View的底色
     */
    private void setStatusBarPlaceColor(int color) {
        if (mViewStatusBarPlace == null) {
            return;
        }
        mViewStatusBarPlace.setBackgroundColor(color);
    }

    /**
     * 根据版本不同通过不同的方式设置状态栏透明
     */
    private void setTranslucentStatus() {
        // On 5.0 and later, the layout flags extend content under a transparent status bar. On
        // 4.4, the older translucent flag is used, and earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4到5.0
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

    }

    /**
     * 改变状态栏图标、字体颜色(包括android4.4--android6.0以上设置方式)
     */
    @SuppressWarnings("unchecked")
    private void setStatusBarFontIconDark(boolean dark) {
        // 小米MIUI
        try {
            // Each of the three attempts below runs whatever happens to the others. A missing
            // vendor class or field is logged, and the next attempt runs. For MIUI, setExtraFlags
            // takes a value and a mask: dark sets the bit, and a value of 0 under the same mask
            // clears it.
            Window window = getWindow();
            Class clazz = getWindow().getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {
                //状态栏透明且黑色字体
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                //清除黑色字体
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            XLog.e(e);
        }

        //flyme
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The bit is read from a static field and ORed into or masked out of the window's
            // meizuFlags. The attributes are then written back.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            XLog.e(e);
        }
        //android6.0+系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dark) {
            // This replaces the flags set in setTranslucentStatus with LIGHT_STATUS_BAR and
            // LAYOUT_FULLSCREEN. It runs only when dark icons are requested.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
