/*
 * Bridges a web page's JavaScript calls to native app features and sends the answers back to the
 * page. The page calls androidReceive with a JSON string, which becomes a JsRequest that onJsEvent
 * dispatches on its eventName. Some events are answered here at once or after a network call,
 * upload or location fix. Others are posted to a LiveData stream tagged with the request's
 * eventId, so the hosting screen can act and reply later. Every reply goes through
 * mJsBridgeInterface, so getJsBridgeInterface must run before any reply, and setWebView must run
 * before base/getUserDetail. The upload gate (mPagePaths), the upload task map and the location
 * client and event ids are shared across events.
 */
package com.peldetor.jsbridge;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.Postcard;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.jallaza.base.route.TempRouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.oss.UploadResult;
import com.jallaza.oss.protocol.CompleteCallback;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.model.ImagePreLongClickType;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.CreateBpmGroupDao;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;
import com.briroza.platform.common.module.relationship.remote.CreateBpmGroupBean;
import com.briroza.platform.common.module.relationship.remote.FriendShipService;
import com.briroza.platform.common.module.relationship.remote.UserDetailUserCase;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.KeyboardUtils;
import com.briroza.platform.common.utils.NetworkHttpManager;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.media.BitmapUtil;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.event.Event;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.CommonService;
import com.peldetor.common.share.ShareHelper;
import com.peldetor.jsbridge.callback.GetUserInfoCallback;
import com.peldetor.jsbridge.callback.JsBridgeInterface;
import com.peldetor.jsbridge.constants.JsBridgeConstants;
import com.peldetor.jsbridge.entity.AbortUploadFile;
import com.peldetor.jsbridge.entity.CarPoolingBean;
import com.peldetor.jsbridge.entity.ContinuedLocation;
import com.peldetor.jsbridge.entity.CreateBpmGroupResponse;
import com.peldetor.jsbridge.entity.DeviceInfoResponse;
import com.peldetor.jsbridge.entity.GetContracts;
import com.peldetor.jsbridge.entity.ImageBean;
import com.peldetor.jsbridge.entity.JsLiveData;
import com.peldetor.jsbridge.entity.JsRequest;
import com.peldetor.jsbridge.entity.JsResponse;
import com.peldetor.jsbridge.entity.LocationResponse;
import com.peldetor.jsbridge.entity.MenuShare;
import com.peldetor.jsbridge.entity.NavMenuBean;
import com.peldetor.jsbridge.entity.NavigationColor;
import com.peldetor.jsbridge.entity.NavigationControl;
import com.peldetor.jsbridge.entity.NavigationMenu;
import com.peldetor.jsbridge.entity.NavigationTitle;
import com.peldetor.jsbridge.entity.OpenMail;
import com.peldetor.jsbridge.entity.OpenUrl;
import com.peldetor.jsbridge.entity.OpenUserDetailBean;
import com.peldetor.jsbridge.entity.PictureSelect;
import com.peldetor.jsbridge.entity.SetWaterMark;
import com.peldetor.jsbridge.entity.ShareImBean;
import com.peldetor.jsbridge.entity.SkipChat;
import com.peldetor.jsbridge.entity.TicketBean;
import com.peldetor.jsbridge.entity.UploadFile;
import com.peldetor.jsbridge.entity.UploadImage;
import com.peldetor.jsbridge.entity.UploadImageAndVideoFile;
import com.peldetor.jsbridge.entity.UrlBean;
import com.peldetor.jsbridge.entity.UserDetail;
import com.peldetor.jsbridge.entity.VerifyRequest;
import com.peldetor.jsbridge.entity.VerifyResponse;
import com.peldetor.path.LibCalendar;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.provide.ICalendarProvider;
import com.peldetor.router.IMRouter;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeViewModel extends ScopeViewModel {

    public static final String TAG = "JsBridgeViewModel";

    /**
     * Created once by getJsBridgeInterface and then reused. Every reply helper and several
     * onJsEvent branches call through it directly.
     */
    private JsBridgeInterface mJsBridgeInterface;

    /**
     * Each stream below carries one kind of page request out to the hosting screen. JsLiveData
     * pairs the request's eventId with its parsed payload, so the observer can answer that same
     * event later; Event<String> fields carry only the eventId.
     */
    private MutableLiveData<JsLiveData<NavigationTitle>> navTitle = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<List<NavigationMenu.MenuItem>>> navMenu = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<String>> navColor = new MutableLiveData<>();
    /**
     * These two carry bare values with no eventId, because onJsEvent answers their events itself
     * right after posting.
     */
    private MutableLiveData<Boolean> navVisibility = new MutableLiveData<>();
    private MutableLiveData<Integer> mScreenOrientation = new MutableLiveData<>();
    private MutableLiveData<Event<String>> openCameraEvent = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<PictureSelect>> imgPickerEvent = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<UploadImage>> imgUpload = new MutableLiveData<>();
    private MutableLiveData<Event<String>> navBack = new MutableLiveData<>();
    private MutableLiveData<Event<String>> navFinish = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<String>> toChat = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<NavigationControl>> backControlEvent = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<NavigationControl>> closeControlEvent = new MutableLiveData<>();
    /**
     * Filled by share/onMenuShare; platFormShare below gets the same MenuShare payload from
     * share/onCmdShare.
     */
    private MutableLiveData<JsLiveData<MenuShare>> menuShare = new MutableLiveData<>();

    private MutableLiveData<JsLiveData<MenuShare>> platFormShare = new MutableLiveData<>();
    private MutableLiveData<Event<String>> slctFileEvent = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<OpenUrl>> openUrl = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<OpenMail>> openMail = new MutableLiveData<>();
    private MutableLiveData<Event<String>> reloadPage = new MutableLiveData<>();

    private MutableLiveData<JsLiveData<OpenUrl>> copyUrl = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<GetContracts>> toContracts = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<ShareImBean>> shareIm = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<SetWaterMark>> setWaterMark = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<CarPoolingBean>> carPooling = new MutableLiveData<>();
    private MutableLiveData<JsLiveData<NavMenuBean>> navKeyMenu = new MutableLiveData<>();

    private MutableLiveData<JsLiveData<NavMenuBean>> navAssistMenu = new MutableLiveData<>();

    /**
     * The getters return the MutableLiveData instances themselves, not read-only LiveData views.
     */
    public MutableLiveData<JsLiveData<NavigationTitle>> getNavTitle() {
        return navTitle;
    }

    public MutableLiveData<JsLiveData<List<NavigationMenu.MenuItem>>> getNavMenu() {
        return navMenu;
    }

    public MutableLiveData<JsLiveData<String>> getNavColor() {
        return navColor;
    }

    public MutableLiveData<Boolean> getNavVisibility() {
        return navVisibility;
    }

    public MutableLiveData<Integer> getMScreenOrientation() {
        return mScreenOrientation;
    }

    public MutableLiveData<Event<String>> getOpenCameraEvent() {
        return openCameraEvent;
    }

    public MutableLiveData<JsLiveData<PictureSelect>> getImgPickerEvent() {
        return imgPickerEvent;
    }

    public MutableLiveData<JsLiveData<UploadImage>> getImgUpload() {
        return imgUpload;
    }

    public MutableLiveData<Event<String>> getNavBack() {
        return navBack;
    }

    public MutableLiveData<Event<String>> getNavFinish() {
        return navFinish;
    }

    public MutableLiveData<JsLiveData<String>> getToChat() {
        return toChat;
    }

    public MutableLiveData<JsLiveData<NavigationControl>> getBackControlEvent() {
        return backControlEvent;
    }

    public MutableLiveData<JsLiveData<NavigationControl>> getCloseControlEvent() {
        return closeControlEvent;
    }

    public MutableLiveData<JsLiveData<MenuShare>> getMenuShare() {
        return menuShare;
    }


    public MutableLiveData<JsLiveData<MenuShare>> getPlatFormShare() {
        return platFormShare;
    }

    public MutableLiveData<Event<String>> getSlctFileEvent() {
        return slctFileEvent;
    }

    public MutableLiveData<JsLiveData<OpenUrl>> getOpenUrl() {
        return openUrl;
    }

    public MutableLiveData<JsLiveData<OpenMail>> getOpenMail() {
        return openMail;
    }

    public MutableLiveData<Event<String>> getReloadPage() {
        return reloadPage;
    }

    public MutableLiveData<JsLiveData<OpenUrl>> getCopyUrl() {
        return copyUrl;
    }

    public MutableLiveData<JsLiveData<GetContracts>> getToContracts() {
        return toContracts;
    }

    public MutableLiveData<JsLiveData<ShareImBean>> getShareIm() {
        return shareIm;
    }

    public MutableLiveData<JsLiveData<SetWaterMark>> getSetWaterMark() {
        return setWaterMark;
    }

    public MutableLiveData<JsLiveData<CarPoolingBean>> getCarPooling() {
        return carPooling;
    }

    public MutableLiveData<JsLiveData<NavMenuBean>> getNavKeyMenu() {
        return navKeyMenu;
    }

    public MutableLiveData<JsLiveData<NavMenuBean>> getNavAssistMenu() {
        return navAssistMenu;
    }

    /**
     * Posted by c3/takePicture with only the request's eventId.
     */
    private final MutableLiveData<Event<String>> takePhotoVideoUpload = new MutableLiveData<>();

    public MutableLiveData<Event<String>> getTakePhotoVideoUpload() {
        return takePhotoVideoUpload;
    }

    /**
     * Receives the eventId of a qrCode/callback request just before the scan-result screen opens,
     * so the observer knows which event the scan belongs to.
     */
    private final MutableLiveData<String> scanResult = new MutableLiveData<>();

    public MutableLiveData<String> getScanResult() {
        return scanResult;
    }

    public JsBridgeViewModel(Application application) {
        super(application);
    }

    /**
     * Set by setWebView. base/getUserDetail posts work onto this view and reads its URL, so it
     * must be set before that event arrives.
     */
    private WebView mWebView;

    /**
     * Also starts assistant location on the view. That creates mLocationClient when it is absent,
     * and later location requests reuse the same client.
     */
    public void setWebView(WebView webView) {
        mWebView = webView;
        startAmapAssistantLocation(webView);
    }

    /**
     * Dispatches one page request by eventName. Most branches turn jsRequest.data into a typed
     * bean by serializing it back to JSON and parsing that into the entity class. When the bean
     * comes back null, many branches post nothing and send no reply, so the page waits without an
     * answer. Any unknown name is answered with code 404 and "Invalide event name" through the
     * two-argument failure helper.
     */
    public void onJsEvent(JsRequest jsRequest) {
        switch (jsRequest.eventName) {
            case "navigation/configNavTitle": {
                // The round trip through JSON turns the generic data object into a
                // NavigationTitle. Only the eventId and the bean are passed on, and the screen
                // replies once it has applied the title.
                NavigationTitle navigationTitle = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), NavigationTitle.class);
                if (navigationTitle != null) {
                    navTitle.postValue(new JsLiveData<>(jsRequest.eventId, navigationTitle));
                }
                break;
            }
            case "navigation/configNavMenu": {
                NavigationMenu navigationMenu = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), NavigationMenu.class);
                if (navigationMenu != null) {
                    // Only the bean's items list is posted, not the NavigationMenu wrapper.
                    navMenu.postValue(new JsLiveData<>(jsRequest.eventId, navigationMenu.items));
                }
                break;
            }
            case "navigation/configNavColor": {
                NavigationColor navigationColor = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), NavigationColor.class);
                if (navigationColor == null) {
                    break;
                }
                // A color given as "FF0000" becomes "#FF0000"; one already written as "#FF0000"
                // passes through unchanged.
                String color = navigationColor.color;
                if (!color.startsWith("#")) {
                    color = "#" + color;
                }
                navColor.postValue(new JsLiveData<>(jsRequest.eventId, color));
                break;
            }
            case "navigation/backButton": {
                NavigationControl navigationControl = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), NavigationControl.class);
                if (navigationControl != null) {
                    backControlEvent.postValue(new JsLiveData<>(jsRequest.eventId, navigationControl));
                }
                break;
            }
            case "navigation/closeButton": {
                NavigationControl navigationControl = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), NavigationControl.class);
                if (navigationControl != null) {
                    closeControlEvent.postValue(new JsLiveData<>(jsRequest.eventId, navigationControl));
                }
                break;
            }
            // Both event names share this handler. Type 1 opens the camera with only the eventId,
            // type 2 opens the picker with the full settings, and any other type is dropped with
            // no reply.
            case "photo/chooseImages":
            case "photo/chooseResource": {
                PictureSelect pictureSelect = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), PictureSelect.class);
                if (pictureSelect != null) {
                    if (pictureSelect.type == 1) {
                        openCameraEvent.postValue(new Event<>(jsRequest.eventId));
                    } else if (pictureSelect.type == 2) {
                        imgPickerEvent.postValue(new JsLiveData<>(jsRequest.eventId, pictureSelect));
                    }
                }
                break;

            }

            case "photo/upLoadImages": {
                UploadImage uploadImage = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), UploadImage.class);
                if (uploadImage != null) {
                    // Type 1 uploads the file at imageKey through uploadImg. Any other type is
                    // answered with success at once and uploads nothing.
                    if (uploadImage.getType() == 1) {
                        uploadImg(jsRequest.eventId, uploadImage.getImageKey());
                    } else {
                        onSuccessResult2Js(jsRequest.eventId);
                    }
                }
                break;
            }

            case "share/onMenuShare": {
                MenuShare menuShareBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), MenuShare.class);
                if (menuShareBean != null) {
                    menuShare.postValue(new JsLiveData<>(jsRequest.eventId, menuShareBean));
                }
                break;
            }

            case "share/onCmdShare": {
                MenuShare menuShareBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), MenuShare.class);
                if (menuShareBean != null) {
                    platFormShare.postValue(new JsLiveData<>(jsRequest.eventId, menuShareBean));
                }
                break;
            }

            case "share/onCmdShareImage": {
                // The casts expect the data to be a map whose shareType arrives as a Double: 2.0
                // becomes (int) 2. The callback answers the page with success when sharing worked,
                // or with 1001 otherwise.
                Map<String, Object> dataMap = (Map) jsRequest.data;
                ShareHelper.shareImage(
                        (String) dataMap.get("base64"),
                        (int) ((double) dataMap.get("shareType")),
                        aBoolean -> {
                            if (aBoolean) {
                                onSuccessResult2Js(jsRequest.eventId);
                            } else {
                                onFailedResult2Js(jsRequest.eventId, 1001, "分享失败");
                            }
                        }
                );
                break;
            }

            // Back and close carry only the eventId; the screen performs the navigation.
            case "other/backNav": {
                navBack.postValue(new Event<>(jsRequest.eventId));
                break;
            }

            case "other/closeNav": {
                navFinish.postValue(new Event<>(jsRequest.eventId));
                break;
            }

            case "other/skipChat":
                SkipChat skipChat = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), SkipChat.class);
                if (skipChat != null) {
                    // Only the chat id is passed on; the corpId in SkipChat is used by the
                    // session-id events further down.
                    toChat.postValue(new JsLiveData<>(jsRequest.eventId, skipChat.getChatId()));
                }
                break;

            // Builds one entry per requested name, in the same order, each marked able when
            // JsBridgeConstants.VALIDE_EVENT contains that name. The reply is always code 200, and
            // a request with no list gets an empty list back.
            case "other/verification": {
                VerifyRequest verifyRequest = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), VerifyRequest.class);
                VerifyResponse verifyResponse = new VerifyResponse();
                verifyResponse.setEventList(new ArrayList<>());

                if (verifyRequest != null && verifyRequest.getEventList() != null) {
                    for (String eventName : verifyRequest.getEventList()) {
                        VerifyResponse.EventListBean eventListBean = new VerifyResponse.EventListBean();
                        eventListBean.setEventName(eventName);
                        eventListBean.setAble(JsBridgeConstants.VALIDE_EVENT.contains(eventName));
                        verifyResponse.getEventList().add(eventListBean);
                    }
                }

                mJsBridgeInterface.onResult2Js(
                        JsResponse.builder()
                                .eventId(jsRequest.eventId)
                                .code(200)
                                .data(verifyResponse)
                                .build()
                );
                break;
            }

            case "base/getUserDetail": {
                // the login's tokens go only to the app's own pages; the page's address is read on the web view's thread
                mWebView.post(() -> {
                    // A URL with no parsable host is refused here with 403, just like a foreign
                    // host.
                    if (!isOwnPage(mWebView.getUrl())) {
                        onFailedResult2Js(jsRequest.eventId, 403, "page not trusted");
                        return;
                    }
                    UserDetail userDetail = new UserDetail();
                    userDetail.setToken(CommonHelper.getToken());
                    userDetail.setCorpId(String.valueOf(CommonHelper.getCropId()));
                    userDetail.setUserId(CommonHelper.getLoginConfig().getmUserInfo().getId());
                    userDetail.setUserName(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());
                    userDetail.setCloudType(CommonHelper.getCloudType());
                    userDetail.setGeelyToken(CommonHelper.getGeelyToken());
                    mJsBridgeInterface.onResult2Js(JsResponse.builder()
                            .eventId(jsRequest.eventId)
                            .code(200)
                            .data(userDetail)
                            .build());
                });
                break;
            }


            // Stores the eventId so the location listener knows the next fix answers this request;
            // the listener clears it after one reply or one error.
            case "device/requestLocation":
                sinLocationEventId = jsRequest.eventId;
                requestLocation(true, jsRequest.eventId);
                break;

            // Stores the page's own event name for the fixes, then replies with success straight
            // away, even before the location permission is settled. Later fixes reach the page
            // through onEvent2Js under that name, not as replies. A denied permission then sends a
            // 106 failure for the same eventId.
            case "device/startContinuedLocation": {
                ContinuedLocation continuedLocation = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), ContinuedLocation.class);
                if (continuedLocation != null) {
                    conLocationEventName = continuedLocation.getEventName();
                    requestLocation(false, jsRequest.eventId);
                    onSuccessResult2Js(jsRequest.eventId);
                }
                break;
            }

            // Replies with success whether or not any location was running.
            case "device/endContinuedLocation": {
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                }
                onSuccessResult2Js(jsRequest.eventId);
                break;
            }

            case "device/selectDeviceFile": {
                slctFileEvent.postValue(new Event<>(jsRequest.eventId));
                break;
            }

            // The page's taskId becomes the key in mUploadTasks, so device/cancelUploadDeviceFile
            // can abort the upload with the same id.
            case "device/uploadDeviceFile": {
                UploadFile uploadFile = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), UploadFile.class);
                if (uploadFile != null) {
                    uploadFile(jsRequest.eventId, uploadFile.getTaskId(), uploadFile.getLocalPath());
                }
                break;
            }

            // A null bean leaves the method through return, which has the same effect as break
            // here: no reply. For images, cmd 2 only replies and aborts nothing. Any cmd other
            // than 1 or 2 gets no reply.
            case "photo/upLoadResource": {
                UploadImageAndVideoFile file = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), UploadImageAndVideoFile.class);
                if (file == null) {
                    return;
                }

                int cmd = file.getCmd();
                if (file.isImageFile()) {

                    // 上传图片类型
                    if (cmd == 1) {
                        // 上传
                        uploadImg(jsRequest.eventId, file.getKey());
                    } else if (cmd == 2) {
                        // 取消上传
                        onSuccessResult2Js(jsRequest.eventId);
                    }
                } else {

                    // 上传文件
                    if (cmd == 1) {
                        // The key is both the local path that is uploaded and the task key in
                        // mUploadTasks, so a later cmd 2 with the same key finds the task.
                        uploadFile(jsRequest.eventId, file.getKey(), file.getKey());
                    } else if (cmd == 2) {
                        // 取消上传
                        onSuccessResult2Js(jsRequest.eventId);
                        // The success reply goes out before the abort. An abort of a key not in
                        // mUploadTasks, for example after the upload has finished, does nothing.
                        abortUpload(file.getKey());
                    }
                }

                break;
            }

            case "device/cancelUploadDeviceFile": {
                // Same order as above: success first, then an abort, which is a no-op for an
                // unknown or already finished taskId.
                AbortUploadFile abortUploadFile = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), AbortUploadFile.class);
                if (abortUploadFile != null) {
                    onSuccessResult2Js(jsRequest.eventId);
                    abortUpload(abortUploadFile.getTaskId());
                }

                break;
            }

            case "other/skipUserInfo": {
                // userId is read straight from the data map, the detail screen opens on the top
                // activity, and success is sent immediately.
                Map<String, Object> bean = (Map) jsRequest.data;
                String id = (String) bean.get("userId");
                UserDetailManager.start(AppManager.getInstance().getTopActivity(), id);
                onSuccessResult2Js(jsRequest.eventId);
                break;
            }

            // The save runs asynchronously, so this success reply only means the request was
            // taken, not that the image is stored.
            case "photo/saveImage":
                Map<String, Object> data1 = (Map) jsRequest.data;
                String base64 = (String) data1.get("base64");
                saveImageYoSDCard(base64);
                onSuccessResult2Js(jsRequest.eventId);
                break;

            case "viewer/picture": {
                ImageBean bean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), ImageBean.class);
                // Unparsable data or an empty picture list returns with no reply.
                if (bean == null || CollectionUtils.listIsEmpty(bean.list)) {
                    return;
                }
                ImagePreActivity.start(
                        bean.active,
                        bean.getUrls(),
                        ImagePreLongClickType.SEND_CONTACT, ImagePreLongClickType.SCAN_QR
                );
                onSuccessResult2Js(jsRequest.eventId);
                break;
            }

            // An empty url returns with no reply. Type 0 opens the address in the in-app web
            // screen through toWebWithGeelyToken; any other type opens it in an outside browser.
            case "view/openWindow": {
                Activity activity = AppManager.getInstance().getTopActivity();
                UrlBean urlBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), UrlBean.class);
                if (TextUtils.isEmpty(urlBean.url)) {
                    return;
                }
                if (urlBean.type == 0) {
                    WebRouter.toWebWithGeelyToken(urlBean.url);
                } else {
                    WebRouter.openByBrowser(activity, urlBean.url);
                }

                onSuccessResult2Js(jsRequest.eventId);

                break;
            }

            // Only starts the scanner and replies with success; the scan result does not come back
            // through this event.
            case "qrCode/scanning": {
                LibGeelyIm.INSTANCE.gotoScanActivity(Postcard::navigation);
                onSuccessResult2Js(jsRequest.eventId);
                break;
            }

            // Only after the permissions are granted are the eventId stored in scanResult and the
            // result screen opened for a result. If they are denied, this branch sends no reply.
            case "qrCode/callback": {
                Activity activity = AppManager.getInstance().getTopActivity();
                DynamicPermissionHelper.getInstance().requestPermissions(activity, 1, () -> {
                    scanResult.postValue(jsRequest.eventId);
                    LibGeelyIm.INSTANCE.gotoScanResultActivity().navigation(activity, 339);
                }, null);
                break;
            }

            case "c3/openUrl": {
                OpenUrl openUrlBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), OpenUrl.class);
                if (openUrlBean != null) {
                    openUrl.postValue(new JsLiveData<>(jsRequest.eventId, openUrlBean));
                }
                break;
            }

            case "c3/openNewMail": {
                OpenMail openMailBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), OpenMail.class);
                if (openMailBean != null) {
                    openMail.postValue(new JsLiveData<>(jsRequest.eventId, openMailBean));
                }
                break;
            }
            case "c3/reloadPage":
                reloadPage.postValue(new Event<>(jsRequest.eventId));
                break;

            // Copies the url to the clipboard and replies with success; a null bean gets no reply.
            case "c3/copyUrl": {
                OpenUrl urlBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), OpenUrl.class);
                if (urlBean != null) {
                    copyUrl(urlBean.url);
                    onSuccessResult2Js(jsRequest.eventId);
                }
                break;
            }

            // Unlike most branches, this one and the next few post the bean even when parsing
            // returns null, so their observers must handle a null payload.
            case "c3/shareToIM":
            case "im/shareToIM": {
                ShareImBean shareImBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), ShareImBean.class);
                shareIm.postValue(new JsLiveData<>(jsRequest.eventId, shareImBean));
                break;
            }

            case "c3/getContacts": {
                GetContracts getContracts = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), GetContracts.class);
                toContracts.postValue(new JsLiveData<>(jsRequest.eventId, getContracts));
                break;
            }

            // Always answers with an empty array.
            case "c3/getAttentionLists": {
                List<Object> list = new ArrayList<>();
                mJsBridgeInterface.onResult2Js(
                        JsResponse.builder()
                                .eventId(jsRequest.eventId)
                                .code(200)
                                .data(list.toArray())
                                .build()
                );
                break;
            }

            case "c3/getDeviceInfo":
                getDeviceInfo(jsRequest.eventId);
                break;

            case "c3/setWatermark": {
                SetWaterMark setWaterMarkBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), SetWaterMark.class);
                setWaterMark.postValue(new JsLiveData<>(jsRequest.eventId, setWaterMarkBean));
                break;
            }

            case "c3/sendMessageToIM": {
                CarPoolingBean carPoolingBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), CarPoolingBean.class);
                carPooling.postValue(new JsLiveData<>(jsRequest.eventId, carPoolingBean));
                break;
            }

            // Resolves empID and corpId to a user and opens that user's detail screen. The page
            // gets no reply, whether or not a user is found.
            case "c3/openUserDetail": {
                OpenUserDetailBean openUserDetailBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), OpenUserDetailBean.class);
                getUserByEmpId(openUserDetailBean.empID, openUserDetailBean.corpId, userBean -> {
                    UserDetailManager.start(AppManager.getInstance().getTopActivity(), userBean.getUserId());
                });
                break;
            }

            case "c3/rightNavKeyItem": {
                NavMenuBean navMenuBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), NavMenuBean.class);
                navKeyMenu.postValue(new JsLiveData<>(jsRequest.eventId, navMenuBean));
                break;
            }

            case "c3/rightNavAssistItem": {
                NavMenuBean navMenuBean = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), NavMenuBean.class);
                navAssistMenu.postValue(new JsLiveData<>(jsRequest.eventId, navMenuBean));
                break;
            }

            // Treats the chat id as an employee number and opens an IM chat only when the resolved
            // user has a non-empty imNo. No reply is sent to the page.
            case "c3/pushChatVCWithSessionId":
            case "im/chatWithSessionID": {
                SkipChat skipChat2 = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), SkipChat.class);
                if (skipChat2 != null) {
                    getUserByEmpId(skipChat2.getChatId(), skipChat2.getCorpId(), userBean -> {
                        String imNo = userBean.getImNo();
                        if (!TextUtils.isEmpty(imNo)) {
                            IMRouter.toChat(imNo);
                        }
                    });
                }
                break;
            }

            case "c3/takePicture": {
                takePhotoVideoUpload.postValue(new Event<>(jsRequest.eventId));
                break;
            }
            case "im/createSessionByBPM": {
                createBpmGroup(jsRequest);
                break;
            }
            // Shows or hides the keyboard on the top activity. Data without a boolean show is only
            // logged, and no reply is sent in either case.
            case "other/keyboard": {
                try {
                    JSONObject jsonObject = new JSONObject(jsRequest.data.toString());
                    boolean show = jsonObject.getBoolean("show");
                    KeyboardUtils.showKeyboard(AppManager.getInstance().getTopActivity(), show);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // On success the new visibility is posted and success is replied. Any parse error
            // replies with 404 and "Invalide event data".
            case "navigation/visible": {
                try {
                    JSONObject jsonObject = new JSONObject(jsRequest.data.toString());
                    boolean show = jsonObject.getBoolean("show");
                    navVisibility.postValue(show);
                    onSuccessResult2Js(jsRequest.eventId);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailedResult2Js(jsRequest.eventId, "Invalide event data");
                }
                break;
            }
            // The orientation integer is passed to the observer unchanged; bad data gets the same
            // 404 reply as above.
            case "device/screenOrientation": {
                try {
                    JSONObject jsonObject = new JSONObject(jsRequest.data.toString());
                    int screenOrientation1 = jsonObject.getInt("screenOrientation");
                    mScreenOrientation.postValue(screenOrientation1);
                    onSuccessResult2Js(jsRequest.eventId);
                } catch (Exception e) {
                    e.printStackTrace();
                    onFailedResult2Js(jsRequest.eventId, "Invalide event data");
                }
                break;
            }
            case "sign/toSigninDetails": {
                goScheduleDetail(jsRequest);
                break;
            }

            // Returns to the main screen without replying to the page.
            case "sign/goBackToHome": {
                TempRouter.toMainActivity(AppManager.getInstance().getTopActivity());
                break;
            }

            case "base/getTicket":
                // Success answers with a TicketBean holding the response data as ticket. A
                // server-side failure answers with the server message and code 404 through the
                // two-argument helper. A transport error answers with the localized network_error
                // text.
                ServiceFactory.create(CommonService.class).getToken("YOUR_APP_ID").compose(TbRxUtils.singleSchedulers()).subscribe(baseResponse -> {
                    if (baseResponse.isSussess()) {
                        TicketBean ticketBean = new TicketBean();
                        ticketBean.ticket = baseResponse.getData();
                        onSuccessResult2Js(jsRequest.eventId, ticketBean);
                    } else {
                        onFailedResult2Js(jsRequest.eventId, baseResponse.getMessage());
                    }
                }, e -> onFailedResult2Js(jsRequest.eventId, getApplication().getString(R.string.network_error)));
                break;


            default:
                onFailedResult2Js(jsRequest.eventId, "Invalide event name");
                break;
        }
    }

    /**
     * Opens the schedule detail unless an activity whose simple class name contains
     * "ScheduleDetailActivity" is already in the stack. It then finishes the top activity, and
     * also the one below it when that one's class name contains "ScanActivity". Missing scheduleId
     * or scheduleType raises JSONException, which is caught before anything is opened or finished.
     * This path never replies to the page.
     */
    private void goScheduleDetail(JsRequest jsRequest) {
        try {
            JSONObject jsonObject = new JSONObject(jsRequest.data.toString());
            String scheduleId = jsonObject.getString("scheduleId");
            String scheduleType = jsonObject.getString("scheduleType");
            //判断是否存在ScheduleDetailActivity
            List<Activity> activityList = AppManager.getInstance().getActivityList();
            boolean exist = false;
            for (Activity activity : activityList) {
                if (activity.getClass().getSimpleName().contains("ScheduleDetailActivity")) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                ICalendarProvider calendarProvider = (ICalendarProvider) LibCalendar.INSTANCE.getCalendarProvider().navigation();
                calendarProvider.skipScheduleDetail(scheduleId, scheduleId, null, Integer.parseInt(scheduleType), null, 0L, 0L);
            }
            Activity topActivity = AppManager.getInstance().getTopActivity();
            Activity lastSecondActivity = AppManager.getInstance().getLastSecondActivity();
            if (lastSecondActivity != null) {
                if (lastSecondActivity.getClass().getSimpleName().contains("ScanActivity")) {
                    lastSecondActivity.finish();
                }
            }
            topActivity.finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a data-URL style string and decodes only the part after the first comma:
     * "prefix,AAAA" gives "AAAA". Glide's submit().get() blocks the calling thread until the
     * bitmap is decoded, and the path produced by saveBitmapToSDCard is emitted but not used by
     * the empty subscribe().
     */
    private void saveImageYoSDCard(String base64) {
        Single.create((SingleOnSubscribe<String>) emitter -> {
            String flag = base64.split(",")[1];
            byte[] decode = Base64.decode(flag, Base64.DEFAULT);
            Bitmap bitmap = Glide.with(BaseApplication.getInstance())
                    .asBitmap()
                    .load(decode)
                    .submit()
                    .get();
            String path = BitmapUtil.saveBitmapToSDCard(bitmap,false);
            emitter.onSuccess(path);
        }).compose(TbRxUtils.singleSchedulers("saveImage")).subscribe();
    }

    /**
     * Sends the parsed CreateBpmGroupDao to the server, with the subscription tied to this
     * ViewModel through RxLife. Success answers with the group id and user name. A server failure
     * passes the server's own code and message on, and a transport error answers with 404 and
     * network_error.
     */
    public void createBpmGroup(JsRequest jsRequest) {
        CreateBpmGroupDao dao = JsonUtils.fromJson(JsonUtils.toJson(jsRequest.data), CreateBpmGroupDao.class);
        ServiceFactory.create(FriendShipService.class)
                .createBpmGroup(dao)
                .compose(TbRxUtils.singleSchedulers())
                .as(RxLife.as(this))
                .subscribe(new Consumer<BaseResponse<CreateBpmGroupBean>>() {
                    @Override
                    public void accept(BaseResponse<CreateBpmGroupBean> createBpmGroupBeanBaseResponse) {
                        if (createBpmGroupBeanBaseResponse.isSussess()) {
                            XLog.i("createBpmGroup", " success");
                            CreateBpmGroupResponse response = new CreateBpmGroupResponse(createBpmGroupBeanBaseResponse.getData().getGroupId(), createBpmGroupBeanBaseResponse.getData().getUserName());
                            mJsBridgeInterface.onResult2Js(
                                    JsResponse.builder()
                                            .eventId(jsRequest.eventId)
                                            .code(200)
                                            .data(response)
                                            .build()
                            );
                        } else {
                            onFailedResult2Js(jsRequest.eventId, createBpmGroupBeanBaseResponse.getCode(), createBpmGroupBeanBaseResponse.getMessage());
                        }
                    }
                }, e -> {
                    onFailedResult2Js(jsRequest.eventId, getApplication().getString(R.string.network_error));
                    XLog.i("createBpmGroup", " error");
                });
    }

    /**
     * Local files the app handed to the page (picked, shot or recorded for it): the only paths uploaded for it.
     */
    private final Set<String> mPagePaths = Collections.synchronizedSet(new HashSet<>());

    /**
     * A path has to be registered here before the page asks for it to be uploaded. uploadImg and
     * uploadFile refuse any path not in mPagePaths.
     */
    public void addPagePath(String path) {
        mPagePaths.add(path);
    }

    /**
     * Uploads only a registered path whose file still exists; anything else fails at once with
     * 1004. Success answers with a map {"url": ...} taken from the upload result.
     */
    public void uploadImg(String eventId, String imagePath) {
        if (mPagePaths.contains(imagePath) && new File(imagePath).exists()) {
            UploadManager.upLoadFile(imagePath, result -> {
                if (result.isSucc()) {
                    Map<String, Object> urlMap = new HashMap<>();
                    urlMap.put("url", result.getUrl());
                    mJsBridgeInterface.onResult2Js(JsResponse.builder().code(200).eventId(eventId).data(urlMap).build());
                } else {
                    XLog.e(TAG, "上传失败 " + result.getDesc());
                    onFailedResult2Js(eventId, 1004, "上传失败");
                }
            });
        } else {
            onFailedResult2Js(eventId, 1004, "上传失败");
        }
    }

    /**
     * The clip is labelled "imClipTag". When no clipboard service is returned, nothing is copied
     * and no error is raised.
     */
    public void copyUrl(String text) {
        ClipboardManager cm = (ClipboardManager) getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("imClipTag", text);
        if (cm != null) {
            cm.setPrimaryClip(mClipData);
        }
    }

    /**
     * Maps the page-side id (taskId or resource key) to the numeric task id reported by
     * UploadManager. An entry is added when taskId fires, and removed on completion or abort.
     */
    private final Map<String, Long> mUploadTasks = new HashMap<>();

    /**
     * Uses the same gate as uploadImg. The id parameter only names the task for mUploadTasks;
     * imagePath is the file that is actually sent.
     */
    public void uploadFile(String eventId, String id, String imagePath) {
        if (mPagePaths.contains(imagePath) && new File(imagePath).exists()) {
            UploadManager.upLoadFile(imagePath, new CompleteCallback() {

                @Override
                public void onComplete(UploadResult result) {
                    // The entry is removed before the result is handled, so a cancel that arrives
                    // after completion finds nothing to abort.
                    mUploadTasks.remove(id);
                    if (result.isSucc()) {
                        Map<String, Object> urlMap = new HashMap<>();
                        urlMap.put("url", result.getUrl());
                        mJsBridgeInterface.onResult2Js(
                                JsResponse.builder()
                                        .code(200)
                                        .eventId(eventId)
                                        .data(urlMap)
                                        .build()
                        );

                    } else {
                        XLog.e(TAG, "上传失败 " + result.getDesc());
                        // A result code of 401 is reported to the page as 1005 with the cancel
                        // message; any other failure as 1004.
                        if (result.getCode() == 401) {
                            onFailedResult2Js(eventId, 1005, "取消上传");
                        } else {
                            onFailedResult2Js(eventId, 1004, "上传失败");
                        }
                    }
                }

                @Override
                public void taskId(long taskId) {
                    // Records UploadManager's numeric id under the page's id so abortUpload can
                    // cancel this upload.
                    mUploadTasks.put(id, taskId);
                }
            });
        } else {
            onFailedResult2Js(eventId, 1004, "上传失败");
        }
    }

    /**
     * Looks up one employee number by wrapping it in a single-item list, and passes only the first
     * returned bean to the callback. A server failure, empty data, a null first bean or a
     * transport error only logs, so the callback never runs and callers send no reply.
     */
    public void getUserByEmpId(String empNo, String corpId, GetUserInfoCallback callback) {
        List<String> empNoList = new ArrayList<>();
        empNoList.add(empNo);
        new UserDetailUserCase().
                getUserListByEmpNos(empNoList, corpId)
                .compose(TbRxUtils.singleSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        XLog.i("getUserIdByEmpNo", " success");
                        List<UserDetailIBean> data = (List<UserDetailIBean>) response.getData();
                        if (data != null && data.size() > 0) {
                            UserDetailIBean userDetailIBean = data.get(0);
                            if (userDetailIBean != null) {
                                callback.getUserSuccess(userDetailIBean);
                            }
                        }
                    }
                }, e -> {
                    XLog.i("getUserIdByEmpNo", " error");
                });
    }

    /**
     * The argument is used as a key of mUploadTasks, so it must be the same taskId or resource key
     * the upload was started with. An unknown key does nothing.
     */
    public void abortUpload(String eventId) {
        if (mUploadTasks.containsKey(eventId)) {
            UploadManager.cancelUpload(mUploadTasks.get(eventId));
            mUploadTasks.remove(eventId);
        }
    }

    /**
     * A plain success reply: code 200, desc "success" and no data. The overload below adds a data
     * payload.
     */
    public void onSuccessResult2Js(String eventId) {
        JsResponse jsResponse = JsResponse.builder()
                .eventId(eventId)
                .desc("success")
                .code(200)
                .build();
        mJsBridgeInterface.onResult2Js(jsResponse);
    }

    public <T> void onSuccessResult2Js(String eventId, T data) {
        JsResponse jsResponse = JsResponse.builder()
                .eventId(eventId)
                .desc("success")
                .data(data)
                .code(200)
                .build();
        mJsBridgeInterface.onResult2Js(jsResponse);
    }

    /**
     * Failures without an explicit code are sent with 404.
     */
    public void onFailedResult2Js(String eventId, String desc) {
        onFailedResult2Js(eventId, 404, desc);
    }

    public void onFailedResult2Js(String eventId, int code, String desc) {
        JsResponse jsResponse = JsResponse.builder()
                .eventId(eventId)
                .code(code)
                .desc(desc)
                .build();
        mJsBridgeInterface.onResult2Js(jsResponse);
    }

    /**
     * Adds data {"item": item} only for a positive item; for example item 3 gives {"item":3},
     * while item 0 sends no data at all.
     */
    public void onSuccessResult2JsByShare(String eventId, int item) {
        JsResponse.JsResponseBuilder build = JsResponse.builder()
                .eventId(eventId)
                .desc("success")
                .code(200);

        if (item > 0) {
            Map<String, Object> data = new HashMap<>();
            data.put("item", item);
            build.data(data);
        }
        mJsBridgeInterface.onResult2Js(build.build());
    }

    /**
     * Same item rule as the success variant, with code 1001 and the share-failed message.
     */
    public void onFailedResult2JsByShare(String eventId, int item) {
        JsResponse.JsResponseBuilder build = JsResponse.builder()
                .eventId(eventId)
                .code(1001)
                .desc("分享失败");
        if (item > 0) {
            Map<String, Object> data = new HashMap<>();
            data.put("item", item);
            build.data(data);
        }
        mJsBridgeInterface.onResult2Js(build.build());
    }

    /**
     * Pushes an unsolicited event to the page, such as a continuous location fix; unlike replies,
     * it carries an eventName instead of an eventId.
     */
    public void onEvent2Js(JsRequest jsRequest) {
        mJsBridgeInterface.onEvent2Js(jsRequest);
    }

    public void onResult2Js(JsResponse jsResponse) {
        mJsBridgeInterface.onResult2Js(jsResponse);
    }


    /**
     * The client is shared between assistant location on the web view and page-requested fixes.
     * sinLocationEventId is set only while a one-shot request waits for its fix, and
     * conLocationEventName names the events that continuous fixes are sent under.
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationListener mLocationListener;
    private String sinLocationEventId;
    private String conLocationEventName;


    @Override
    protected void onCleared() {
        // Stops assistant location and destroys the shared client when the ViewModel is cleared.
        super.onCleared();

        stopAmapAssistantLocation();

        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Location starts only once the permission request grants. The refusal routes reply with code
     * 106, with a different message for a permanent refusal. For continuous location, the eventId
     * here is the start request's, which has already been answered with success.
     */
    private void requestLocation(boolean isOnce, String eventId) {
        DynamicPermissionHelper.getInstance()
                .request(AppManager.getInstance().getTopActivity(), 5)
                .rationaleDenied(() -> onFailedResult2Js(eventId, 106, "权限拒绝不在提醒"))
                .permissionsGranted(() -> startLocation(isOnce))
                .permissionsDenied(() -> onFailedResult2Js(eventId, 106, "没有相应权限"))
                .apply();
    }

    /**
     * Gathers device, app, network and storage details into one reply; any exception while
     * gathering answers with 1015. appBuildVersion carries DeviceUtil.getDeviceId(), and uuid is
     * new on every call.
     */
    private void getDeviceInfo(String eventId) {
        try {
            String appBuildVersion = DeviceUtil.getDeviceId();
            String appVersion = DeviceUtil.getAppVersionName();
            String deviceName = "Android_" + DeviceUtil.getPhoneBrand() + DeviceUtil.getPhoneVersion();
            String device = NetworkHttpManager.getAPNTypeStr(getApplication());
            // Storage figures are in MB and converted to GB with at most two decimals: 2048 gives
            // "2048MB == 2GB", and 1000 gives "1000MB == 0.98GB".
            String freeDiskInfo = DeviceUtil.getSDCardAvaliableSize() + "MB" + " == " + new DecimalFormat("#.##").format(DeviceUtil.getSDCardAvaliableSize() / 1024.0) + "GB";
            String phone = DeviceUtil.getPhoneName();
            String systemName = "Android";
            String systemVersion = Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
            String totalDiskInfo = " == " + DeviceUtil.getSDCardTotalSize() + "MB" + " == " + new DecimalFormat("#.##").format(DeviceUtil.getSDCardTotalSize() / 1024.0) + "GB";
            // Used space is total minus available: 65536 - 2048 = 63488, which gives " == 63488MB
            // == 62GB".
            long total = DeviceUtil.getSDCardTotalSize() - DeviceUtil.getSDCardAvaliableSize();
            String usedDiskInfo = " == " + total + "MB" + " == " + new DecimalFormat("#.##").format(total / 1024.0) + "GB";
            // These stay empty strings when no user info is logged in.
            String userId = "";
            String userName = "";
            if (CommonHelper.getLoginConfig().getmUserInfo() != null) {
                UserInfo loginUserInfo = CommonHelper.getLoginConfig().getmUserInfo();
                if (loginUserInfo != null) {
                    userId = loginUserInfo.getId();
                    userName = loginUserInfo.getDisplayName();
                }
            }
            String uuid = UUID.randomUUID().toString();

            DeviceInfoResponse deviceInfoResponse = DeviceInfoResponse.builder()
                    .appBuildVersion(appBuildVersion)
                    .appVersion(appVersion)
                    .deviceName(deviceName)
                    .deviceNet(device)
                    .freeDiskInfo(freeDiskInfo)
                    .iPhoneName(phone)
                    .systemName(systemName)
                    .systemVersion(systemVersion)
                    .totalDiskInfo(totalDiskInfo)
                    .usedDiskInfo(usedDiskInfo)
                    .userId(userId)
                    .userName(userName)
                    .uuid(uuid)
                    .build();

            onSuccessResult2Js(eventId, deviceInfoResponse);
        } catch (Exception e) {
            onFailedResult2Js(eventId, 1015, "getDeviceInfo error");
            e.printStackTrace();
        }
    }

    /**
     * Creates the client, listener and option only once, then reconfigures the shared option on
     * every call. A one-shot request made while continuous location is running therefore switches
     * the client to one-shot mode.
     */
    private void startLocation(boolean isOnece) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(BaseApplication.getInstance());
        }
        if (mLocationListener == null) {
            mLocationListener = aMapLocation -> {
                if (aMapLocation != null) {
                    // Error code 0 counts as a good fix; anything else goes to the error branch
                    // below.
                    if (aMapLocation.getErrorCode() == 0) {
                        LocationResponse locationResponse = LocationResponse.builder()
                                .longitude(aMapLocation.getLongitude())
                                .latitude(aMapLocation.getLatitude())
                                .formatterAddress(aMapLocation.getAddress())
                                .country(aMapLocation.getCountry())
                                .province(aMapLocation.getProvince())
                                .city(aMapLocation.getCity())
                                .district(aMapLocation.getDistrict())
                                .street(aMapLocation.getStreet())
                                .number(aMapLocation.getStreetNum())
                                .adcode(aMapLocation.getAdCode())
                                .build();
                        // A waiting one-shot request takes priority. The next good fix answers it
                        // and is not sent as a continuous event, even if continuous location is
                        // also on.
                        if (!TextUtils.isEmpty(sinLocationEventId)) {
                            // 单次定位
                            onResult2Js(JsResponse.builder()
                                    .eventId(sinLocationEventId)
                                    .data(locationResponse)
                                    .desc("success")
                                    .code(200)
                                    .build()
                            );
                            sinLocationEventId = null;
                        } else {
                            // 连续定位
                            onEvent2Js(JsRequest.builder()
                                    .eventName(conLocationEventName)
                                    .data(locationResponse)
                                    .build());
                        }
                    } else if (!TextUtils.isEmpty(sinLocationEventId)) {
                        onFailedResult2Js(sinLocationEventId, aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                        XLog.e(TAG, "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        sinLocationEventId = null;
                    }
                }
            };

            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The network timeout is 20000 ms, that is 20 seconds.
            mLocationOption.setHttpTimeOut(20000);
        }
        if (isOnece) {//是否是单次定位
            mLocationOption.setOnceLocation(true);//获取一次定位结果
            mLocationOption.setOnceLocationLatest(true);//获取最近精度最高的一次定位结果
        } else {
            mLocationOption.setOnceLocation(false);//连续定位
            mLocationOption.setOnceLocationLatest(false);
            // In continuous mode a fix arrives every 2000 ms, that is every 2 seconds, until
            // device/endContinuedLocation stops the client.
            mLocationOption.setInterval(2000);//每隔2s定位一次
        }

        // The option has to be set again after the changes above, because the client takes it by
        // value at this call.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Whether the page is one of the app's own: its host is the server's, or that of an address in the app's
     * settings (the manifest's meta-data).
     */
    private boolean isOwnPage(String url) {
        // Only hosts are compared, case-insensitively; scheme, port and path are ignored, so a
        // page host that differs only in letter case from a setting's host matches.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        List<String> settings = new ArrayList<>();
        settings.add(ServerConfig.getBaseUrl());
        try {
            Bundle metaData = getApplication().getPackageManager()
                    .getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                // Every meta-data value is tried as an address. Values without a host parse to a
                // null host, and equalsIgnoreCase with null is false, so they never match.
                for (String key : metaData.keySet()) {
                    settings.add(String.valueOf(metaData.get(key)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e(e);
        }
        for (String setting : settings) {
            if (setting != null && host.equalsIgnoreCase(Uri.parse(setting).getHost())) {
                return true;
            }
        }
        return false;
    }

    public boolean checkGeelyToken() {
        String geelyToken = CommonHelper.getGeelyToken();
        long tokenTime = CommonHelper.getGeelyTokenTime();
        long diffTime = (System.currentTimeMillis() - tokenTime) / 1000;
        // Valid when the stored token is not empty and its stored time is within five days of now
        // in either direction: 60 * 60 * 24 * 5 = 432000 seconds. Because of Math.abs, a stored
        // time up to five days in the future also passes.
        return !TextUtils.isEmpty(geelyToken) && Math.abs(diffTime) <= 60 * 60 * 24 * 5L; // 5 天
    }

    /**
     * Reuses mLocationClient when it exists, so assistant location and page-requested fixes run on
     * one client.
     */
    private void startAmapAssistantLocation(WebView webView) {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(BaseApplication.getInstance());
        }
        mLocationClient.startAssistantLocation(webView);
    }

    private void stopAmapAssistantLocation() {
        mLocationClient.stopAssistantLocation();
    }

    /**
     * The first AgentWeb passed in is kept. Later calls return the same instance even when given a
     * different AgentWeb.
     */
    public JsBridgeInterface getJsBridgeInterface(AgentWeb agentWeb) {
        if (mJsBridgeInterface == null) {
            mJsBridgeInterface = new JsInterfaceImpl(agentWeb);
        }
        return mJsBridgeInterface;
    }

    private class JsInterfaceImpl implements JsBridgeInterface {

        private final AgentWeb mAgentWeb;

        private JsInterfaceImpl(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        @JavascriptInterface
        @Override
        public void androidReceive(String param) {
            XLog.i(TAG, "androidReceive " + param);
            JsRequest jsRequest = JsonUtils.fromJson(
                    param,
                    JsRequest.class
            );
            // A string that does not parse into a JsRequest is dropped with no reply, since there
            // is no eventId to answer.
            if (jsRequest != null) {
                onJsEvent(jsRequest);
            }
        }

        @JavascriptInterface
        @Override
        public void androidBack(String param) {
            // Only logs the parameter.
            XLog.i(TAG, "androidBack " + param);
        }

        @Override
        public void onEvent2Js(JsRequest jsRequest) {
            // A fresh Gson turns the whole request into JSON; unlike onResult2Js, the payload here
            // is logged in full.
            String param = new Gson().toJson(jsRequest);
            XLog.i(TAG, "onEvent2Js param=" + param);

            // Sends the same message by two routes: window.postMessage with the target origin "/",
            // then window.NavtiveEvent.back with the raw JSON.
            mAgentWeb.getJsAccessEntrace().quickCallJs("window.postMessage",
                    value -> XLog.i(TAG, "onEvent2Js value " + value),
                    new String[]{param, "/"});
            mAgentWeb.getJsAccessEntrace().quickCallJs("window.NavtiveEvent.back",
                    value -> XLog.i(TAG, "onResult2Js value " + value),
                    param);
        }

        @Override
        public void onResult2Js(JsResponse jsResponse) {
            String param = new Gson().toJson(jsResponse);
            // responses can carry tokens and tickets, so the payload is not logged; they are posted to the page's
            // own origin ("/"), not to any
            XLog.i(TAG, "onResult2Js called");
            // Same two routes as onEvent2Js: postMessage to the page's own origin, then
            // window.NavtiveEvent.back with the JSON string.
            mAgentWeb.getJsAccessEntrace().quickCallJs("window.postMessage",
                    value -> XLog.i(TAG, "onResult2Js value " + value),
                    new String[]{param, "/"});
            mAgentWeb.getJsAccessEntrace().quickCallJs("window.NavtiveEvent.back",
                    value -> XLog.i(TAG, "onResult2Js value " + value),
                    param);
        }
    }
}
