/*
 * Routes a workbench entry described by a BenchInfo to the screen, app or web page it names.
 * toWorkModule first compares the installed version code with the entry's minimum. If the
 * installed code is lower, it offers an upgrade through getDownloadMessage and checkInstall
 * instead of opening anything. Otherwise openType picks native routes (dealNativeApp), an external
 * package (dealThirdPartyApp) or a web page (dealH5). Several destinations are wrapped in
 * checkGeelyToken, which runs its action at once while the stored token is recent, and otherwise
 * renews the token through SbuAppService first, falling back to the identify screen. skipByLogin
 * is the return path after that identify flow, taking the fresh token and finishing the top
 * activity, while dealCPCH5 opens CPCWebActivity with an encrypted header built from the user's
 * mail name and the current time.
 */
package com.ixvenor.eop.module.workbench.dispatch;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.email.ui.sendmail.SendEmailUserCase;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.PackageUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.file.bean.UpgradeBean;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.identify.geely.IdentifyUrlUtil;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.ixvenor.eop.module.workbench.data.WorkBenchUserCase;
import com.ixvenor.eop.module.workbench.dispatch.cpc.BackAES;
import com.ixvenor.eop.module.workbench.dispatch.cpc.CPCWebActivity;
import com.peldetor.R;
import com.peldetor.common.AppManager;
import com.peldetor.common.update.EOPManager;
import com.peldetor.common.update.InstallUtil;
import com.peldetor.path.LibEmail2;
import com.peldetor.path.LibMeetingRoom;
import com.peldetor.path.LibTodo;
import com.peldetor.path.OaApp;
import com.peldetor.router.MeetingRouter;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static methods and keeps no fields of its own besides the log tag; shared state is
 * read through CommonHelper, AppManager, SendEmailUserCase and MFSPHelper.
 */
public class WorkBenchDispatch {

    private static final String TAG = "WorkBenchDispatch";

    /**
     * Lets appendAuthToken hand back the URL with the added oauthToken parameter instead of
     * opening it; it is called only when the token response succeeds.
     */
    public interface AppendAuthTokenCallback {
        void appendSuccess(String url);
    }


    /**
     * Entry point for a tapped workbench item; it does nothing if either argument is null.
     * Example: a minimum of 120 against an installed version code of 110 shows the upgrade dialog
     * and the item is not opened.
     */
    public static void toWorkModule(Activity activity, BenchInfo benchInfo) {

        if (activity != null && benchInfo != null) {

            if (benchInfo.getClientVersionList() != null) {

                // Starts at 0, so an entry with no versionType 0 record, or with a code that does
                // not parse, never blocks opening. If several records have versionType 0, the last
                // one that parses wins.
                int minVersionCode = 0;
                for (BenchInfo.AppVersion clientVersion : benchInfo.getClientVersionList()) {
                    if (clientVersion.getVersionType() == 0) {
                        try {
                            minVersionCode = Integer.parseInt(clientVersion.getMinVersionCode());
                        } catch (Exception e) {

                        }

                    }
                }
                int versionCode = DeviceUtil.getVersionCode();

                if (versionCode < minVersionCode) {

                    // The dialog is built on the top activity from AppManager, not on the activity
                    // argument. Confirming starts the upgrade lookup, and cancelling only closes
                    // the dialog.
                    new PeldetorAlertDialog.Builder(AppManager.getInstance().getTopActivity())
                            .setTitle(R.string.workbench_upgrade_tips)
                            .setCancel(com.peldetor.im.R.string.cancel)
                            .setOnCancelListener((dialog, view) -> {
                                dialog.dismiss();
                            })
                            .setConfirm(R.string.confirm)
                            .setConfirmListener((dialog, view) -> {
                                dialog.dismiss();
                                getDownloadMessage();
                            })
                            .create().show();

                    // The item is not opened in this call whichever button is pressed.
                    return;
                }

            }


            // openType 1 is a native route and 2 an installed external app. Every other value,
            // including 0, falls through to the web path.
            if (1 == benchInfo.getOpenType()) {

                dealNativeApp(activity, benchInfo);

            } else if (2 == benchInfo.getOpenType()) {

                dealThirdPartyApp(activity, benchInfo);

            } else {

                dealH5(activity, benchInfo);
            }
        }
    }

    /**
     * Treats the URI as a package name for PackageUtil.startAppByPackage.
     */
    private static void dealThirdPartyApp(Activity activity, BenchInfo benchInfo) {

        if (TextUtils.isEmpty(benchInfo.getUri())) {

            ToastUtils.showToast(com.ixvenor.eop.test.R.string.find_app_fail);
            return;
        }

        boolean b = PackageUtil.startAppByPackage(activity, benchInfo.getUri());

        // An entry whose package name contains "gke" and cannot be started opens a download page
        // in the X5 web view instead of showing the failure toast.
        if (benchInfo.getUri().contains("gke") && !b) {

            WebRouter.toX5Web("https://elearning.example/app/download.html");
            return;
        }


        if (!b) {
            ToastUtils.showToast(com.ixvenor.eop.test.R.string.find_app_fail);
        }
    }

    private static void dealNativeApp(Activity activity, BenchInfo benchInfo) {
        try {
            Uri parse = Uri.parse(benchInfo.getUri());

            String scheme = parse.getScheme();

            String host = parse.getHost();

            String path = parse.getPath();

            if ("dalrifen".equalsIgnoreCase(scheme)) {

                if ("out".equalsIgnoreCase(host)) {

                    if ("/miniProgram".equalsIgnoreCase(path)) {

                        // appId is passed as req.userName and path as req.path; either is null if
                        // its query parameter is absent.
                        String appId = parse.getQueryParameter("appId");

                        String path1 = parse.getQueryParameter("path");

                        // Creates the WeChat API with the key from ServerConfig and always
                        // launches the release build of the mini program. The result of sendReq is
                        // not checked.
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, ServerConfig.getWeChatKey());

                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                        req.userName = appId;
                        req.path = path1;
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;


                        api.sendReq(req);

                    } else {

                        ToastUtils.showToast(com.ixvenor.eop.test.R.string.find_app_fail);
                    }

                } else if ("app".equalsIgnoreCase(host)) {
                    // An "app" host with an empty path, or a dalrifen host other than "out" or
                    // "app", does nothing and shows no toast.
                    if (!TextUtils.isEmpty(path)) {

                        if ("/meeting".equalsIgnoreCase(path) || "/meeting2".equalsIgnoreCase(path)) {

                            MeetingRouter.toMeetingByFlutter(activity, "meeting_main");

                        } else if ("/todo".equalsIgnoreCase(path)) {

                            LibTodo.INSTANCE.gotoTodoMainActivity().navigation(activity);


                        } else if ("/Skype".equalsIgnoreCase(path)) {

                            // Starts a fixed external package by name and shows the failure toast
                            // if it cannot be started.
                            boolean b = PackageUtil.startAppByPackage(activity, "com.microsoft.office.lync15");

                            if (!b) {
                                ToastUtils.showToast(com.ixvenor.eop.test.R.string.find_app_fail);

                            }

                        } else if (path.contains("punchIn")) {

                            // The click is tracked before the token check, so it is recorded even
                            // when the renewal later fails.
                            EventTrace.track("click_workbench_classify", "classify_name", "打卡");

                            // The clock-in screen opens only after checkGeelyToken confirms or
                            // renews the token. On failure, the identify screen opens with this
                            // benchInfo instead.
                            checkGeelyToken(() -> {

                                ARouter.getInstance().build("/clock_in/ClockInActivity").navigation(activity);

                            }, benchInfo);

                        } else if (path.contains("punch_temperature")) {

                            checkGeelyToken(() -> {

                                ARouter.getInstance().build("/clock_in/TemperatureClockInActivity").navigation(activity);

                            }, benchInfo);

                        } else if (path.contains("meetingRoomSystem")) {

                            // Navigates without the activity and without a token check, unlike the
                            // clock-in routes.
                            LibMeetingRoom.INSTANCE.goMeetingRoomSystemActivity().navigation();

                        } else {

                            ToastUtils.showToast(com.ixvenor.eop.test.R.string.find_app_fail);

                        }
                    }

                }


            } else {

                ToastUtils.showToast(com.ixvenor.eop.test.R.string.find_app_fail);
            }
        } catch (Exception e) {

            XLog.e(TAG, e);

            ToastUtils.showToast(com.ixvenor.eop.test.R.string.find_app_fail);

        }


    }


    /**
     * Checks run in a fixed order: null URI, cpcweb, punchIn, the named entry, email, empty URI,
     * then belong. An empty but non-null URI skips the toast here and later opens the not-found
     * page.
     */
    private static void dealH5(Activity activity, BenchInfo benchInfo) {

        if (benchInfo.getUri() == null) {

            ToastUtils.showToast(com.ixvenor.eop.test.R.string.find_app_fail);
            return;
        }

        if (benchInfo.getUri().contains("cpcweb")) {

            dealCPCH5(activity, benchInfo.getUri());
            return;
        }

        if (benchInfo.getUri().contains("punchIn")) {

            EventTrace.track("click_workbench_classify", "classify_name", "打卡");

            // Both coarse and fine location must be granted. If either is missing, permission is
            // requested with an empty grant callback and nothing opens in this call. When both are
            // held, the method falls through to the generic web opening below.
            if (!DynamicPermissionHelper.getInstance().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    || !DynamicPermissionHelper.getInstance().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {

                DynamicPermissionHelper.getInstance().requestPermissions(activity, DynamicPermissionHelper.REQUEST_LOCATION, () -> {

                }, null);

                return;
            }

        } else if (TextUtils.equals(benchInfo.getName(), "圈子")) {

            // This name-matched entry opens the raw URI through the JS bridge without any token.
            WebRouter.startJsBridge(benchInfo.getUri());

            return;

        } else if (benchInfo.getUri().contains("email")) {

            // With no mail stored by SendEmailUserCase, the mail flow needs no token. It goes to
            // adding a mail account when no third-party mailbox exists, and to the mail list
            // otherwise. Only an existing account goes through checkGeelyToken.
            if (TextUtils.isEmpty(SendEmailUserCase.getMail())) {

                if (LibEmail2.INSTANCE.getEmailProvider().isThridPartEmailEmpty()) {
                    LibEmail2.INSTANCE.gotoAddMailActivity().withInt("from_activity", 1).navigation();

                } else {

                    LibEmail2.INSTANCE.gotoMailListActivity().navigation();

                }
            } else {

                checkGeelyToken(() -> {

                    LibEmail2.INSTANCE.gotoMailListActivity().navigation();

                }, benchInfo);

            }
            return;
        }

        if (TextUtils.isEmpty(benchInfo.getUri())) {

            WebRouter.startJsBridge(ServerConfig.getH5NotFind());
            return;
        }


        // For belong 1, the token from CommonHelper is built into the URL by getGeelyUrl before
        // the check. If the token is renewed, the URL still carries the token read here.
        if (benchInfo.getBelong() == 1) {

            String uri = IdentifyUrlUtil.getGeelyUrl(benchInfo.getUri(),
                    CommonHelper.getGeelyToken());

            checkGeelyToken(() -> {

                        WebRouter.startJsBridgeWithWaterMark(uri, benchInfo.getWaterMarkBoolean());
                    }
                    , benchInfo);
        } else {
            // Other pages need an id and show the failure toast without one. With an id, an
            // oauthToken is fetched and appended before the page opens.
            if (TextUtils.isEmpty(benchInfo.getId())) {

                ToastUtils.showToast(com.ixvenor.eop.test.R.string.find_app_fail);
                return;
            }

            appendAuthToken(benchInfo.getUri(), benchInfo.getWaterMarkBoolean(), null);
        }
    }


    /**
     * Fetches a token asynchronously from WorkBenchUserCase.getToken on the TbRxUtils schedulers,
     * then appends it as the oauthToken query parameter. With a callback, the URL goes to it and
     * nothing opens; with null, the page opens in the JS bridge with the given watermark flag. A
     * failed response shows a load-error toast and a throwable shows a network-error toast;
     * neither reaches the callback.
     */
    static void appendAuthToken(String url, boolean waterMarkBoolean, AppendAuthTokenCallback callback) {

        WorkBenchUserCase.getToken().compose(TbRxUtils.singleSchedulers("WHPI-gt")).subscribe(response -> {

            if (response.isSussess()) {

                String urlnew = IdentifyUrlUtil.appendParam(url, "oauthToken", response.getData());

                if (callback != null) {
                    callback.appendSuccess(urlnew);

                } else {
                    WebRouter.startJsBridgeWithWaterMark(urlnew, waterMarkBoolean);
                }

            } else {

                ToastUtils.showToast(com.peldetor.fmeeting.R.string.chat_load_err);
            }
        }, throwable -> {

            XLog.e(throwable);

            ToastUtils.showToast(R.string.config_network_error);
        });
    }

    /**
     * Runs action either immediately or only after the renewal responds. Callers cannot rely on it
     * having run when this method returns.
     */
    public static void checkGeelyToken(Action action, BenchInfo benchInfo) {

        String geelyToken = CommonHelper.getGeelyToken();

        long geelyTokenTime = CommonHelper.getGeelyTokenTime();

        // Age of the stored token in seconds. Example: a token time 3 days ago gives 259200, below
        // the 432000 limit, so action runs directly; 6 days ago gives 518400 and triggers renewal.
        // Math.abs makes a stored time in the future count by its distance too.
        long invalidTime = (System.currentTimeMillis() - geelyTokenTime) / 1000;

        // the token is treated as valid for five days, otherwise it is renewed first
        if (!TextUtils.isEmpty(geelyToken) && Math.abs(invalidTime) <= 5 * 24 * 60 * 60) {

            action.run();

        } else {

            XLog.e("GeelyToken", "续token 操作");

            // Renews by sending the current token, which may be empty. Success only resets the
            // stored time through setGeelyTokenTime before running action; the response data is
            // not read. A failed response or error opens the identify screen when benchInfo is not
            // null and otherwise drops the action.
            ServiceFactory.create(SbuAppService.class).changeToken(geelyToken)
                    .compose(TbRxUtils.singleSchedulers("work"))
                    .subscribe(response -> {

                        if (response.isSussess()) {

                            CommonHelper.setGeelyTokenTime();

                            action.run();

                        } else {

                            if (benchInfo != null) {

                                OaApp.INSTANCE.gotoGeelyIdentifyActivity(benchInfo);
                            }

                        }

                    }, throwable -> {

                        XLog.e(WorkBenchDispatch.class.getSimpleName(), throwable);

                        if (benchInfo != null) {

                            OaApp.INSTANCE.gotoGeelyIdentifyActivity(benchInfo);
                        }
                    });
        }
    }

    /**
     * Called with a token after identification to reach the entry that was waiting. It works on
     * the top activity from AppManager and does nothing when there is none. Every other path,
     * including a null benchInfo, ends by setting RESULT_OK and finishing that activity.
     */
    public static void skipByLogin(BenchInfo benchInfo, String token) {

        Activity activity = AppManager.getInstance().getTopActivity();

        if (activity == null) {
            return;
        }

        if (benchInfo == null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }

        // && binds tighter than ||, so this is (name has the mail keyword) or (URI contains
        // "email"). The later branches check getUri() for null before calling contains() on
        // it.
        if (!TextUtils.isEmpty(benchInfo.getName()) && benchInfo.getName().contains("邮箱")
                || (!TextUtils.isEmpty(benchInfo.getUri()) && benchInfo.getUri().contains("email"))) {

            // Unlike dealH5, an empty stored mail with a third-party mailbox already present opens
            // nothing here.
            if (TextUtils.isEmpty(SendEmailUserCase.getMail())) {

                if (LibEmail2.INSTANCE.getEmailProvider().isThridPartEmailEmpty()) {

                    LibEmail2.INSTANCE.gotoAddMailActivity().withInt("from_activity", 1).navigation();

                }
            } else {

                LibEmail2.INSTANCE.gotoMailListActivity().navigation();
            }

        } else if (benchInfo.getUri() != null && benchInfo.getUri().contains("punchIn")) {

            ARouter.getInstance().build("/clock_in/ClockInActivity").navigation();

        } else if (benchInfo.getUri() != null && benchInfo.getUri().contains("punch_temperature")) {

            ARouter.getInstance().build("/clock_in/TemperatureClockInActivity").navigation();

        } else if (benchInfo.getUri() != null && benchInfo.getUri().contains("userDetail")) {

            // userDetail opens the send-mail screen with type 888 and the entry's employee ids as
            // mailAccounts. jsOpenMail below uses type 777 with the content and ids. Both need a
            // stored mail address.
            if (TextUtils.isEmpty(SendEmailUserCase.getMail())) {
                ToastUtils.showToast(R.string.no_email);
            } else {

                LibEmail2.INSTANCE.gotoSendEmailActivity()
                        .withInt("type", 888)
                        .withStringArrayList("mailAccounts", benchInfo.getEmpIds())
                        .navigation();
            }

        } else if (benchInfo.getUri() != null && benchInfo.getUri().contains("jsOpenMail")) {

            if (TextUtils.isEmpty(SendEmailUserCase.getMail())) {
                ToastUtils.showToast(R.string.no_email);
            } else {

                LibEmail2.INSTANCE.gotoSendEmailActivity()
                        .withInt("type", 777)
                        .withString("messageContent", benchInfo.getContent())
                        .withStringArrayList("messageEmpIds", benchInfo.getEmpIds())
                        .navigation();
            }

        } else if (benchInfo.getFromType() == 1) {

            // fromType is checked only after the URI substring checks. For fromType 1, the token
            // from CommonHelper is appended as a token parameter, not the token argument.
            String uri = benchInfo.getUri();

            if (!TextUtils.isEmpty(uri)) {

                uri = IdentifyUrlUtil.appendParam(uri, "token", CommonHelper.getGeelyToken());

                WebRouter.startJsBridge(uri);
            }

        } else if (benchInfo.getFromType() == 2) {


            // fromType 2 only clears the per-user dialog flag and shows a success toast; nothing
            // is opened.
            MFSPHelper.remove("is_show_geely_token_expired_dialog" + CommonHelper.getUserId());


            ToastUtils.showToast(activity.getString(com.ixvenor.eop.test.R.string.ac_success));

        } else if (benchInfo.getUri() != null) {


            // The fallback builds the URL from the passed token and writes it back into benchInfo,
            // so the caller's object then holds the URL with the token in it.
            String uri = IdentifyUrlUtil.getGeelyUrl(benchInfo.getUri(), token);

            benchInfo.setUri(uri);

            WebRouter.startJsBridgeWithWaterMark(uri, benchInfo.getWaterMarkBoolean());
        }


        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Asks the upgrade service with the user id and type 0. A successful response with data passes
     * its download URL to checkInstall. A failed response or null data does nothing, and an error
     * cancels through EOPManager.
     */
    @SuppressLint("CheckResult")
    public static void getDownloadMessage() {
        Map<String, String> map = new HashMap<>();

        map.put("userId", CommonHelper.getLoginConfig().getmUserInfo().getId());
        map.put("type", "0");
        ServiceFactory.create(SbuAppService.class).upgrade(map)
                .compose(TbRxUtils.singleSchedulers("upgrade"))
                .subscribe(upgradeEntityBaseResponse -> {
                            if (upgradeEntityBaseResponse.isSussess()) {
                                if (upgradeEntityBaseResponse.getData() != null) {
                                    UpgradeBean data = upgradeEntityBaseResponse.getData();
                                    checkInstall(data.getDownloadUrl());
                                    XLog.d("====upgradeService" + upgradeEntityBaseResponse.getMessage());
                                }
                            }
                        }
                        , throwable -> {
                            XLog.e(throwable);
                            EOPManager.cancel();

                        });

    }

    /**
     * Does nothing for a null or empty URL. The first callback downloads with EOPManager on the
     * top activity; the second calls checkInstall again with the same URL, so permission is asked
     * for again.
     */
    private static void checkInstall(String downloadUrl) {
        if (downloadUrl != null && !downloadUrl.isEmpty()) {
            InstallUtil.requestPermission(AppManager.getInstance().getTopActivity(), true, () -> {

                EOPManager.downloadAPP(AppManager.getInstance().getTopActivity(), downloadUrl);


            }, () -> {
                checkInstall(downloadUrl);
            });
        }

    }

    /**
     * Needs a stored mail address. Without one, or if building the JSON fails, it shows a toast
     * and starts nothing.
     */
    public static void dealCPCH5(Context context, String uri) {

        Intent intent = new Intent(context, CPCWebActivity.class);

        intent.putExtra("URL", uri);

        JSONObject jsonObject = new JSONObject();

        try {

            String mail = CommonHelper.getMail();

            if (TextUtils.isEmpty(mail)) {

                ToastUtils.showToast("您没有邮箱账号,不能使用cpc");
                return;
            }

            jsonObject.put("userId", mail.split("@")[0].toLowerCase());

            // time is in epoch milliseconds, so the encrypted value changes between calls.
            jsonObject.put("time", System.currentTimeMillis());

        } catch (Exception e) {

            XLog.e(TAG, "==e=" + e.getLocalizedMessage());

            ToastUtils.showToast("您没有邮箱账号,不能使用cpc");

            return;
        }

        try {
            // The JSON text is encrypted with BackAES, and the bytes become the AuthToken header
            // through the platform charset. If encryption or building the header fails, the error
            // is logged and the activity still starts with the URL but without the headers extra.
            byte[] encrypt = BackAES.encrypt(jsonObject.toString(), "CPC_AES_KEY_HERE", 0);

            JSONObject headers = new JSONObject();

            headers.put("AuthToken", new String(encrypt, Charset.defaultCharset()));

            intent.putExtra("headers", headers.toString());

        } catch (Exception e) {

            XLog.e(e);
        }

        context.startActivity(intent);
    }
}
