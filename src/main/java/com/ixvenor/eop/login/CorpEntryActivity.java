/*
 * Hosts a web page in a WebView and lets that page drive login through a JavaScript bridge. The
 * page URL comes from the starting intent. Scripts call PreViewJs methods to open links, pick and
 * upload an image, preview images, toggle the keyboard, pick a phone area code, log out or log in.
 * doLogin and registerSkip may switch the server base URL, may show an agreement dialog, then call
 * loginRequest. A successful response goes to h5Login, which saves the login config and moves on
 * to name setting or the main screen. Results go back to the page through window.JSInterface
 * callbacks whose names the page sent earlier, so getPicture must come before an upload result can
 * be delivered.
 */
package com.ixvenor.eop.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.route.ContactsRouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.oss.UploadResult;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.module.user.entities.SBLoginBean;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.KeyboardUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.ixvenor.eop.activity.PersonUserNameSettingActivity;
import com.ixvenor.eop.login.bean.CallBackBean;
import com.ixvenor.eop.login.bean.PhoneAreaBean;
import com.ixvenor.eop.login.bean.PreViewBean;
import com.ixvenor.eop.login.bean.SimulateLoginBean;
import com.ixvenor.eop.login.bean.WebImagePickBean;
import com.ixvenor.eop.module.push.domain.FastRegisterBean;
import com.ixvenor.eop.module.push.domain.LoginType;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;
import com.ixvenor.eop.utils.KickOffUtil;
import com.peldetor.common.resultCallback.ActivityResultPermissionUtils;
import com.peldetor.common.resultCallback.Listener;
import com.peldetor.path.OaApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import commondialog.CommonDialogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :第三方入口界面(网页)
 */
@Route(path = ContactsRouter.PATH_CORP_ENTRY_ACTIVITY)
public class CorpEntryActivity extends BaseActivity {
    private static final String TAG = "CropEntryActivity";
    private static final String PARAM_CODE_URL = "url";
    /**
     * Request code passed to the image picker and matched again in onActivityResult.
     */
    private static final int TAKE_PHOTO = 48;
    /**
     * Callback name from the latest getPicture call; uploadImg puts it into the script it runs, so
     * it is null until getPicture has been called.
     */
    String callBackMethod;

    WebView mWebView;

    /**
     * Written by onPageStarted on the UI thread and read by bridge methods on a WebView background
     * thread, hence volatile; isEntryHost compares its host with the entry URL.
     */
    volatile String mPageUrl;

    /**
     * Puts the page URL under the "url" extra, which initWebView loads and isEntryHost reads back.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, CorpEntryActivity.class);
        starter.putExtra(PARAM_CODE_URL, url);
        context.startActivity(starter);
    }

    /**
     * Login type from the latest doLogin payload, -1 before any; h5Login branches on it once the
     * request returns.
     */
    int mLoginType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_entry);
        mWebView = findViewById(com.peldetor.R.id.webView);
        initWebView(mWebView);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // Appends the app's agent token after the default user agent, separated by one space, so
        // the page can tell it is running inside the app.
        settings.setUserAgentString(settings.getUserAgentString().concat(" ").concat(BaseApplication.userAgent));
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // This loading dialog is closed in onPageFinished; that also runs for every later
        // navigation, which is harmless once it is already gone.
        DialogUtils.getInstants().showLoadingDialog(this,"", false);
        String url = getIntent().getStringExtra(PARAM_CODE_URL);
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView,url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded so the login bridge methods can check which host the page is currently
                // on before switching servers.
                mPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogUtils.getInstants().dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than proceeding, so such a page stays
                // blank.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For "tel:10086" there is no slash, so lastIndexOf gives -1 and the whole string
                // is kept and opened with ACTION_VIEW; returning true stops the WebView from
                // loading it.
                if (url.startsWith("tel")) {
                    String substring = url.substring(url.lastIndexOf("/") + 1);
                    Log.i("add", substring);
                    Uri uri = Uri.parse(substring);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                // Non-tel URLs get the default behaviour of this older overload.
                return super.shouldOverrideUrlLoading(view, url);
            }

            // API 24 and later call this request-based overload instead; it uses the same tel
            // handling, and returning false lets the WebView load every other URL itself.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.startsWith("tel")) {
                    String substring = url.substring(url.lastIndexOf("/") + 1);
                    Log.i("add", substring);
                    Uri uri = Uri.parse(substring);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
        // Page scripts reach the PreViewJs methods as window.jsNativeInterface.
        webView.addJavascriptInterface(new PreViewJs(), "jsNativeInterface");
        webView.getSettings().setDomStorageEnabled(true);
        // File URLs cannot be loaded in this WebView; DOM storage above is enabled for the page's
        // own scripts.
        webView.getSettings().setAllowFileAccess(false);
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * True only when both URLs are non-null and have the same host. For example, two paths on one
     * host match, while a different host or a URL with no host gives false.
     */
    private boolean isEntryHost(String url) {
        String entry = getIntent().getStringExtra(PARAM_CODE_URL);
        if (url == null || entry == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(entry).getHost());
    }

    /**
     * Runs window.JSInterface.<name>('<result>') in the page with result inserted as is between
     * single quotes. For example, name "onArea" and result "+86" give
     * javascript:window.JSInterface.onArea('+86').
     */
    public void callJSMethod(String callBackMethodName, String result) {
        String jsBridgeMethod = "javascript:window.JSInterface." + callBackMethodName + "('" + result + "')";
        mWebView.evaluateJavascript(jsBridgeMethod, null);
    }

    public class PreViewJs {
        //打开新视图
        @JavascriptInterface
        public void openWindow(String param) {
            // type 0 opens the URL through the in-app web route and any other value hands it to an
            // external browser; bad JSON or a missing key is only logged.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(param);
                int type = jsonObject.getInt("type");
                String url = jsonObject.getString("url");
                if (type == 0) {
                    WebRouter.toX5Web(url);
                } else {
                    WebRouter.openByBrowser(CorpEntryActivity.this, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //从相册选择照片
        @JavascriptInterface
        public void getPicture(String param) {
            CallBackBean fromJson = JsonUtils.fromJson(param, CallBackBean.class);
            // The callback name is stored before the picker opens, because uploadImg reads it only
            // after the pick and upload finish.
            callBackMethod = fromJson.getFncallbackName();
            openImgPicker();
        }
        //关闭webview窗口
        @JavascriptInterface
        public void closeWindow(){
            finish();
        }
        //预览图片
        @JavascriptInterface
        public void previewImage(String param){
            PreViewBean preViewBean = JsonUtils.fromJson(param, PreViewBean.class);
            String urlStr = preViewBean.getUrl();
            // Opens the image preview screen for the single url field of the payload.
            ImagePreActivity.start(urlStr);
        }
        //开启或关闭键盘
        @JavascriptInterface
        public void setKeyboard(String param){
            try {
                JSONObject jsonObject = new JSONObject(param);
                // getBoolean throws when "show" is missing or is not a boolean; the catch below
                // only logs it.
                boolean show = jsonObject.getBoolean("show");
                KeyboardUtils.showKeyboard(CorpEntryActivity.this,show);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void doLogout(){
            KickOffUtil.toLogin(CorpEntryActivity.this);
        }

        /**
         * Time in milliseconds of the latest accepted doLogin or registerSkip. Both methods share
         * it, so any second call to either within 1000 ms is dropped.
         */
        volatile long time;

        /**
         * 登录
         *
         * @param param 字符串
         */
        @JavascriptInterface
        public void doLogin(String param) {
            XLog.i(TAG, "doLogin json:" + param);
            // For example, a call at t=0 is accepted and sets time; a call at t=800 returns here,
            // while one at t=1001 goes through.
            if (System.currentTimeMillis() - time <= 1000) {
                return;
            }
            time = System.currentTimeMillis();
            SimulateLoginBean bean = JsonUtils.fromJson(param, SimulateLoginBean.class);
            // The base URL changes only when the payload carries a cloudConfig and the current
            // page is on the entry URL's host. resetRetrofit runs next so that loginRequest builds
            // its service against the new base.
            if (bean.cloudConfig != null && isEntryHost(mPageUrl)) {
                ServerConfig.setBaseUrl(bean.cloudConfig.cloudUrl);
                ServiceFactory.resetRetrofit();
            }
            mLoginType = bean.loginType;
            // NEW_USER sees the agreement dialog every time, and other unlisted types log in
            // directly. SING_USER sees it only until it is accepted once for that mobile, which is
            // remembered under mobile + "sb_login_policy".
            if (mLoginType == LoginType.NEW_USER.value()) {
                UserAgentDialog.createDialog(bean.mobile, () -> loginRequest(bean, false));
            } else if (mLoginType == LoginType.SING_USER.value()) {
                String key = bean.mobile + "sb_login_policy";
                boolean enable = MFSPHelper.getBoolean(key, false);
                if (!enable) {
                    UserAgentDialog.createDialog(bean.mobile, () -> {
                        loginRequest(bean, false);
                        // The flag is written only inside the confirm callback, so closing the
                        // dialog another way leaves it unset and the dialog shows again next time.
                        MFSPHelper.setBoolean(key, true);
                    });
                } else {
                    loginRequest(bean, false);
                }
            } else {
                loginRequest(bean, false);
            }
        }

        @JavascriptInterface
        public void registerSkip(String param) {
            // Uses the same debounce as doLogin. Unlike doLogin, the base URL switch waits for the
            // dialog to be accepted when the policy flag is unset. jumpToChange is true, so
            // h5Login goes straight to the main screen without checking mLoginType.
            if (System.currentTimeMillis() - time <= 1000) {
                return;
            }
            time = System.currentTimeMillis();
            SimulateLoginBean simulateLoginBean = JsonUtils.fromJson(param, SimulateLoginBean.class);
            if (simulateLoginBean == null) {
                return;
            }
            String mobile = simulateLoginBean.mobile;
            String key = mobile + "sb_login_policy";
            boolean enable = MFSPHelper.getBoolean(key, false);
            if (!enable) {
                UserAgentDialog.createDialog(simulateLoginBean.mobile, () -> {
                    if (simulateLoginBean.cloudConfig != null && isEntryHost(mPageUrl)) {
                        ServerConfig.setBaseUrl(simulateLoginBean.cloudConfig.cloudUrl);
                        ServiceFactory.resetRetrofit();
                    }
                    loginRequest(simulateLoginBean, true);
                    MFSPHelper.setBoolean(key, true);
                });
            } else {
                if (simulateLoginBean.cloudConfig != null && isEntryHost(mPageUrl)) {
                    ServerConfig.setBaseUrl(simulateLoginBean.cloudConfig.cloudUrl);
                    ServiceFactory.resetRetrofit();
                }
                loginRequest(simulateLoginBean, true);
            }
        }

        @JavascriptInterface
        public void getPhoneArea(String param) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                // The callback name is captured by the listener; it is called with the chosen
                // mobileArea, and not at all when the result has no PHONE_AREA extra.
                String callbackName = jsonObject.getString("fncallbackName");
                Intent intent = new Intent(CorpEntryActivity.this, PhoneAreaActivity.class);
                ActivityResultPermissionUtils.startActivityByCallback(intent, new Listener() {
                    @Override
                    public void onResult(Intent intent) {
                        PhoneAreaBean areaBean = (PhoneAreaBean) intent.getSerializableExtra("PHONE_AREA");
                        if (areaBean != null) {
                            callJSMethod(callbackName, areaBean.mobileArea);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Once the permission request succeeds, opens a single-image picker with no video and no
     * editing; its result comes back to onActivityResult under TAKE_PHOTO, and a denial only shows
     * a toast.
     */
    private void openImgPicker() {
        DynamicPermissionHelper.getInstance()
                .request(this, 2)
                .permissionsGranted(() -> {
                    ImagePickOption options = new ImagePickOption.Builder()
                            .setMultiSelect(false)
                            .setNeedEdit(false)
                            .showVideo(false)
                            .create();
                    ImagePickManager.getInstance().openImage(CorpEntryActivity.this, options, TAKE_PHOTO);
                }).permissionsDenied(() -> {
            ToastUtils.showToast("没有权限");
        }).apply();
    }

    /**
     * Sends the page's corp, user, mobile and client values plus device details to simulateLogin.
     * deviceId carries the phone brand, and osver joins the app version name and code, e.g.
     * "2.1.0" and 210 give "2.1.0_210".
     */
    private void loginRequest(SimulateLoginBean bean, boolean jumpToChange) {
        Map<String, Object> params = new HashMap<>();
        params.put("corpId", bean.corpId);
        params.put("userId", bean.userId);
        params.put("mobile", bean.mobile);
        params.put("client", bean.client);
        params.put("macAddr", DeviceUtil.getMacAddress());
        params.put("deviceId", DeviceUtil.getPhoneBrand());
        params.put("version", DeviceUtil.getPhoneVersion());
        params.put("osver", DeviceUtil.getAppVersionName().concat("_").concat(DeviceUtil.getVersionCode() + ""));
        params.put("equipId", DeviceUtil.getDeviceId());
        params.put("equipName", DeviceUtil.getPhoneName());
        ServiceFactory.create(SbuAppService.class).simulateLogin(params)
                .compose(TbRxUtils.observableSchedulers(TAG))
                .subscribe(response -> {
                    // A successful response continues in h5Login; a failed one shows the server's
                    // message, and a thrown error shows the generic network error string.
                    if (response.isSussess()) {
                        h5Login(bean.mobile, response, jumpToChange);
                    } else {
                        ToastUtils.showToast(response.getMessage());
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    ToastUtils.showToast(getString(com.peldetor.R.string.config_network_error));
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择图片逻辑
        if (requestCode == TAKE_PHOTO) {
            if (data == null) {
                return;
            }
            MediaInfo info = data.getParcelableExtra("single_media");
            if (info == null) {
                return;
            }
            if (info.getSize() > 5 * 1024 * 1024) {
                ToastUtils.showToast("文件过大");
                return;
            }
            uploadImg(info.getAbsolutePath());
        }
    }

    public void uploadImg(String path) {
        // A missing file returns before the loading dialog is shown, so the page gets no callback
        // at all.
        if (!new File(path).exists()) {
            return;
        }
        CommonDialogUtil.createLoadingDialog(this, false);
        UploadManager.upLoadFile(this, path, false, (UploadResult result) -> {
            if (result.isSucc()) {
                WebImagePickBean webImagePick = new WebImagePickBean();
                webImagePick.setSuccess(true);
                WebImagePickBean.Data data = new WebImagePickBean.Data();
                data.setUrl(result.getUrl());
                data.setType("image");
                data.setFunctionName("getPicture");
                // The thumbnail is the same URL with an OSS image-processing query that resizes it
                // to fit within 198 by 198.
                data.setThumbnail(result.getUrl() + "?x-oss-process=image/resize,m_mfit,h_198,w_198");//缩略图
                webImagePick.setData(data);
                String json = JsonUtils.toJson(webImagePick);
                //调用回调，传递图片链接
                String jsBridgeMethod = "javascript:window.JSInterface." + callBackMethod + "('" + json + "')";
                // evaluateJavascript must run on the UI thread and the upload callback may not, so
                // the call and the dialog closing are posted there together.
                runOnUiThread(() -> {
                    mWebView.evaluateJavascript(jsBridgeMethod, s -> {
                    });
                    CommonDialogUtil.closeLoadingDialog(CorpEntryActivity.this);
                });
            } else if (result.isFail()) {
                ToastUtils.showToast(com.peldetor.R.string.upgrade_uploading_fail);
                XLog.e(TAG, "上传失败 " + result.getDesc());
                // On failure the dialog is closed but the page's callback is not called.
                runOnUiThread(() -> CommonDialogUtil.closeLoadingDialog(CorpEntryActivity.this));
            }
        });
    }

    private void h5Login(String mobile, BaseResponse<FastRegisterBean> response, boolean jumpToChange) {
        FastRegisterBean data = response.getData();
        // loginType 2 in the response hands the mobile to a separate login flow and returns before
        // any config is saved.
        if (data.loginType == 2) {
            OaApp.INSTANCE.goGeelyLogin(mobile, null);
            return;
        }
        SBLoginBean loginUserInfo = data.loginUserInfo;
        loginUserInfo.setLoginType("H5登录");
        // The cloud config is saved only when present, before initConfig runs in any of the
        // branches below.
        if (loginUserInfo.cloudConfig != null) {
            loginUserInfo.cloudConfig.saveConfig(true);
        }
        //跳转切换用户
        if (jumpToChange) {
            LoginUseCase.initConfig(loginUserInfo, () -> {
                //跳转登录
                IMLoginUseCase.doLogin();
                MainActivity.startByChangeCorp(this);
            }, null);
            return;
        }
        // New users go to name setting first; the other branches log in to IM and open the main
        // screen after initConfig.
        if (mLoginType == LoginType.NEW_USER.value()) {
            LoginUseCase.initConfig(loginUserInfo, () -> {
                goNameSetting(loginUserInfo.getUserId(), loginUserInfo.getNickName());
            }, null);
        } else if (mLoginType == LoginType.SING_USER.value()) {
            LoginUseCase.initConfig(loginUserInfo, () -> {
                ToastUtils.showToast("即将进入" + data.loginUserInfo.getNickName() + "的个人版");
                // SING_USER waits 2000 ms on the WebView's handler so the toast can be read before
                // IM login and the switch to the main screen.
                mWebView.postDelayed(() -> {
                    IMLoginUseCase.doLogin();
                    MainActivity.startByChangeCorp(this);
                }, 2000);
            }, null);
        } else {
            LoginUseCase.initConfig(loginUserInfo, () -> {
                //跳转登录
                IMLoginUseCase.doLogin();
                MainActivity.startByChangeCorp(this);
            }, null);
        }
    }

    private void goNameSetting(String userId, String nickName) {
        Intent intent = new Intent(this, PersonUserNameSettingActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", nickName);
        // Both result and cancel end in IM login and the main screen; only a result writes the
        // returned "userName" as the display name into the stored login config first.
        ActivityResultPermissionUtils.startActivityByCallback(intent, new Listener() {
            @Override
            public void onResult(Intent intent) {
                UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
                userInfo.setDisplayName(intent.getStringExtra("userName"));
                CommonHelper.getLoginConfig().setmUserInfo(userInfo);
                IMLoginUseCase.doLogin();
                MainActivity.startByChangeCorp(CorpEntryActivity.this);
            }

            @Override
            public void onCancel() {
                IMLoginUseCase.doLogin();
                MainActivity.startByChangeCorp(CorpEntryActivity.this);
            }
        });
    }
}
