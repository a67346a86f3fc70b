/*
 * Shows a web page in an AgentWeb WebView and lets the page's JavaScript drive native features.
 * The page calls the object registered as jsNativeInterface; JsBridgeViewModel turns each call
 * into a LiveData item, and the observers set up in initObserver act on it here. Each item carries
 * an eventId, and after the action the activity answers the page through onSuccessResult2Js or
 * onFailedResult2Js with that id; onEvent2Js pushes events the page did not ask for. Actions that
 * open another screen (camera, media picker, file chooser, contact selector, recorder, scanner)
 * keep their eventId in a field, start that screen for a result, and reply from onActivityResult.
 * onCreate injects the extras before building the top bar and WebView, because both read them.
 */
package com.peldetor.jsbridge;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibJsbridge;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.ForwardRouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.base.route.forward.LinkTxtBean;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.model.PhotoInfo;
import com.briroza.platform.common.imagepick.model.VideoInfo;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.ResourceUtils;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.event.Event;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.rxjava.rxlife.RxLife;
import com.peldetor.common.AppManager;
import com.peldetor.common.share.ShareBean;
import com.peldetor.common.share.ShareBottomDialog;
import com.peldetor.common.share.ShareDialogItemBean;
import com.peldetor.common.share.ShareHelper;
import com.peldetor.common.utils.CommonVideoUtils;
import com.peldetor.common.widget.PopMenu;
import com.peldetor.jsbridge.constants.JsBridgeConstants;
import com.peldetor.jsbridge.databinding.ActivityJsbidgeBinding;
import com.peldetor.jsbridge.entity.CarPoolingBean;
import com.peldetor.jsbridge.entity.ContractsResponse;
import com.peldetor.jsbridge.entity.FileSlctResponse;
import com.peldetor.jsbridge.entity.GetContracts;
import com.peldetor.jsbridge.entity.JsLiveData;
import com.peldetor.jsbridge.entity.JsRequest;
import com.peldetor.jsbridge.entity.JsResponse;
import com.peldetor.jsbridge.entity.KeyBoardBean;
import com.peldetor.jsbridge.entity.MenuShare;
import com.peldetor.jsbridge.entity.NavMenuBean;
import com.peldetor.jsbridge.entity.NavSubMenuBean;
import com.peldetor.jsbridge.entity.NavigationControl;
import com.peldetor.jsbridge.entity.NavigationMenu;
import com.peldetor.jsbridge.entity.NavigationTitle;
import com.peldetor.jsbridge.entity.OpenMail;
import com.peldetor.jsbridge.entity.OpenUrl;
import com.peldetor.jsbridge.entity.PicImages;
import com.peldetor.jsbridge.entity.PictureSelect;
import com.peldetor.jsbridge.entity.SetWaterMark;
import com.peldetor.jsbridge.entity.ShareImBean;
import com.peldetor.jsbridge.widget.H5TopBarMenu;
import com.peldetor.path.LibEmail2;
import com.peldetor.path.OaApp;
import com.peldetor.provide.IWebTopMenuProvider;
import com.peldetor.router.FilePreViewRouter;
import com.peldetor.router.IMRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = LibJsbridge.activity_jsBridge)
public class JsBridgeActivity extends AppCompatActivity implements EasyPermissions.RationaleCallbacks {

    private static final String TAG = "JsBridgeActivity";
    /**
     * Owns the JavaScript interface and the LiveData streams this activity observes; it is created
     * in binding(), so it exists before initWebView registers the interface.
     */
    private JsBridgeViewModel mViewModel;
    /**
     * 跳转类型
     */
    public int mType;

    /**
     * 地址
     */
    public String mUrl;
    /**
     * 是否需要添加水印
     */
    public boolean hasWater;
    /**
     * WebView 标题栏菜单提供者ARouter 路径
     */
    public String mTopMenuProviderPath;

    private ActivityJsbidgeBinding mBinding;
    /**
     * Live browser handle returned by mPreWeb.go; lifecycle calls, back navigation, reload and
     * JS-object registration all go through it.
     */
    private AgentWeb mAgentWeb;
    /**
     * Prepared but not yet loaded AgentWeb; kept so onNewIntent can load a new URL into the same
     * browser instead of building another one.
     */
    private AgentWeb.PreAgentWeb mPreWeb;

    /**
     * Request codes that onActivityResult uses to tell results apart. REQUEST_CODE_CAMERA and
     * REQUEST_CODE_TAKE_PICTURE are also passed to the permission helper as its own request codes.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_TAKE_PICTURE = 2;
    private static final int REQUEST_CODE_SHARE = 3;
    private static final int REQUEST_CODE_PICK_FILE = 4;
    public static final int REQUEST_CODE_CHOOSE_CONTRACT = 5;
    public static final int REQUEST_CODE_RECORD = 6;
    public static final int REQUEST_CODE_SEND_POOLINGCAR = 7;
    public static final int SCANR_EQUEST_CODE = 339;

    /**
     * eventId of the camera or media-picker call now in progress; it is read back in
     * onActivityResult to address the reply.
     */
    private String mCurrentEventId;
    /**
     * Absolute path the camera app was told to write its photo to; set just before launching the
     * camera.
     */
    private String mCameraImgPath;

    private ShareBottomDialog shareBottomDialog;

    /**
     * eventId of the pending file-choose request, answered once the system chooser returns.
     */
    private String mSlctFileEventId;

    /**
     * eventId of the pending contact selection, answered from the REQUEST_CODE_CHOOSE_CONTRACT
     * result.
     */
    private String mSlcContractEventId;

    /**
     * eventId of the pending record-and-upload request; the denial callback and the
     * REQUEST_CODE_RECORD result both use it.
     */
    private String mTakePictureVideoEventId;

    WebView webView;
    /**
     * Loading popup shown during a file download; cleared to null when the download ends so the
     * next download creates a fresh one.
     */
    BasePopupView show;

    private PopMenu mPopKeyMenu;          // data的 type=10000 关键词菜单
    private PopMenu mPopAssistMenu;       // data的 type=10000 辅助菜单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initTopBar and initWebView, which read mTopMenuProviderPath and mUrl
        // from the injected extras.
        ARouter.getInstance().inject(this);
        binding();
        initTopBar();
        initWebView();
        initObserver();
        // Runs last because it reads hasWater and writes into the binding made by binding().
        initWaterText();
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the WebView so page timers and media pause and resume
        // with the screen.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first: inject reads getIntent(), so without it the old extras
        // would be injected again.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        // Reuses the existing browser for the new URL; an empty URL leaves the current page as it
        // is.
        if(mPreWeb != null && !TextUtils.isEmpty(mUrl)){
            mPreWeb.go(mUrl);
        }
    }

    private void binding() {
        mBinding = ActivityJsbidgeBinding.inflate(getLayoutInflater());
        // Scoped to this activity, so the same view model survives configuration changes.
        mViewModel = new ViewModelProvider(this).get(JsBridgeViewModel.class);
        setContentView(mBinding.getRoot());
    }

    private void initTopBar() {
        // Defaults are back for the left slot (index 0) and close for the right slot (index 1); a
        // provider found at mTopMenuProviderPath may replace either one.
        Drawable tLeft = getResources().getDrawable(R.drawable.top_back_black);
        Drawable tRight = getResources().getDrawable(R.drawable.web_close);

        Action action1 = this::onBackPressed;
        Action action2 = this::finish;

        if(!TextUtils.isEmpty(mTopMenuProviderPath)){
            // The path must resolve to an IWebTopMenuProvider; each side is replaced only when the
            // provider returns a menu for it, and then both its icon and its action are taken.
            IWebTopMenuProvider menuProvider = (IWebTopMenuProvider) ARouter.getInstance().build(mTopMenuProviderPath).navigation();
            if(menuProvider.getLeftMenu() != null){
                tLeft = menuProvider.getLeftMenu().getIcon();
                action1 = menuProvider.getLeftAction();
            }
            if(menuProvider.getRightMenu() != null){
                tRight = menuProvider.getRightMenu().getIcon();
                action2 = menuProvider.getRightAction();
            }
        }
        // The lambdas below cannot capture action1 and action2 because they are reassigned above,
        // so final copies are made.
        final Action topAction1 = action1;
        final Action topAction2 = action2;

        mBinding.topBar.showIcon(0, tLeft, v -> topAction1.run()).showIcon(1, tRight, v -> topAction2.run());
    }

    private void initWebView() {
        View errorView = View.inflate(this, R.layout.layout_h5_error, null);
        // The error view replaces the page when the main frame fails to load; the chrome client
        // copies each page title into the top bar.
        mPreWeb = AgentWeb.with(this)
                .setAgentWebParent(mBinding.webParent, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.main_bg_color), 1)
                .setWebChromeClient(new WebChromeClient(){
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        mBinding.topBar.title(title);
                    }
                })
                .setMainFrameErrorView(errorView)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // For URLs containing "bpm", the first finished page is loaded once more;
                        // isInit keeps this to a single extra load so it does not loop.
                        if (mUrl.contains("bpm") && !isInit){
                            mAgentWeb.getUrlLoader().loadUrl(url);
                            isInit = true;
                        }
                        super.onPageFinished(view, url);
                    }

                    @Override
                    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                        // Known hosts get the common user name and password at once; any other
                        // host falls back to the default handling.
                        if (bpmHostList.contains(host)) {
                            handler.proceed(CommonHelper.getCommonUserName(), CommonHelper.getCommonPassword());
                        } else {
                            super.onReceivedHttpAuthRequest(view, handler, host, realm);
                        }
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // 证书校验失败时拒绝加载
                        handler.cancel();
                    }
                })
                .createAgentWeb()
                .ready();
        // go() starts loading mUrl and returns the live AgentWeb; the JS object is added right
        // after so the page can reach jsNativeInterface.
        mAgentWeb = mPreWeb.go(mUrl);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("jsNativeInterface", mViewModel.getJsBridgeInterface(mAgentWeb));
        AgentWebConfig.debug();
        webView = mAgentWeb.getWebCreator().getWebView();
        WebSettings settings = webView.getSettings();
        String userAgent = settings.getUserAgentString();
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "";
        }
        // index is only a flag: it becomes 1 and the loop stops at the first bpmHostList entry
        // found inside mUrl. For example, a URL containing the listed host gives index 1, so the
        // extra token is appended.
        int index = 0;
        for(String host : bpmHostList){
            if(!TextUtils.isEmpty(mUrl) && mUrl.contains(host)){
                index ++;
                break;
            }
        }
        // The app's own user-agent suffix is always appended; the extra token is added only when
        // the flag above is set.
        userAgent = userAgent.concat(BaseApplication.userAgent);
        if (index != 0){
            userAgent = userAgent.concat(";C3 Android AcmeC3");
        }
        settings.setUserAgentString(userAgent);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        // 关闭 file 文件流
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setGeolocationEnabled(true);
        // webview从5.0开始默认不允许混合模式,https中不能加载http资源;兼容模式只加载图片等被动内容,不加载不安全的脚本。
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 同步 cookie
        CookieSyncManager.createInstance(this);
        // Cookies are kept so that download requests can send the page's session cookie along with
        // them.
        final CookieManager cookieManager = CookieManager.getInstance();//获取CookieManager实例
        cookieManager.setAcceptCookie(true);//允许Cookie
        // Every download link the page triggers goes to gotoFilePreview with that URL's current
        // cookie.
        webView.setDownloadListener((url, userAgent1, contentDisposition, mimetype, contentLength) -> gotoFilePreview(url,cookieManager.getCookie(url)));
        // Gives the view model the same WebView instance it uses to call back into the page.
        mViewModel.setWebView(webView);
    }

    private void gotoFilePreview(String downUrl, String cookie) {
        // The current time in milliseconds serves as the download's name, so two downloads in a
        // row get different names.
        long time = System.currentTimeMillis();
        int start = downUrl.indexOf("filename=");
        int end = downUrl.indexOf("&response-content-type");

        // Only URLs containing both "filename=" and "&response-content-type" are downloaded in-app
        // and previewed. Any other URL is handed to the external browser and this screen is
        // closed.
        if((start != -1) && (end != -1)) {
            // A popup still open from an earlier download is reused rather than stacked.
            if(show == null){
                show = new XPopup.Builder(JsBridgeActivity.this).asLoading().show();
            }
            // Results arrive on the main thread and are bound to this activity's lifecycle through
            // RxLife. Success does nothing here because the preview callback passed to
            // downloadFileRx handles it; error and completion both dismiss the loader.
            DownloadManger.downloadFileRx(String.valueOf(time), downUrl, FileAccessor.IMESSAGE_FILE, FilePreViewRouter::skipFilePreview).
                    observeOn(AndroidSchedulers.mainThread()).
                    as(RxLife.as(this))
                    .subscribe(file -> {
                    }, throwable -> {
                        if(show != null){
                            show.dismiss();
                            show = null;
                        }
                    }, () -> {
                        if(show != null){
                            show.dismiss();
                            show = null;
                        }
                    });
        }else{
            WebRouter.openByBrowser(this,downUrl);
            JsBridgeActivity.this.finish();
        }
    }

    private void initObserver() {
        mViewModel.getNavTitle().observe(this, this::setTitle);
        mViewModel.getNavMenu().observe(this, this::showNavMenu);
        // The page can hide the whole top bar: true shows it, false removes it from the layout.
        mViewModel.getNavVisibility().observe(this, visibility -> mBinding.topBar.setVisibility(visibility ? View.VISIBLE : View.GONE));
        mViewModel.getMScreenOrientation().observe(this, integer -> {
            // Only the value 1 selects landscape; any other value selects portrait.
            if(integer == 1){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        mViewModel.getNavColor().observe(this, this::setNavColor);
        mViewModel.getOpenCameraEvent().observe(this, this::openCamera);
        mViewModel.getImgPickerEvent().observe(this, this::openImgPicker);
        mViewModel.getNavBack().observe(this, event -> {
            // An empty id means there is nothing to do, so no action runs and no reply goes back.
            String eventId = event.getContentIfNotHandled();
            if (!TextUtils.isEmpty(eventId)) {
                // Goes back first, so a page with history moves back within the web view, and only
                // then reports success.
                onBackPressed();
                mViewModel.onSuccessResult2Js(eventId);
            }
        });
        mViewModel.getNavFinish().observe(this, event -> {
            String eventId = event.getContentIfNotHandled();
            if (!TextUtils.isEmpty(eventId)) {
                // The reply is sent before finish() so it reaches the page while the activity
                // still holds it.
                mViewModel.onSuccessResult2Js(eventId);
                finish();
            }
        });

        mViewModel.getToChat().observe(this, this::gotoChat);

        mViewModel.getBackControlEvent().observe(this, this::backControl);
        mViewModel.getCloseControlEvent().observe(this,this::closeControl);
        mViewModel.getMenuShare().observe(this, this::share);
        mViewModel.getPlatFormShare().observe(this, this::sharePlatform);

        mViewModel.getSlctFileEvent().observe(this, event -> {
            String eventId = event.getContentIfNotHandled();
            if (!TextUtils.isEmpty(eventId)) {
                // The id is stored before the chooser opens, because the reply comes later from
                // onActivityResult.
                mSlctFileEventId = eventId;
                pickFile();
            }
        });

        mViewModel.getOpenUrl().observe(this, this::openNewUrl);
        mViewModel.getOpenMail().observe(this, this::openMail);
        mViewModel.getReloadPage().observe(this, event -> {
            String eventId = event.getContentIfNotHandled();
            if (!TextUtils.isEmpty(eventId)) {
                // Reloads the current page and then acknowledges; a reply sent after the reload
                // reaches the reloading page.
                mAgentWeb.getWebCreator().getWebView().reload();
                mViewModel.onSuccessResult2Js(eventId);
            }
        });
        mViewModel.getShareIm().observe(this, this::shareToIm);
        mViewModel.getToContracts().observe(this, this::chooseContract);
        mViewModel.getSetWaterMark().observe(this, it -> {
            // The event's data is cast to SetWaterMark, so it must carry that type; visible
            // toggles the overlay whichever way hasWater set it at startup.
            SetWaterMark mark = (SetWaterMark) it.data;
            mBinding.waterMark.setVisibility(mark.visible?View.VISIBLE:View.GONE);
        });

        mViewModel.getCarPooling().observe(this, this::sendCarPoolingToIM);
        mViewModel.getNavKeyMenu().observe(this, this::setNavKeyMenu);
        mViewModel.getNavAssistMenu().observe(this, this::setNavAssistMenu);

        mViewModel.getTakePhotoVideoUpload().observe(this, eventId -> takePhotoVideoUpload(eventId));
        // Only records the eventId; the scan result is sent back from onActivityResult under
        // SCANR_EQUEST_CODE.
        mViewModel.getScanResult().observe(this,scanId -> scanResultEventId = scanId);
        KeyboardUtil.attach(this, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                // Reports the keyboard state to the page as an "other/keyboard" event with the
                // height in dp, so the page can lay itself out around the keyboard.
                int height = KeyboardUtil.getKeyboardHeight(JsBridgeActivity.this);
                KeyBoardBean bean = new KeyBoardBean();
                bean.height = ScreenUtils.px2dp(JsBridgeActivity.this,height);
                bean.isShow = isShowing;
                JsRequest request = JsRequest.builder().eventName("other/keyboard").data(bean).build();
                mViewModel.onEvent2Js(request);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 网页无法后退时关闭页面
        if (!mAgentWeb.back()) {
            super.onBackPressed();
            // The exit animation is applied only when the activity really closes, not when the web
            // view steps back in its history.
            overridePendingTransition(0, R.anim.activity_anim_top2bottom);
        }
    }

    @Override
    public void finish() {
        // All finish calls, including the close button and JS-driven closes, use the same
        // top-to-bottom exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.activity_anim_top2bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results return early, so the page gets no reply for that eventId.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_CAMERA) {   // 通过相机
            // mCameraImgPath was set in pickFromCamera just before the camera started.
            if (!TextUtils.isEmpty(mCameraImgPath)) {
                PicImages images = new PicImages();
                List<PicImages.Image> list = new ArrayList<>();
                PicImages.Image image = new PicImages.Image();
                image.key = mCameraImgPath;
                // Each file handed to the page is recorded with the view model through
                // addPagePath.
                mViewModel.addPagePath(mCameraImgPath);

                // A positive quality means the page wants the full-size image encoded. Otherwise a
                // thumbnail sampled to about 150x150 is sent, which keeps the Base64 payload
                // small.
                if(mPictureSelect != null && mPictureSelect.quality > 0){
                    Bitmap bitmap= BitmapFactory.decodeFile(mCameraImgPath);
                    image.thumbData = FileUtils.bitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG);
                    mPictureSelect = null;
                }else{
                    image.thumbData = FileUtils.bitmapToBase64(FileUtils.decodeSampledBitmapFromFd(mCameraImgPath, 150, 150), Bitmap.CompressFormat.JPEG);
                }

                list.add(image);
                images.setImages(list);
                // The same list is set as both images and resources, so the page can read either
                // field.
                images.setResources(list);
                mViewModel.onResult2Js(JsResponse.builder().eventId(mCurrentEventId).code(200).data(images).build());
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
            // The picker returns its selection under "multi_media_list"; each entry becomes one
            // PicImages.Image whose key is the absolute path.
            ArrayList<MediaInfo> selectMedias = data.getParcelableArrayListExtra("multi_media_list");
            PicImages images = new PicImages();
            List<PicImages.Image> list = new ArrayList<>();
            for (MediaInfo info : selectMedias) {
                PicImages.Image image = new PicImages.Image();
                image.key = info.getAbsolutePath();
                mViewModel.addPagePath(image.key);
                if (info instanceof PhotoInfo) {
                    image.type = "image";

                    String photoPath = info.getFilePath();
                    if(photoPath.startsWith("file://")){
                        photoPath = photoPath.substring(7);
                    }


                    if(mPictureSelect != null && mPictureSelect.quality > 0){
                        Bitmap bitmap= BitmapFactory.decodeFile(photoPath);
                        image.thumbData = FileUtils.bitmapToBase64(bitmap, Bitmap.CompressFormat.JPEG);
                    }else{
                        image.thumbData = FileUtils.bitmapToBase64(FileUtils.decodeSampledBitmapFromFd(photoPath, 150, 150), Bitmap.CompressFormat.JPEG);

                    }

                    list.add(image);
                } else if (info instanceof VideoInfo) {
                    image.type = "video";
                    // The duration is given in milliseconds and turned into whole seconds, so
                    // 12500 becomes 12.
                    image.duration = (int) (((VideoInfo) info).getDuration() / 1000);//秒
                    image.videoSize = info.getSize(); // 保存视频文件大小
                    // Videos larger than 60 MiB (62,914,560 bytes) get a toast and are left out of
                    // the list, while the other items still go to the page.
                    if (info.getSize() > 60 * 1024 * 1024) {
                        ToastUtils.showToast(getString(R.string.chat_video_size_limit));
                        continue;
                    }
                    image.coverWidth = info.getWidth();
                    image.coverHeight = info.getHeight();
                    // Writes a thumbnail for the video to storage and returns a pair whose second
                    // element is that thumbnail's path.
                    Pair<int[], String> thumbUrlAndPath = CommonVideoUtils.saveVideo2sd(info.getAbsolutePath());
                    if (thumbUrlAndPath == null) {
                        ToastUtils.showToast("异常视频");
                        // A video with no thumbnail ends the whole result at once, so nothing is
                        // sent to the page for this pick.
                        return ;
                    }
                    image.thumbData = FileUtils.bitmapToBase64(FileUtils.decodeSampledBitmapFromFd(thumbUrlAndPath.second, 150, 150), Bitmap.CompressFormat.JPEG);
                    image.coverKey = thumbUrlAndPath.second;
                    mViewModel.addPagePath(image.coverKey);
                    list.add(image);
                }
            }
            // Cleared after the loop so the next pick starts without an old quality setting.
            mPictureSelect = null;
            images.setImages(list);
            images.setResources(list);
            mViewModel.onResult2Js(JsResponse.builder().eventId(mCurrentEventId).code(200).data(images).build());
        } else if (requestCode == REQUEST_CODE_PICK_FILE) { //文件
            Uri uri = data.getData();
            // The content Uri is turned into a file path; if no path can be found, the page gets
            // no reply.
            String path = FileUtils.getPath(this, uri);
            if (!TextUtils.isEmpty(path)) {
                FileSlctResponse fileSlctResponse = FileSlctResponse.builder()
                        .name(FileUtils.getFileName(uri))
                        .type(FileUtils.getExtensionName(path))
                        .size(FileUtils.getFileSize(path))
                        .localPath(path)
                        .build();
                mViewModel.addPagePath(path);
                mViewModel.onSuccessResult2Js(mSlctFileEventId, fileSlctResponse);
            }

        } else if (requestCode == REQUEST_CODE_CHOOSE_CONTRACT) {
            // SelectManager holds the selection across screens; each user is copied into a
            // ContractsResponse before release() clears it.
            LinkedHashSet<SelectUser> selectUsers = SelectManager.getSelects();
            List<ContractsResponse> responses = new ArrayList<>();
            for (SelectUser selectUser : selectUsers) {
                responses.add(
                        ContractsResponse.builder().adname(selectUser.getEmail())
                                .cname(selectUser.getCnName())
                                .departmentName(selectUser.getOrgName())
                                .avatar(selectUser.getAvatar())
                                .empId(selectUser.getEmpId())
                                .build());
            }

            SelectManager.release();
            mViewModel.onSuccessResult2Js(mSlcContractEventId, responses);
        } else if (requestCode == REQUEST_CODE_RECORD) {
            // A picture path is preferred. The video is uploaded only when no picture path came
            // back, and each file must still exist on disk.
            if(data != null){
                String picturePath = data.getStringExtra("picture_path");
                String videoPath = data.getStringExtra("video_path");
                XLog.d("JsBridgeActivity","==picturePath="+picturePath+"===videoPath="+videoPath);
                if (!TextUtils.isEmpty(picturePath)){
                    if (new File(picturePath).exists()){
                        mViewModel.addPagePath(picturePath);
                        mViewModel.uploadImg(mTakePictureVideoEventId, picturePath);
                    }
                }else{
                    if (!TextUtils.isEmpty(videoPath)){
                        if (new File(videoPath).exists()) {
                            mViewModel.addPagePath(videoPath);
                            // The video path is passed twice to uploadFile, as its second and
                            // third arguments.
                            mViewModel.uploadFile(mTakePictureVideoEventId, videoPath, videoPath);
                        }
                    }
                }
            }
        }else if(requestCode == SCANR_EQUEST_CODE){
            try {
                // Any failure while reading the scan result is caught and printed, so the page
                // gets no reply for it.
                String result = data.getStringExtra("SCAN_RESULT");
                Map<String, Object> resultJson = new HashMap<>();
                resultJson.put("value",result);
                mViewModel.onSuccessResult2Js(scanResultEventId,resultJson);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed first; the two popups are then hidden and dropped so they do
        // not outlive the activity.
        mAgentWeb.getWebLifeCycle().onDestroy();
        if(mPopKeyMenu != null){
            mPopKeyMenu.hide();
            mPopKeyMenu=null;
        }

        if(mPopAssistMenu != null){
            mPopAssistMenu.hide();
            mPopAssistMenu=null;
        }

        super.onDestroy();
    }

    private void setTitle(JsLiveData<NavigationTitle> data) {
        // Applies the title and colour and then always acknowledges the page.
        mBinding.topBar.title(data.data.title, data.data.color);
        mViewModel.onSuccessResult2Js(data.eventId);
    }

    private void hideNav(){
        mBinding.topBar.setVisibility(View.GONE);
    }
    private void showNav(){
        mBinding.topBar.setVisibility(View.VISIBLE);
    }

    private void showNavMenu(JsLiveData<List<NavigationMenu.MenuItem>> data) {
        if(data.data != null && !data.data.isEmpty()){
            // Slots 2 and 3 are the right-hand menu slots; both are cleared before the new items
            // are bound.
            mBinding.topBar.hide(2).hide(3);    // 隐藏默认  重新绑定
            List<NavigationMenu.MenuItem> menuItems = data.data;
            // With one item it goes to slot 2. With two, the first goes to slot 3 and the second
            // to slot 2. With three or more, the first goes to slot 3 and the rest go into a popup
            // behind a "more" icon in slot 2; for items A, B, C, D, A goes to slot 3 and B, C, D
            // to the popup.
            if(menuItems.size() == 1){
                mBinding.topBar.bind(2, menuItems.get(0), v -> bindMenu(menuItems.get(0)));
            }else if(menuItems.size() == 2){
                mBinding.topBar.bind(3, menuItems.get(0), v -> bindMenu(menuItems.get(0)));
                mBinding.topBar.bind(2, menuItems.get(1), v -> bindMenu(menuItems.get(1)));
            }else{
                List<PopMenu.Item> items = new ArrayList<>();
                // Starts at 1 because item 0 is bound to slot 3 just below.
                for(int i=1;i<menuItems.size();i++){
                    NavigationMenu.MenuItem menuItem = menuItems.get(i);

                    // Icon names not found in H5TopBarMenu.ICON_MAP fall back to a default
                    // drawable.
                    items.add(new PopMenu.Item(menuItem.text, H5TopBarMenu.ICON_MAP.containsKey(menuItem.icon) ?
                            H5TopBarMenu.ICON_MAP.get(menuItem.icon) : R.drawable.chat_slide_menu_icon, () -> bindMenu(menuItem)));
                }

                PopMenu jsBridgePop = new PopMenu(mBinding.topBar.get(2), items);
                mBinding.topBar.showIcon(2, R.drawable.menu_more_blue, 0 ,
                        v -> jsBridgePop.showAndHide());
                mBinding.topBar.bind(3, menuItems.get(0), v -> bindMenu(menuItems.get(0)));
            }
        }else{
            // An empty or null list just clears both slots, and the page is still acknowledged
            // below.
            mBinding.topBar.hide(2);    // 隐藏默认  重新绑定
            mBinding.topBar.hide(3);
        }

        mViewModel.onSuccessResult2Js(data.eventId);
    }

    /**
     * 右上角关键词菜单
     * data的 type=10000 关键词菜单
     */
    private void setNavKeyMenu(JsLiveData<NavMenuBean> data) {
        setNavMenu(data, 0);
    }

    /**
     * 右上角辅助菜单
     * data的 type=10000 辅助菜单
     */
    private void setNavAssistMenu(JsLiveData<NavMenuBean> data) {
        setNavMenu(data, 1);
    }

    private void setNavMenu(JsLiveData<NavMenuBean> data, int type) {
        // Any language other than English counts as Chinese here and gets the text field; English
        // gets englishText.
        boolean isChinese = !ResourceUtils.currentLanguageIsEnglish();

        NavMenuBean menuBean = data.data;
        // With no menu data the method returns without acknowledging the page.
        if(menuBean == null){
            return;
        }
        NavigationMenu.MenuItem menuItem = new NavigationMenu.MenuItem();
        menuItem.icon = menuBean.iconUrl;
        menuItem.text = isChinese ? menuBean.text : menuBean.englishText;

        // Type 10000 makes a popup menu from the submenus. Types strictly between 10000 and 30000
        // run a built-in action straight away. Anything else, 30000 included, sends the menu's
        // eventName to the page when tapped.
        if(menuBean.type == 10000){
            // Binds the label first with no click action; the action is added only when there are
            // submenus, so an empty submenu list leaves a slot that does nothing when tapped.
            mBinding.topBar.bind(type == 0 ? 2 : 3, menuItem, null);
            // 关键词菜单
            if(menuBean.submenus != null && menuBean.submenus.size() > 0){
                List<PopMenu.Item> popMenuItems = new ArrayList<>();
                for(Object object : menuBean.submenus){
                    // Submenu entries that are not NavSubMenuBean are skipped.
                    if(object instanceof NavSubMenuBean){

                        String itemText =  isChinese ? ((NavSubMenuBean) object).text :((NavSubMenuBean) object).englishText ;
                        popMenuItems.add(new PopMenu.Item(itemText, H5TopBarMenu.ICON_MAP.containsKey(((NavSubMenuBean) object).iconUrl) ?
                                H5TopBarMenu.ICON_MAP.get(((NavSubMenuBean) object).iconUrl) : R.drawable.chat_slide_menu_icon,
                                () -> handleNavMenuClick(data.eventId, ((NavSubMenuBean) object).type, ((NavSubMenuBean) object).param, ((NavSubMenuBean) object).eventName)));

                    }
                }

                // Type 0 is the keyword menu in slot 2 and type 1 the assist menu in slot 3. Any
                // old popup of the same kind is hidden before it is replaced, and opening one
                // popup hides the other.
                if(type == 0){
                    if(mPopKeyMenu != null){
                        mPopKeyMenu.hide();
                    }
                    mPopKeyMenu= new PopMenu(mBinding.topBar.get(2), popMenuItems);

                    mBinding.topBar.bind(2, menuItem, v-> {
                        if(mPopAssistMenu != null){
                            mPopAssistMenu.hide();
                        }
                        mPopKeyMenu.showAndHide();
                    });
                }else if(type == 1){
                    if(mPopAssistMenu != null){
                        mPopAssistMenu.hide();
                    }
                    mPopAssistMenu= new PopMenu(mBinding.topBar.get(3), popMenuItems);
                    mBinding.topBar.bind(3, menuItem, v->{
                        if(mPopKeyMenu != null){
                            mPopKeyMenu.hide();
                        }
                        mPopAssistMenu.showAndHide();
                    });
                }

            }
        }else if(menuBean.type > 10000 && menuBean.type < 30000){
            mBinding.topBar.bind(type == 0 ? 2 : 3, menuItem, v -> handleNavMenuClick(data.eventId, menuBean.type, menuBean.param, menuBean.eventName));
        }else{
            mBinding.topBar.bind(type == 0 ? 2 : 3, menuItem, v -> {
                JsRequest request = JsRequest.builder().eventName(menuBean.eventName).build();
                mViewModel.onEvent2Js(request);
            });
        }
    }

    private void handleNavMenuClick(String eventId, int type, Object param, String eventName){
        // Each case runs one built-in action. The cases that need param return quietly when it is
        // null, and they cast it to String unless it is converted through JSON.
        switch (type){
            case 30000:
                // 通知 JS 事件
                JsRequest request = JsRequest.builder().eventName(eventName).build();
                mViewModel.onEvent2Js(request);
                break;
            case 20000:
                // 当前页面打开链接
                if(param == null){
                    break;
                }
                // Loads the URL in the current web view; the loadUrl2 call reports the same load
                // to the analytics helper.
                String url = (String) param;
                WebView webView = mAgentWeb.getWebCreator().getWebView();
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView,url);
                break;
            case 20001:
                // 新页面打开链接
                if(param == null){
                    break;
                }
                WebRouter.toX5Web((String) param);
                break;
            case 20002:
                // 用户详情
                if(param == null){
                    break;
                }
                String empid = (String) param;
                // Looks up the user by employee id and opens their detail screen on whatever
                // activity is on top when the lookup returns.
                mViewModel.getUserByEmpId(empid, "",
                        ibean -> UserDetailManager.start(AppManager.getInstance().getTopActivity(),ibean.getUserId()));
                break;
            case 20003:
                // 发邮件
                if(param == null){
                    break;
                }
                try {
                    // param arrives as an untyped object, so it is turned into JSON and back to
                    // get an OpenMail; failures are printed and skipped.
                    OpenMail openMail = JsonUtils.fromJson(JsonUtils.toJson(param), OpenMail.class);
                    openMail(new JsLiveData(eventId, openMail));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 20004:
                // 刷新
                mAgentWeb.getWebCreator().getWebView().reload();
                break;
            case 20005:
                // 复制链接
                if(param == null){
                    break;
                }
                String copyUrl = (String) param;
                mViewModel.copyUrl(copyUrl);
                break;
            case 20006:
                // 浏览器打开
                if(param == null){
                    break;
                }
                WebRouter.openByBrowser(this, (String) param);
                break;
            case 20007:
                // 转发到 IM
                if(param == null){
                    break;
                }
                try {
                    // Same JSON round trip, here producing a ShareImBean for the IM share.
                    ShareImBean shareImBean = JsonUtils.fromJson(JsonUtils.toJson(param), ShareImBean.class);
                    shareToIm(new JsLiveData(eventId, shareImBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 适配返回键
     */
    private void backControl(JsLiveData<NavigationControl> data){
        NavigationControl navControl = data.data;
        if(navControl == null){
            return;
        }
        // A null item means hide the back button; the page is still acknowledged.
        if(navControl.getItem() == null){
            mBinding.topBar.hide(0);
            mViewModel.onSuccessResult2Js(data.eventId);
            return;
        }
        if(navControl.getItem().isShow()){
            mBinding.topBar.bind(0, navControl.getItem(), v -> {
                // A visible item with an eventName sends that event to the page instead of going
                // back; without one, the button acts as the normal back.
                if(!TextUtils.isEmpty(navControl.getItem().getEventName())){
                    JsRequest request = JsRequest.builder().eventName(navControl.getItem().getEventName()).build();
                    mViewModel.onEvent2Js(request);
                }else{
                    onBackPressed();
                }
            });
        }else{
            mBinding.topBar.hide(0);
        }

        mViewModel.onSuccessResult2Js(data.eventId);
    }

    /**
     * 适配关闭键
     */
    private void closeControl(JsLiveData<NavigationControl> data){
        NavigationControl navControl = data.data;
        if(navControl == null){
            return;
        }
        // The close button is shown only for a non-null item whose isShow is true; in every other
        // case it is hidden. When shown it always finishes the activity.
        if(navControl.getItem() != null && navControl.getItem().isShow()){
            mBinding.topBar.showIcon(1, R.drawable.web_close, 0, v -> finish());
        }else{
            mBinding.topBar.hide(1);
        }
        mViewModel.onSuccessResult2Js(data.eventId);
    }

    private void bindMenu(NavigationMenu.MenuItem menuItem){
        Map<String, String> map = new HashMap<>();
        map.put("menu", menuItem.text);
        // The page gets the menu's eventName with data {"menu": <item text>}, so one handler can
        // tell several items apart.
        JsRequest request = JsRequest.builder().eventName(menuItem.eventName).data(map).build();
        mViewModel.onEvent2Js(request);
    }

    private void setNavColor(JsLiveData<String> data) {
        String hex = data.data;
        // An empty value or a bare "#" falls back to white.
        if(TextUtils.isEmpty(hex) || hex.equals("#")){
            hex = "#ffffff";
        }

        try {
            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; anything else throws,
            // and the error message goes back to the page as a failure.
            mBinding.topBar.background(Color.parseColor(hex));
        } catch (IllegalArgumentException e) {
            mViewModel.onFailedResult2Js(data.eventId, e.getMessage());
            return;
        }
        mViewModel.onSuccessResult2Js(data.eventId);
    }

    private void openCamera(Event<String> data) {
        String eventId = data.getContentIfNotHandled();
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // The camera opens only once permission is granted; a denial shows a toast and sends a
        // failure to the page.
        DynamicPermissionHelper.getInstance().request(this, REQUEST_CODE_CAMERA)
                .permissionsGranted(() -> pickFromCamera(eventId))
                .permissionsDenied(() -> {
                    ToastUtils.showToast("没有权限");
                    mViewModel.onFailedResult2Js(eventId, "没有权限");
                }).apply();
    }

    private void pickFromCamera(String eventId) {
        try {
            File tempDir = new File(JsBridgeConstants.IMAGE_SAVE_DIR);
            // The file is named after the calibrated current time, such as <time>.jpg, and an old
            // file with that name is deleted first.
            File tempFile = new File(JsBridgeConstants.IMAGE_SAVE_DIR, TimeCalibrator.getIntance().getTime() + ".jpg");

            if (!tempDir.exists()) {
                // mkdir creates only the last directory level, so the parent of IMAGE_SAVE_DIR
                // must already exist.
                tempDir.mkdir();
            }

            if (tempFile.exists()) {
                tempFile.delete();
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) { // 兼容android7.0 使用共享文件的形式
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".photo_file", tempFile));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            }

            // Both fields are set just before launch so the camera result can be matched to this
            // request.
            this.mCurrentEventId = eventId;
            mCameraImgPath = tempFile.getAbsolutePath();
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (Exception e) {
            // Any failure while preparing the capture goes back to the page as a failure carrying
            // the exception message.
            mViewModel.onFailedResult2Js(eventId, e.getMessage());
        }

    }

    PictureSelect mPictureSelect;
    private void openImgPicker(JsLiveData<PictureSelect> data) {
        // Stored before the permission request, because onActivityResult later reads quality from
        // it.
        mPictureSelect = data.data;

        DynamicPermissionHelper.getInstance().request(this, REQUEST_CODE_TAKE_PICTURE)
                .permissionsGranted(() -> {
                    mCurrentEventId = data.eventId;
                    // The picker's limits come straight from the page: maximum count and whether
                    // GIFs, videos and still images are shown.
                    ImagePickOption option = new ImagePickOption.Builder().setMultiSelectMaxCount(mPictureSelect.maxCount).showGif(mPictureSelect.showGif)
                            .showVideo(mPictureSelect.showVideo).showImg(mPictureSelect.showImage).create();
                    ImagePickManager.getInstance().openImage(this, option, REQUEST_CODE_TAKE_PICTURE);
                })
                .permissionsDenied(() -> {
                    ToastUtils.showToast("没有权限");
                    mViewModel.onFailedResult2Js(data.eventId, "没有权限");
                }).apply();
    }

    /**
     * 打开IM聊天
     */
    private void gotoChat(JsLiveData<String> data) {
        String gotoIMId = data.data;
        // An empty id opens nothing and sends no reply.
        if (!TextUtils.isEmpty(gotoIMId)) {
            IMRouter.toChat(gotoIMId);
        }
    }

    /**
     * 展示分享弹窗
     */
    private void share(JsLiveData<MenuShare> data) {
        // A second request while the sheet is still open is ignored without a reply.
        if (shareBottomDialog != null && shareBottomDialog.isShowing()) {
            return;
        }

        MenuShare shareObj = data.data;
        MenuShare.ContentBean share = shareObj.getContent();
        ShareBean mShareBean = new ShareBean.Builder()
                .type(2)
                .url(share.getLink())
                .title(share.getTitle())
                .icon(share.getImgUrl())
                .des(share.getDesc())
                .localAction(() -> {
                    //本地跳转
                    ForwardRouter.forwardLink(shareObj.getType(), 3, share.getTitle(), share.getLink(), share.getDesc(), share.getImgUrl(), share.getIcon(), share.getIconTitle());
                }).build();
        shareBottomDialog = new ShareBottomDialog(this, mShareBean);
        List<ShareDialogItemBean> shareIconList = new ArrayList<>();
        // Item codes 1 to 4 each add one share target; any other code is ignored.
        for (Integer item : shareObj.getItems()) {
            if (item == 1) {
                shareIconList.add(ShareDialogItemBean.getDalrifenPlatform());
            } else if (item == 2) {
                shareIconList.add(new ShareDialogItemBean(R.drawable.share_item_we_chat_icon, getString(R.string.share_item_we_chat), SHARE_MEDIA.WEIXIN));
            } else if (item == 3) {
                shareIconList.add(new ShareDialogItemBean(R.drawable.share_item_we_chat_circle_icon, getString(R.string.share_item_we_chat_circle), SHARE_MEDIA.WEIXIN_CIRCLE));
            } else if (item == 4) {
                shareIconList.add(new ShareDialogItemBean(R.drawable.share_item_ding_icon, getString(R.string.share_item_ding), SHARE_MEDIA.DINGTALK));
            }
        }

        shareBottomDialog.setPlatForms(shareIconList);
        // The result for each target is sent back tagged with the platform id the sheet reports.
        shareBottomDialog.setCallBack((platformId, success) -> {
            if (success) {
                mViewModel.onSuccessResult2JsByShare(data.eventId, platformId);
            } else {
                mViewModel.onFailedResult2JsByShare(data.eventId, platformId);
            }
        });
        shareBottomDialog.show();
    }

    private void sharePlatform(JsLiveData<MenuShare> data) {
        MenuShare shareObj = data.data;
        MenuShare.ContentBean share = shareObj.getContent();
        // Shares straight to the platform the page names, with no sheet; a failed share goes back
        // with code 1001.
        int platForm = shareObj.getShareType();
        ShareBean mShareBean = new ShareBean.Builder()
                .type(2)
                .url(share.getLink())
                .title(share.getTitle())
                .icon(share.getImgUrl())
                .des(share.getDesc())
                .build();
        ShareHelper.shareWeb(mShareBean, platForm, () -> {
            ForwardRouter.forwardLink(shareObj.getType(), 3, share.getTitle(), share.getLink(), share.getDesc(), share.getImgUrl(), share.getIcon(), share.getIconTitle());
        }, (res) -> {
            if (res) {
                mViewModel.onSuccessResult2Js(data.eventId);
            } else {
                mViewModel.onFailedResult2Js(data.eventId, 1001, "分享失败");
            }
        });
    }

    private void chooseContract(JsLiveData<GetContracts> data) {
        // The key is cleared first and then filled with the page's preselected employee ids, so a
        // selection from an earlier call does not carry over.
        MFSPHelper.remove("js_selected_contracts");
        GetContracts contracts = data.data;
        mSlcContractEventId = data.eventId;
        MFSPHelper.setObjectList("js_selected_contracts", contracts.empIds);
        new Selector.Builder().setTitle(getString(R.string.chatting_detail_add_member))
                .setMaxMembers(contracts.maxNumber == 0 ? Integer.MAX_VALUE : contracts.maxNumber)
                .singleSelect(contracts.maxNumber == 1)
                .canSelectMe(contracts.canSelectSelf)
                .build().select(this, JsBridgeActivity.REQUEST_CODE_CHOOSE_CONTRACT);
    }

    public void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is allowed, and CATEGORY_OPENABLE limits the choice to items that can be
        // opened as streams.
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
    }

    private void openNewUrl(JsLiveData<OpenUrl> data) {
        OpenUrl openUrl = data.data;
        if (openUrl == null || TextUtils.isEmpty(openUrl.url)) {
            return;
        }

        if (openUrl.url.startsWith("tel")) {
            String url = openUrl.url;
            int start = url.lastIndexOf("/");
            if (start > 0 && url.length() > start + 1) {
                String tel = url.substring(url.lastIndexOf("/") + 1);
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                startActivity(intent);
            }
        } else {
            // 转义后作为 JS 字符串传入
            String url = "javascript:window.open(" + JSONObject.quote(openUrl.url) + ")";
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView,url);
        }

        mViewModel.onSuccessResult2Js(data.eventId);
    }

    private void openMail(JsLiveData<OpenMail> data) {
        OpenMail openMail = data.data;
        if (openMail == null) {
            return;
        }

        // With a valid token, the user needs a mail account to send; if there is none, failure
        // code 1013 goes back with a toast. Without a token, the identity screen opens and carries
        // the mail request, and this branch sends no reply to the page.
        if(mViewModel.checkGeelyToken()){
            if(TextUtils.isEmpty(CommonHelper.getMail())){
                mViewModel.onFailedResult2Js(data.eventId, 1013, "发送方暂无邮箱账号，请联系管理员开通");
                ToastUtils.showToast(com.briroza.platform.common.R.string.no_email);
            }else {
                LibEmail2.INSTANCE.gotoSendEmailActivity()
                        .withInt("type", 777)
                        .withString("messageContent", openMail.content)
                        .withStringArrayList("messageEmpIds", openMail.empIds)
                        .navigation();
                mViewModel.onSuccessResult2Js(data.eventId);
            }
        }else{
            BenchInfo benchInfo = new BenchInfo();
            benchInfo.setUri("jsOpenMail");
            benchInfo.setEmpIds(openMail.empIds);
            benchInfo.setContent(openMail.content);
            OaApp.INSTANCE.gotoGeelyIdentifyActivity(benchInfo);
        }
    }

    private void shareToIm(JsLiveData<ShareImBean> data) {
        ShareImBean shareImBean = data.data;
        if (shareImBean == null) {
            return;
        }

        ShareBean mShareBean = new ShareBean.Builder()
                .type(2)
                .url(shareImBean.addressUrl)
                .title(shareImBean.title)
                .icon(shareImBean.pictureUrl)
                .des(shareImBean.content)
                .build();
        // Shares to platform 1 with no result callback, so the page gets no reply; the local
        // action forwards the link as an in-app message.
        ShareHelper.shareWeb(mShareBean, 1, () -> {
            //本地跳转
            ForwardRouter.forwardLink(10023, 3, shareImBean.title, shareImBean.addressUrl, shareImBean.content, shareImBean.pictureUrl, "", "");
        }, null);
    }

    /**
     * 设置水印文字：姓名 工号
     */
    private void initWaterText() {

        String des = "";

        // The watermark text is "<display name> <employee number>", with either part left out when
        // it is empty. With only an employee number N the text becomes " N", starting with a
        // space.
        UserInfo userInfoNow = CommonHelper.getLoginConfig().getmUserInfo();
        if(userInfoNow != null){
            UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
            if(!TextUtils.isEmpty(userInfo.getDisplayName())){
                des = userInfo.getDisplayName();
            }
            if(!TextUtils.isEmpty(CommonHelper.getEmpNo())){
                des = des.concat(" ").concat(CommonHelper.getEmpNo());
            }
        }

        mBinding.waterMark.setWaterString(des);
        // The overlay starts hidden unless the launch extra asked for it; a later watermark event
        // from the page can still show or hide it.
        if(hasWater){
            mBinding.waterMark.setVisibility(View.VISIBLE);
        }
    }

    private void sendCarPoolingToIM(JsLiveData<CarPoolingBean> carPooling) {
        CarPoolingBean carPoolingBean = carPooling.data;
        // The session id is looked up as an employee id within corpId. An empty session id sends
        // nothing, and this method never replies to the page.
        String sessionId = carPoolingBean.toSessionId;
        if (!TextUtils.isEmpty(sessionId)) {
            mViewModel.getUserByEmpId(sessionId, carPoolingBean.corpId, ibean -> {
                List<LinkTxtBean.LinkButton> buttons = new ArrayList<>();
                // Each message carries one button that opens the car-pooling address URL.
                buttons.add(LinkTxtBean.LinkButton.builder().buttonTitle("查看详情").buttonColor("#8D8D8D").url(carPoolingBean.addressUrl).build());
                IMRouter.sendLinkTxt(ibean.getImNo(), carPoolingBean.title, carPoolingBean.content, carPoolingBean.addressUrl, buttons,7);
            });
        }
    }

    private void takePhotoVideoUpload(Event<String> eventData) {
        // The id is kept in a field because the denial callback and the later recorder result both
        // need it.
        mTakePictureVideoEventId = eventData.getContentIfNotHandled();
        if (!TextUtils.isEmpty(mTakePictureVideoEventId)){
            // Uses the camera request code for the permission check; once granted, the recorder
            // opens and its result returns under REQUEST_CODE_RECORD.
            DynamicPermissionHelper.getInstance().request(this, REQUEST_CODE_CAMERA)
                    .permissionsGranted(() -> {
                        ARouter.getInstance().build("/im/RecorderActivity")
                                .navigation(this, REQUEST_CODE_RECORD);
                    }).permissionsDenied(() -> {
                        ToastUtils.showToast("没有权限");
                        mViewModel.onFailedResult2Js(mTakePictureVideoEventId, "没有权限");
                    }).apply();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's permission result to the helper, which then runs the granted or
        // denied callback set up in the request.
        DynamicPermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        DynamicPermissionHelper.getInstance().onRationaleAccepted(requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        DynamicPermissionHelper.getInstance().onRationaleDenied(requestCode);
    }


    /**
     * Set by the scan-result observer and used only to address the scan reply.
     */
    String scanResultEventId;

    /**
     * Hosts that get automatic HTTP auth credentials and whose URLs get the extra user-agent
     * token.
     */
    List<String> bpmHostList = Arrays.asList(
            "sns.corp.example"
    );
    /**
     * Set after the single extra reload in onPageFinished, so that reload happens once per
     * activity.
     */
    boolean isInit;

}
