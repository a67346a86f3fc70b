/*
 * Hosts an H5 page inside a Cordova activity whose engine runs on the X5 web view declared in the
 * layout. onCreate builds the views first, then the Cordova engine around that view, then reads
 * the intent extras, then loads the URL. The engine's chrome and page clients call back into this
 * activity to update the title, progress bar, loading flag and share icon. They also handle
 * full-screen video and send OA hosts through a cookie-injecting reload. Pages can replace the
 * top-bar right buttons through dealRightBtn, and those buttons route taps to dealBtn.
 */
package com.briroza.platform.h5web.x5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONArray;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.ResourceUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.widget.WaterMarkView;
import com.briroza.platform.h5web.R;
import com.briroza.platform.h5web.util.WebUtil;
import com.briroza.platform.h5web.view.ProgressView;
import com.briroza.platform.h5web.workbench.model.Menu;
import com.briroza.platform.h5web.workbench.model.MenuData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONException;
import org.json.JSONObject;

public class X5WebActivity extends CordovaActivity implements X5WebChromeClient.TitleReceiver {

    /**
     * Intent extra keys; the three start overloads set URL, title and share, while from_splash and
     * is_login are only read in initData.
     */
    private static final String EXTRA_URL = "URL";
    private static final String EXTRA_WITH_TITLE = "with_title";
    private static final String EXTRA_SHARE = "with_share";
    private static final String EXTRA_FROM_SPLASH = "from_splash";
    private static final String EXTRA_IS_LOGIN = "is_login";
    /**
     * Empty until initData copies the intent URL, which must happen before loadUrl in onCreate.
     */
    private String url = "";
    private X5WebView webView;
    private X5ShareDialog mShareDialog = null;
    private String mTitle;
    /**
     * Starts true so a share dialog opened before the first onPageFinished is told the page is
     * still loading.
     */
    private boolean isLoading = true;
    /**
     * Checked by the delayed runnable in onPageFinished to decide whether to reveal the share
     * icon.
     */
    private boolean isShare = false;
    private boolean mIsFromSplash = false;
    private boolean mIsLogin = false;

    private View mViewStatusBarPlace;
    private TopBar mTopBar;
    private ConstraintLayout mContainer;
    /**
     * Holds the full-screen view supplied by the chrome client; non-null means one is already
     * showing, which blocks a second.
     */
    private View customView;

    private X5ShareDialog2 shareDialog2 = null;
    private ProgressView mProgressView;

    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Matched as an exact host or as a parent domain by isOaUrl.
     */
    private static final String OA_HOST = "oa.example";
    private WaterMarkView vWatermark;

    public static void start(Activity context, String url) {
        Intent x5WebView = new Intent(context, X5WebActivity.class);
        x5WebView.putExtra(EXTRA_URL, url);
        context.startActivity(x5WebView);
    }

    /**
     * isTitle false hides the whole top bar in initData; when the extra is absent the bar stays
     * visible.
     */
    public static void start(Activity context, String url, boolean isTitle) {
        Intent x5WebView = new Intent(context, X5WebActivity.class);
        x5WebView.putExtra(EXTRA_URL, url);
        x5WebView.putExtra(EXTRA_WITH_TITLE, isTitle);
        context.startActivity(x5WebView);
    }

    public static void start(Activity context, String url, boolean isTitle, boolean isShare) {
        Intent x5WebView = new Intent(context, X5WebActivity.class);
        x5WebView.putExtra(EXTRA_URL, url);
        x5WebView.putExtra(EXTRA_WITH_TITLE, isTitle);
        x5WebView.putExtra(EXTRA_SHARE, isShare);
        context.startActivity(x5WebView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before init, because makeWebView wraps the webView field found in the
        // layout. initData must follow both, because it touches mTopBar and sets url just before
        // loadUrl.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5);
        initView();
        init();
        initData();
        loadUrl(url);
    }

    @Override
    protected void init() {
        // The Cordova engine is built around the existing layout view, and it is initialised only
        // if it has not been already.
        appView = makeWebView();
        if (!appView.isInitialized()) {
            appView.init(cordovaInterface, pluginEntries, preferences);
        }
        cordovaInterface.onCordovaInit(appView.getPluginManager());
        // Wire the hardware volume controls to control media if desired.
        String volumePref = preferences.getString("DefaultVolumeStream", "");
        // Compared case-insensitively, so "Media" or "MEDIA" also give the hardware keys control
        // of the music stream.
        if ("media".equals(volumePref.toLowerCase(Locale.ENGLISH))) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    private void initData() {
        url = getIntent().getStringExtra(EXTRA_URL);
        boolean isTitle = getIntent().getBooleanExtra(EXTRA_WITH_TITLE, true);
        if (!isTitle) {
            mTopBar.hide(TopBar.ALL);
        }
        boolean bShare = getIntent().getBooleanExtra(EXTRA_SHARE, false);
        // The share icon is registered here but hidden at once; it only appears 2.5 s after a page
        // finishes, and only if the page has not installed a custom right button.
        if(bShare){
            isShare = true;
            mTopBar.rightImg(R.drawable.web_more, v -> {
                // The dialog is created once and reused. A null title becomes "" so the dialog
                // always gets a string, and the URL is taken live from the web view.
                if(mShareDialog == null) {
                    mShareDialog = new X5ShareDialog(X5WebActivity.this);
                }
                if(mTitle == null){
                    mTitle = "";
                }
                mShareDialog.showShareDialog(webView,mTitle ,webView.getUrl());
                mShareDialog.setPicUrl(null);
                mShareDialog.setWebviewIsLoading(isLoading);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mTopBar.hide(TopBar.RIGHT_IMG);
        }
        mIsFromSplash =  getIntent().getBooleanExtra(EXTRA_FROM_SPLASH, false);
        mIsLogin =  getIntent().getBooleanExtra(EXTRA_IS_LOGIN, false);
    }

    public void setWebViewIsLoading(boolean isLoading){
        // Only forwards when a dialog exists and is on screen; an unopened dialog picks up the
        // flag from the isLoading field when it is next shown.
        if(mShareDialog != null && mShareDialog.isShowing()){
            mShareDialog.setWebviewIsLoading(isLoading);
        }
    }

    private void initView() {
        mContainer = findViewById(R.id.x5_container);
        mTopBar = TopBar.inflate(this);
        vWatermark = findViewById(R.id.watermark);
        webView = findViewById(R.id.x5webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed content is allowed in compatibility mode, so HTTPS pages can still load some HTTP
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0以上开启混合模式加载
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setGeolocationEnabled(false);//是否使用地理位置
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        String ua = "C3V" + DeviceUtil.getAppVersionName(this) + " " + "Android GeelyC3";
        // The app tag is appended to the engine's default agent string rather than replacing it,
        // so pages still see the standard browser fields.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + ua);
        mTopBar.leftImg(R.drawable.top_close, view -> {
            // Closing finishes this screen and then runs the splash/login follow-up, the same path
            // a back press takes when there is no history.
            finish();
            loadBlank();
            toLoginOrMain();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        mProgressView = findViewById(R.id.progress);
        initStatus();
        setImmersiveStatusBar(true);
    }

    public void initStatus() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewStatusBarPlace.getLayoutParams();
        // The placeholder view is sized to the status bar because setTranslucentStatus lets
        // content draw underneath it.
        layoutParams.height = this.getStatusBarHeight();
        mViewStatusBarPlace.setLayoutParams(layoutParams);
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform dimension is not found, resourceId is 0 and the height stays 0, which
        // collapses the placeholder.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    protected void setImmersiveStatusBar(boolean setDarkStatusBarFlag) {
        setTranslucentStatus();
        if (setDarkStatusBarFlag) {
            boolean setSuccess = false;
            // Dark icons can be requested on API 23+ and on the two vendor systems checked.
            // Elsewhere the placeholder is painted black_0 instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setSuccess = true;
            } else { //适配MIUI和魅族
                if (DeviceUtil.isMIUI() || DeviceUtil.isFlyme()) {
                    setSuccess = true;
                }
            }
            if (setSuccess) {
                setStatusBarFontIconDark(true);//设置状态栏黑色字体
            } else {
                setStatusBarPlaceColor(com.briroza.platform.common.R.color.black_0);
            }
        }
    }

    private void setStatusBarPlaceColor(int color) {
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(getResources().getColor(color));
        }
    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            // Lays content out behind a transparent status bar on API 21+. API 19–20 get the
            // translucent flag instead, and older versions are left unchanged.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Makes three independent attempts: two vendor-specific reflection hooks, then the platform
     * flag. Each reflection failure is logged and the next attempt still runs.
     */
    private void setStatusBarFontIconDark(boolean dark) {
        // MIUI
        try {
            Window window = getWindow();
            Class clazz = getWindow().getClass();
            // Reads the vendor dark-mode flag by reflection and applies it via setExtraFlags. The
            // mask argument means dark=false clears only that bit.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {    //状态栏亮色且黑色字体
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {       //清除黑色字体
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
        } catch (Exception e) {
            XLog.e("X5WebActivity:", e);
        }
        // Flyme
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The Flyme bit is OR-ed in or masked out of meizuFlags, and the attributes are then
            // written back to the window.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;        //状态栏亮色且黑色字体
            } else {
                value &= ~bit;       //清除黑色字体
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            XLog.e(TAG, e);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {    //状态栏亮色且黑色字体
                // Replaces the whole system UI flag set, so LAYOUT_STABLE from
                // setTranslucentStatus is not kept. On API 23+ a false argument leaves the flags
                // as they are.
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    protected CordovaWebView makeWebView() {
        X5WebViewEngine engine = new X5WebViewEngine(webView);
        // The chrome client reports title and progress to this activity, which implements
        // TitleReceiver, and also handles full-screen custom views.
        X5WebChromeClient chromeClient = new X5WebChromeClient(engine, this) {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // Only one custom view at a time: a second request is answered at once as hidden,
                // so the caller does not wait on it.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customView.setBackgroundColor(getResources().getColor(R.color.black_0));
                // The full-screen view is added to the container using the web view's layout
                // params, so it covers the same area.
                mContainer.addView(customView, webView.getLayoutParams());
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customView == null) {
                    return;
                }
                mContainer.removeView(customView);
                customView = null;
                // The stored callback is told the view is gone after it is removed and cleared.
                // The early return above stops a repeated hide from calling it twice.
                customViewCallback.onCustomViewHidden();
                webView.setVisibility(View.VISIBLE);
            }

        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new X5WebViewClient(engine) {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                isLoading = true;
                mProgressView.start();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                isLoading = false;
                setWebViewIsLoading(isLoading);
                //监听页面加载完成
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isCustomBtn && isShare){
                            mTopBar.show(TopBar.RIGHT_IMG);
                        }
                    }
                }, 2500);// 延时 2.5秒 执行
                mProgressView.end();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // OA links are consumed: the cookie is set first, then the activity reloads the
                // URL itself, and true stops the engine's own navigation.
                if (isOaUrl(url)) {
                    addOACookie(url);
                    loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the request, so the affected page or resource does
                // not load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedHttpError(
                    WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Log.d("test", "request url:" + request.getUrl());
                Log.d("test", "errorCode:" + errorResponse.getStatusCode());
            }
        });
        return new CordovaWebViewImpl(engine);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        // Only errors for the main page URL are logged; failures of sub-resources with other URLs
        // are ignored. TextUtils.equals tolerates null values.
        if (TextUtils.equals(failingUrl, webView.getUrl())) {
            Log.d("webview error", "error code:" + errorCode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base back handling, an empty history triggers the same follow-up as the close
        // button.
        if (!appView.canGoBack()) {
            loadBlank();
            toLoginOrMain();
        }
    }

    private static boolean isOaUrl(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ENGLISH);
        return host.equals(OA_HOST) || host.endsWith("." + OA_HOST);
    }

    private void addOACookie(String url) {
        String cookie = Global.getNewsCookie();
        // Skipped when no cookie is stored. createInstance must precede getInstance().sync(),
        // which flushes the new cookie before the reload.
        if (!TextUtils.isEmpty(cookie)) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }
    }

    public void setWebTitle(String title) {
        // Empty titles are ignored, so the previous title stays on the bar and in mTitle for
        // sharing.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        mTopBar.title(title);
        mTitle = title;
    }

    @Override
    public void onDestroy() {
        // The engine is torn down before super.onDestroy. A failure in destroy is logged so the
        // base cleanup still runs.
        if (webView != null) {
            webView.stopLoading();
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

    @Override
    public void onReceivedTitle(String title) {
        setWebTitle(title);
    }

    @Override
    public void onPageLoaded() {
        setWebViewIsLoading(false);
    }

    @Override
    public void onProgressChanged(int progress) {
        mProgressView.updateProgress(progress);
    }

    public void setWatermark(boolean show) {
        if (show) {
            // With no login config the watermark is left in its current state, even though show
            // was requested.
            if (CommonHelper.getLoginConfig() != null) {
                vWatermark.setWaterString(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
                vWatermark.setVisibility(View.VISIBLE);
            }
        } else {
            vWatermark.setVisibility(View.GONE);
        }
    }

    public void setTopBarBgColor(String color) {
        if (!TextUtils.isEmpty(color)) {
            try {
                // Expects hex without '#'. For example "FF0000" becomes "#FF0000", which is red.
                // Input already starting with '#' becomes "##…", fails to parse, and is only
                // logged.
                mTopBar.backgroundColor(Color.parseColor("#"+color));
            } catch (Exception e) {
                XLog.e(e);
            }
        }
    }

    public void setTitleColor(String color) {
        try {
            // Unlike setTopBarBgColor there is no empty check, but "" fails to parse and is caught
            // the same way.
            mTopBar.textColor(TopBar.TITLE, Color.parseColor("#"+color));
        } catch (Exception e) {
            XLog.e(e);
        }
    }

    public void setBtnTextColor(String color) {
        try {
            int mIntColor = Color.parseColor("#"+color);
            mTopBar.textColor(TopBar.RIGHT_TEXT, mIntColor);
            mTopBar.textColor(TopBar.RIGHT_SUB_TEXT, mIntColor);
        } catch (Exception e) {
            XLog.e(e);
        }
    }

    public void setMenu(List<Menu> menus) {
    }

    /**
     * Set permanently by any dealRightBtn call; it suppresses the delayed share icon for the rest
     * of this activity's life.
     */
    private boolean isCustomBtn = false;
    /**
     * isOriginRightBtn selects the primary right slot (RIGHT_IMG/RIGHT_TEXT) or the secondary one
     * (RIGHT_SUB_IMG/RIGHT_SUB_TEXT).
     */
    public void dealRightBtn(JSONObject data, boolean isOriginRightBtn) throws JSONException {
        isCustomBtn = true;
        try {
            String param = data.getString("param");
            // No "type" with param "{}" means remove: both views of the chosen slot are hidden. A
            // missing "param" throws, is logged, and setup continues.
            if (!data.has("type") && "{}".equals(param)) {
                if (isOriginRightBtn) {
                    mTopBar.hide(TopBar.RIGHT_IMG);
                    mTopBar.hide(TopBar.RIGHT_TEXT);
                } else {
                    mTopBar.hide(TopBar.RIGHT_SUB_IMG);
                    mTopBar.hide(TopBar.RIGHT_SUB_TEXT);
                }
                return;
            }
        } catch (JSONException e) {
            XLog.e(e);
        }
        String text = "";
        if (data.has("text")) {
            text = data.getString("text");
        }
        String englishText = "";
        if (data.has("englishText")) {
            englishText = data.getString("englishText");
        }
        // English text is preferred when present. Any "zh" locale overrides this to text, so
        // text="A" with englishText="B" shows "B" in English and "A" in Chinese.
        String btnText = TextUtils.isEmpty(englishText) ? text : englishText;
        // The value is discarded. A missing or non-integer "type" throws JSONException out of this
        // method before any UI work is queued.
        data.getInt("type");
        if(Locale.SIMPLIFIED_CHINESE.getLanguage().equals(Global.getsLocale().getLanguage())){
            btnText = text;
        }
        String finalText = btnText;
        // View changes are posted to the UI thread, so this method can be called from a non-UI
        // thread. data is captured, and each tap re-reads it in dealBtn.
        runOnUiThread(() -> {
            String iconUrl = "";
            try {
                iconUrl = data.getString("iconUrl");
            } catch (JSONException e) {
                XLog.e(e);
            }
            // A missing or empty "iconUrl" gives a text button; otherwise an icon button is shown
            // and the same slot's text view is hidden.
            boolean hasImg = !TextUtils.isEmpty(iconUrl);
            // RIGHT_IMG is hidden in every branch, so even a secondary-slot button removes the
            // share icon.
            mTopBar.hide(TopBar.RIGHT_IMG);
            if (isOriginRightBtn) {
                if (hasImg) {
                    mTopBar.hide(TopBar.RIGHT_TEXT);
                    mTopBar.rightImg(WebUtil.getShareDrawable(iconUrl), v -> {
                        try {
                            dealBtn(data);
                        } catch (JSONException e) {
                            XLog.e(e);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    mTopBar.hide(TopBar.RIGHT_IMG);
                    mTopBar.rightText(finalText, v -> {
                        try {
                            dealBtn(data);
                        } catch (JSONException e) {
                            XLog.e(e);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            } else if (hasImg) {
                mTopBar.hide(TopBar.RIGHT_SUB_TEXT);
                mTopBar.rightSubImg(WebUtil.getShareDrawable(iconUrl), v -> {
                    try {
                        dealBtn(data);
                    } catch (JSONException e) {
                        XLog.e(e);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                mTopBar.hide(TopBar.RIGHT_SUB_IMG);
                mTopBar.rightSubText(finalText, v -> {
                    try {
                        dealBtn(data);
                    } catch (JSONException e) {
                        XLog.e(e);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        });
    }

    public void dealBtn(JSONObject data) throws JSONException {
        // Type 10000 opens the share sheet built from "submenus"; a null or empty list does
        // nothing. Every other type is converted whole to MenuData and handled by WebUtil.
        int type = data.getInt("type");
        if (type == 10000) {//分享
            List<MenuData> menuData = JSONArray.parseArray(data.getString("submenus"), MenuData.class);
            if (menuData != null && !menuData.isEmpty()) {
                // The sheet is created once and reused. The web view, activity and items are set
                // after show() on each tap.
                if (shareDialog2 == null) {
                    shareDialog2 = new X5ShareDialog2(this);
                }
                shareDialog2.show();
                shareDialog2.setWebView(webView);
                shareDialog2.setActivity(this);
                shareDialog2.setData(menuData);
            }
        } else {
            MenuData obj = com.alibaba.fastjson.JSONObject.parseObject(data.toString(), MenuData.class);
            WebUtil.dealMeunData(this, obj, webView);
        }
    }

    public String getWebTitle() {
        return mTitle;
    }

    /**
     * Static so it can run without this screen. It clears the X5 caches, then uses a temporary
     * platform WebView to clear its cache, web storage, saved credentials, form data and icons,
     * and destroys that view. Any failure is logged.
     */
    public static void clearCache(Context context, boolean includeDiskFiles) {
        QbSdk.clearAllWebViewCache(context, includeDiskFiles);
        try {
            android.webkit.WebView webview = new android.webkit.WebView(context);
            webview.clearCache(true);
            //清除全部请使用以下
            WebStorage.getInstance().deleteAllData();
            WebViewDatabase.getInstance(context).clearUsernamePassword();
            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
            WebViewDatabase.getInstance(context).clearFormData();
            WebIconDatabase.getInstance().removeAllIcons();
            webview.destroy();
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
    }

    private void toLoginOrMain() {
        // Only runs when both the splash and login extras are true. The home helper and
        // fingerprint screen are found by class name, so if they are absent the failure is logged
        // and nothing starts.
        if (mIsFromSplash && mIsLogin) {
            try {
                Class homeHelperClz = Class.forName("com.ixvenor.eop.module.home.domain.usercase.HomeHelper");
                Method method = homeHelperClz.getMethod("getFingerData");
                boolean isShowFinger = (Boolean) method.invoke(null);
                if (isShowFinger) {
                    try {
                        Intent intent = new Intent();
                        // The fingerprint screen is opened with toMain=true, only when
                        // getFingerData returns true.
                        intent.setClass(X5WebActivity.this, Class.forName("com.ixvenor.eop.fingprinter.FingerprintActivity"));
                        intent.putExtra("toMain", true);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        XLog.e(TAG, e);
                    }
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                XLog.e(TAG, e);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity uses it, so resources resolve through
        // ResourceUtils' configuration.
        super.attachBaseContext(ResourceUtils.configWrap(newBase));
    }

    private void loadBlank() {
    }
}
