/*
 * Routes a scanned QR result to the right screen. handleJump either hands the raw result to a
 * result screen or calls resolveByHms. resolveByHms tests the text in a fixed order: portal URL,
 * invite-outside prefix, login code, and finally resolveHttp, which parses a type and key and
 * dispatches to user card, meeting room, group or web view. Parsed values sit in static fields
 * that getCodeInfo and isLoginQRCode reset and fill, and that the jump methods read afterwards, so
 * each parse must run right before the jump that uses it.
 */
package com.briroza.platform.common.avatar.scan;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.IChatSkipByScan;
import com.jallaza.base.route.WebRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.peldetor.common.AppManager;
import com.peldetor.util.QRCodeResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.HttpUrl;

/**
 * huawei 发行版扫码参数处理
 */
public class ScanResultUtils {

    private static final String TAG = "ScanUtil";
    /**
     * Query parameter names read from login, user and meeting-room codes. isLoginQRCode matches
     * CLIENT, UNIQUESIGNKEY and EQUIP_ID ignoring case, but LOGIN_T_CODE only exactly.
     */
    private static final String UNIQUESIGNKEY = "uniqueSignKey";
    private static final String CLIENT = "client";
    private static final String EQUIP_ID = "equipId";
    private static final String USERID = "userId";
    private static final String APP_ID = "appId";
    private static final String MEETING_ROOM = "roomName";
    private static final String MEETING_ROOM_ID = "roomId";
    private static final String LOGIN_T_CODE = "tCode";

    /**
     * Login values set by isLoginQRCode and passed on by jump2SSOLogin. Each call resets equipId
     * to null, client and uniqueSignKey to empty strings, and tCode to -1.
     */
    private static String uniqueSignKey;
    private static String client;
    private static String equipId;
    private static int tCode = -1;
    /**
     * The type from the last getCodeInfo call. -1 means no usable type, which sends resolveHttp to
     * its default web branch.
     */
    private static int type = -1;

    /**
     * The group key from the last getCodeInfo call, read by jump2Group and passed on by jumpTo.
     * When it is empty, jump2Group does nothing.
     */
    private static String uniquenessKey;

    /**
     * Values compared against the type query parameter that getCodeInfo parses.
     */
    interface QR_TYPE {
        /**
         * 群二维码
         */
        int QR_CODE_GROUP = 0;
        /**
         * 名片
         */
        int QR_CODE_USER_CARD = 1;
        /**
         * 登录入口二维码
         */
        int QR_CODE_PORT_LOGIN = 2;
        /**
         * 会议室二维码
         */
        int QR_CODE_METTING_ROOM = 3;
    }


    /**
     * Result codes from the group check, which jumpTo compares with CheckGroupQRBean.getType().
     * Each listed non-zero code maps to its own dialog, and any other value maps to an
     * unknown-error toast.
     */
    public static final int GROUP_QR_CODE_OK = 0;
    public static final int GROUP_QR_NOT_RIGHT = 300012;
    public static final int GROUP_QR_CODE_DISMISS = 300002;
    public static final int GROUP_QR_CODE_JOINED = 300003;
    public static final int GROUP_QR_CODE_UPPER_LIMIT = 300019;
    public static final int QR_CODE_OVER_TIME = 410001;
    public static final int QR_CODE_NOT_SAME_CROP = 410002;

    /**
     * resultType 0 is parsed here. Any other result type is passed unchanged as extra_content to
     * the scan result screen.
     */
    public static void handleJump(QRCodeResultBean data) {
        if (data.resultType == 0) {
            resolveByHms(data.result);
        } else {
            ARouter.getInstance().build("/geely_im/ScanResultActivity").withString("extra_content", data.result).navigation();
        }

    }

    /**
     * Order matters here. The portal branch needs both the CommonHelper flag and the fixed prefix,
     * and the invite prefix comes from ServerConfig. isLoginQRCode both tests the text and stores
     * the login fields for jump2SSOLogin. Anything left goes to resolveHttp.
     */
    public static void resolveByHms(String content) {
        if (CommonHelper.isGeelyCrop()
                && content.startsWith("http://onauthservice.com/ac_portal/qcode.html")) {
            ARouter.getInstance().build("/login/AcIdentifyActivity").withString("AC_URL", content).navigation();
        } else if (content.startsWith(ServerConfig.getInviteOutsideUrl())) {
            jump2UserDetail(content);
        } else if (isLoginQRCode(content)) {
            jump2SSOLogin(content);
        } else {
            resolveHttp(content);
        }
    }

    private static void resolveHttp(String content) {
        if (TextUtils.isEmpty(content))
            ToastUtils.showToast(R.string.scan_error);
        else {
            // getCodeInfo resets and fills type and uniquenessKey, which the switch and jump2Group
            // then read. For example, a download-share URL ending in ?type=0&uniquenessKey=k1 sets
            // type 0 and key k1 and opens the group flow.
            getCodeInfo(content);
            switch (type) {
                case QR_TYPE.QR_CODE_USER_CARD:
                    //跳转到用户
                    jump2UserDetail(content);
                    break;
                case QR_TYPE.QR_CODE_METTING_ROOM:
                    //跳转到预约会议
                    jump2PredestineMeetingRoom(content);
                    break;
                case QR_TYPE.QR_CODE_GROUP:
                    //跳转到群
                    jump2Group();
                    break;
                default:
                    // 非会议室、群、名片等标准二维码,使用默认浏览器处理
                    WebRouter.startJsBridge(content);
                    // 识别非标准二维码后关闭扫码Activity
                    Activity topActivity = AppManager.getInstance().getTopActivity();
                    // Only a screen whose class name contains ScanActivity is finished, so any
                    // other top screen stays open.
                    if (topActivity != null && topActivity.getLocalClassName().contains("ScanActivity")) {
                        topActivity.finish();
                    }
                    break;
            }
        }
    }

    /**
     * 解析二维码内容
     *
     * @param content
     */
    private static void getCodeInfo(String content) {
        // Both fields are reset first. Any early return therefore leaves type -1 and an empty key,
        // which resolveHttp treats as a non-standard code.
        type = -1;
        uniquenessKey = "";
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Compares the lower-cased part before ? with the same part of the download-share URL, so
        // only codes under that address are parsed. If neither URL has a ?, both sides are null
        // and count as equal, but params is then null and the method returns.
        if (!TextUtils.equals(getUrlParam(ServerConfig.getDownloadShare(), true), getUrlParam(content, true))) {
            return;
        }
        String params = getUrlParam(content, false);
        if (TextUtils.isEmpty(params)) {
            return;
        }
        // Splits on & and then on =. A pair with no value, such as type=, gives one element and is
        // skipped, and for a=b=c only b is used. A non-numeric type falls back to -1.
        String[] paramAry = params.split("[&]");
        for (String param : paramAry) {
            String[] paramAry1 = param.split("[=]");
            if (paramAry1.length > 1) {
                if ("type".equalsIgnoreCase(paramAry1[0])) {
                    try {
                        type = Integer.valueOf(paramAry1[1]);
                    } catch (NumberFormatException e) {
                        type = -1;
                    }
                } else if ("uniquenessKey".equalsIgnoreCase(paramAry1[0])) {
                    uniquenessKey = paramAry1[1];
                }
            }
        }
    }

    /**
     * 解析要加入群界面
     */
    private static void jump2Group() {
        // Needs the key that getCodeInfo stored for this scan.
        if (TextUtils.isEmpty(uniquenessKey)) {
            return;
        }

        // The top activity is captured before the request, so every result dialog attaches to the
        // screen that was on top when the check began.
        final Activity topActivity = AppManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }
        // Runs the check on an io scheduler and handles the reply on the main thread, because the
        // dialogs and navigation must run on the UI thread.
        ServiceFactory.create(GroupQRCodeService.class)
                .checkCode(uniquenessKey)
                .subscribeOn(Schedulers.io("GCDUC-check"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    final CheckGroupQRBean qrBean = baseResponse.getData();
                    // A failed response or missing data shows a dialog titled with the server's
                    // message. Only a successful reply that carries data reaches jumpTo.
                    if (!baseResponse.isSussess() || qrBean == null) {
                        XLog.e(TAG, "未知二维码");
                        new PeldetorAlertDialog.Builder(topActivity)
                                .setTitle(baseResponse.getMessage())
                                .hide(PeldetorAlertDialog.CANCEL)
                                .setConfirm(R.string.group_del_tip)
                                .create().show();
                    } else {
                        jumpTo(qrBean);
                    }
                }, th -> {
                    // Any error in the request shows a generic network-error dialog instead.
                    XLog.e(th);
                    new PeldetorAlertDialog.Builder(topActivity)
                            .setTitle(topActivity.getString(R.string.config_network_error))
                            .hide(PeldetorAlertDialog.CANCEL)
                            .setConfirm(R.string.group_del_tip)
                            .create().show();
                });
    }

    /**
     * 根据群二维码校验结果跳转：进入加群界面、直接进群或提示错误
     */
    private static void jumpTo(CheckGroupQRBean o) {
        XLog.i(TAG, JsonUtils.toJson(o));
        // This local type holds the server's result code and hides the static type field inside
        // this method.
        int type = o.getType();
        String groupId = o.getGroupId();
        String groupName = o.getName();
        String groupAlbum = o.getAvatar();
        int groupCount = o.getNum();

        final Activity topActivity = AppManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }

        // Each code leads to one outcome. OK opens the join screen, JOINED opens the chat
        // directly, the other listed codes show a dialog with a single confirm button, and any
        // other value shows a toast.
        switch (type) {
            case QR_CODE_OVER_TIME:
                new PeldetorAlertDialog.Builder(topActivity)
                        .setTitle(topActivity.getString(R.string.qrcode_ivalid1))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create().show();
                break;
            case QR_CODE_NOT_SAME_CROP:
                new PeldetorAlertDialog.Builder(topActivity)
                        .setTitle(topActivity.getString(R.string.group_not_same_crop_tip))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create().show();
                break;
            case GROUP_QR_CODE_OK:
                // Passes the static uniquenessKey from this scan along with the group details, and
                // code 0 for the OK result.
                ARouter.getInstance().build("/geely_im/JoinGroupActivity")
                        .withString("groupId", groupId)
                        .withString("uniquenessKey", uniquenessKey)
                        .withString("avatar", groupAlbum)
                        .withString("displayName", groupName)
                        .withInt("count", groupCount)
                        .withInt("code", 0)
                        .navigation();
                // The top screen is finished after navigating, unless its class name contains
                // MainActivity.
                if (!topActivity.getLocalClassName().contains("MainActivity")) {
                    topActivity.finish();
                }
                break;
            case GROUP_QR_CODE_DISMISS:
                //群已解散
                new PeldetorAlertDialog.Builder(topActivity)
                        .setTitle(topActivity.getString(R.string.group_dissmiss_tip))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create().show();
                break;
            case GROUP_QR_CODE_JOINED:
                //直接进群
                ARouter.getInstance().navigation(IChatSkipByScan.class)
                        .skipChat(groupId, groupName);
                if (!topActivity.getLocalClassName().contains("MainActivity")) {
                    topActivity.finish();
                }
                break;
            case GROUP_QR_CODE_UPPER_LIMIT:
                //群人数超过限制
                new PeldetorAlertDialog.Builder(topActivity)
                        .setTitle(topActivity.getString(R.string.qrcode_upper_limit))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create().show();
                break;
            case GROUP_QR_NOT_RIGHT:
                //用户不在群内
                new PeldetorAlertDialog.Builder(topActivity)
                        .setTitle(topActivity.getString(R.string.group_not_right_tip))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create().show();
                break;
            default:
                ToastUtils.showToast(R.string.qrcode_unknown_error);
                break;
        }
    }

    private static boolean isLoginQRCode(String content) {
        // Resets every login field before parsing, so values from an earlier scan never carry into
        // this one.
        client = "";
        uniqueSignKey = "";
        equipId = null;
        tCode = -1;
        // Only the text between the first and second ? is read as the query.
        String[] urlAry = content.trim().split("[?]");
        if (urlAry.length > 1) {
            String[] paramAry = urlAry[1].split("[&]");
            for (String param : paramAry) {
                String[] value = param.split("[=]");
                if (value.length > 1) {
                    if (CLIENT.equalsIgnoreCase(value[0])) {
                        client = value[1];
                    } else if (UNIQUESIGNKEY.equalsIgnoreCase(value[0])) {
                        uniqueSignKey = value[1];
                    } else if (LOGIN_T_CODE.equals(value[0])) {
                        tCode = Integer.valueOf(value[1]);
                    } else if (EQUIP_ID.equalsIgnoreCase(value[0])) {
                        equipId = value[1];
                    }
                }
            }
            // A code counts as a login code only when uniqueSignKey is non-empty. For example,
            // ?client=pc&uniqueSignKey=s1 returns true with client pc, while ?client=pc alone
            // returns false.
            return !TextUtils.isEmpty(uniqueSignKey);
        }
        return false;
    }

    /**
     * 解析要进入登录界面
     */
    private static void jump2SSOLogin(String content) {
        // appId is read through OkHttp's HttpUrl, which decodes the query. An unparsable URL or a
        // missing appId gives an empty string.
        HttpUrl httpUrl = HttpUrl.parse(content);
        String appId = httpUrl == null || TextUtils.isEmpty(httpUrl.queryParameter(APP_ID)) ? ""
                : httpUrl.queryParameter(APP_ID);
        // The other login values come from the static fields that isLoginQRCode just filled, and
        // equipId may be null.
        ARouter.getInstance()
                .build("/app/SSOLoginActivity")
                .withString("client", client)
                .withString("uniqueSignKey", uniqueSignKey)
                .withString("equipId", equipId)
                .withString("appId", appId)
                .withInt("tCode", tCode)
                .withInt("state", 0)
                .navigation();
        // 关闭栈顶及次栈顶中的扫码界面
        Activity lastSecondActivity = AppManager.getInstance().getLastSecondActivity();
        Activity thisActivity = AppManager.getInstance().getTopActivity();
        if (thisActivity != null && thisActivity.getLocalClassName().contains("ScanActivity")) {
            thisActivity.finish();
        }
        if (lastSecondActivity != null && lastSecondActivity.getLocalClassName().contains("ScanActivity")) {
            lastSecondActivity.finish();
        }
    }

    /**
     * 解析要进入用户详细界面
     */
    private static void jump2UserDetail(String content) {
        // Serves both invite-outside links and user-card codes. A missing userId or an unparsable
        // URL shows a parse-error toast.
        HttpUrl httpUrl = HttpUrl.parse(content);
        if (httpUrl != null && !TextUtils.isEmpty(httpUrl.queryParameter(USERID))) {
            String userId = httpUrl.queryParameter(USERID);
            Activity topActivity = AppManager.getInstance().getTopActivity();
            if (topActivity != null) {
                // Starts the user detail screen and then finishes whatever screen was on top.
                UserDetailManager.start(topActivity, userId);
                topActivity.finish();
            }
        } else {
            ToastUtils.showToast(R.string.code_parse_error);
        }
    }

    /**
     * 解析要进入预约会议界面
     */
    private static void jump2PredestineMeetingRoom(String content) {
        HttpUrl httpUrl = HttpUrl.parse(content);
        // Only roomId is required. roomName may be null and is passed on as is, and start_time is
        // the current time in milliseconds.
        if (httpUrl != null && !TextUtils.isEmpty(httpUrl.queryParameter(MEETING_ROOM_ID))) {
            String roomName = httpUrl.queryParameter(MEETING_ROOM);
            String roomId = httpUrl.queryParameter(MEETING_ROOM_ID);
            Activity topActivity = AppManager.getInstance().getTopActivity();
            ARouter.getInstance()
                    .build("/meetingRoom/MeetingRoomAllActivity")
                    .withString("room_name", roomName)
                    .withLong("start_time", System.currentTimeMillis())
                    .withString("room_id", roomId)
                    .navigation();
            // The top screen is read before navigating and finished afterwards, if it exists.
            if (topActivity != null) {
                topActivity.finish();
            }
        } else {
            ToastUtils.showToast(R.string.code_parse_error);
        }
    }

    private static String getUrlParam(String url, boolean isBefore) {
        url = url.trim();
        String[] paramAry = url.split("[?]");
        if (paramAry.length > 1) {
            return isBefore ? paramAry[0].toLowerCase() : paramAry[1];
        }
        return null;
    }
}
