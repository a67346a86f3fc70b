/*
 * Holds the shared string and int constants of the bridge: two identifier keys, event names
 * written as 'group/action' strings, numeric response and share-type codes, and a directory path
 * for saved images. VALIDE_EVENT collects a subset of the event names into a set for lookup.
 * IMAGE_SAVE_DIR is built from the platform's storage path and the application package name. The
 * class holds no instance state; everything is static and fixed at class initialization.
 */
package com.peldetor.jsbridge.constants;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.utils.media.FileAccessor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * @describe JsBridge常量
 */

public class JsBridgeConstants {

    /**
     * Separate identifier strings for the two bridge directions; as compile-time constants they
     * are inlined into any code that reads them, so that code must be rebuilt after a value
     * changes here.
     */
    public static final String KEY_JS_2_ANDROID = "JSInterface";
    public static final String KEY_ANDROID_2_JS = "jsNativeInterface";

    //----------------- 事件定义开始 -----------------//
    public static final String EVENT_NAV_COLOR = "navigation/configNavColor";  //导航栏颜色配置
    /**
     * Event names share a 'group/action' form, for example group 'navigation' with action
     * 'configNavTitle'; a value changed here no longer matches any sender still using the old
     * text.
     */
    public static final String EVENT_NAV_TITLE = "navigation/configNavTitle";  //设置标题栏内容
    public static final String EVENT_NAV_MENU = "navigation/configNavMenu";    //设置右侧菜单栏
    public static final String EVENT_NAV_BACK_CONTROL = "navigation/backButton";        //定制返回按钮功能
    public static final String EVENT_NAV_CLOSE_CONTROL = "navigation/closeButton";      //定制关闭按钮功能

    public static final String EVENT_IMG_CHOOSE = "photo/chooseImages";     //图片选择
    public static final String EVENT_IMG_UPLOAD = "photo/upLoadImages";     //上传图片
    public static final String EVENT_IMG_CHOOSE_RESOURCE = "photo/chooseResource";     //选择资源类型

    public static final String EVENT_USER_DETAIL = "other/skipUserInfo";    //跳转人员信息
    public static final String EVENT_SHARE_IMAGE = "share/onCmdShareImage";     //分享图片
    public static final String EVENT_SAVE_IMAGE = "photo/saveImage";     //保存图片
    public static final String EVENT_PRE_VIEW = "viewer/picture";     //图片预览
    public static final String EVENT_UPLOAD = "photo/upLoadResource";     //上传
    public static final String EVENT_GET_TICKET = "base/getTicket";     //获取ticket

    /**
     * Unlike EVENT_SHARE just below, this platform-share event is not added to VALIDE_EVENT, and
     * neither is EVENT_GET_TICKET above.
     */
    public static final String EVENT_SHARE_PLATFORM = "share/onCmdShare";    //调用平台分享
    public static final String EVENT_SHARE = "share/onMenuShare";    //调用自定义分享

    public static final String EVENT_OTHER_BROWSER = "view/openWindow";    //用其他浏览器打开
    public static final String EVENT_OPEN_URL = "c3/openUrl";    //使用C3打开新页面
    public static final String EVENT_OPEN_MAIL = "c3/openNewMail";    //打开新邮件
    public static final String EVENT_RELOAD_PAGE = "c3/reloadPage";    //刷新页面
    public static final String EVENT_COPY_URL = "c3/copyUrl";    //复制链接
    public static final String EVENT_GET_USER = "base/getUserDetail";    //获取用户信息
    public static final String EVENT_SHARE_IM = "c3/shareToIM";    //分享到IM
    public static final String EVENT_GET_CONTRACTS = "c3/getContacts";    //获取企业通讯录
    public static final String EVENT_GET_ATTENTIONS = "c3/getAttentionLists";    //获取关注列表
    public static final String EVENT_GET_DEVICE_INFO = "c3/getDeviceInfo";    //获取设备信息
    public static final String EVENT_SET_WATER_MARK = "c3/setWatermark";    //设置webView水印
    public static final String EVENT_SEND_CARPOOLING = "c3/sendMessageToIM";    //发送消息到IM
    public static final String EVENT_OPEN_USER_DETAIL = "c3/openUserDetail";    //打开个人信息
    public static final String EVENT_RIGHT_NAV_KEY = "c3/rightNavKeyItem";    //右上角按钮
    public static final String EVENT_RIGHT_NAV_ASSIST = "c3/rightNavAssistItem";    //右上角按钮，文字
    public static final String EVENT_QRCODE = "qrCode/scanning";    //扫一扫

    public static final String EVENT_KEYBOARD = "other/keyboard";    //软键盘控制
    public static final String EVENT_TO_CHAT = "other/skipChat";    //跳转去聊天
    public static final String EVENT_VERIFY = "other/verification";    //验证码校验
    public static final String EVENT_BACK = "other/backNav";    //返回
    public static final String EVENT_FINISH = "other/closeNav";    //关闭

    /**
     * These two different strings carry the same description and both are members of VALIDE_EVENT,
     * as are the two share-to-IM events 'c3/shareToIM' and 'im/shareToIM'.
     */
    public static final String EVENT_TO_CHAT_BY_EMPID = "c3/pushChatVCWithSessionId";    //通过session聊天
    public static final String EVENT_TO_CHAT_BY_EMPID_NEW = "im/chatWithSessionID";    //通过session聊天
    public static final String EVENT_TAKE_PICTURE_OR_VIDEO_AND_UPLOAD = "c3/takePicture";     //拍照、录像并上传

    public static final String EVENT_START_CON_LOCATION = "device/startContinuedLocation";    //开始持续定位
    public static final String EVENT_END_CON_LOCATION = "device/endContinuedLocation";    //结束持续定位
    public static final String EVENT_REQUEST_LOCATION = "device/requestLocation";    //定位，获取一次定位信息
    public static final String EVENT_SCREEN_ORIENTATION = "device/screenOrientation";    //屏幕方向
    public static final String EVENT_SLCT_FILE = "device/selectDeviceFile";    //选择文件
    public static final String EVENT_UPLOAD_FILE = "device/uploadDeviceFile";    //上传文件
    public static final String EVENT_UPLOAD_FILE_CANCEL = "device/cancelUploadDeviceFile";    //取消上传文件
    public static final String EVENT_SHARE_IM_NEW = "im/shareToIM";    //分享给IM好友
    public static final String EVENT_TO_CREATE_CHAT_BY_BPM = "im/createSessionByBPM";    //发起IM
    public static final String EVENT_TO_SIGNIN_DETAIL = "sign/toSigninDetails";    //跳转到打卡页面
    public static final String EVENT_TO_HOME = "sign/goBackToHome";    //跳转到首页

    public static final String EVENT_NAV_VISIBILITY = "navigation/visible";    //显示隐藏标题

    public static final String EVENT_QRCODE_CALLBACK = "qrCode/callback";    //扫一扫结果

    //----------------- 事件定义结束 -----------------//


    //----------------- 返回值 --------------//
    public static final int RESPONSE_SUCCESS = 200;            //成功
    /**
     * Codes 200, 400, 404 and 500 follow the HTTP meanings of their names, while 106 and the 1003
     * to 1007 range are bridge-specific; cancellation has four separate codes (106, 1005, 1006,
     * 1007) depending on what was cancelled.
     */
    public static final int RESPONSE_PARAM_ERR = 400;           //参数错误
    public static final int RESPONSE_NOT_FIND = 404;           //请求资源不存在
    public static final int RESPONSE_CANCEL = 106;              //取消
    public static final int RESPONSE_UNKNOWN_ERR = 500;        //未知错误
    public static final int RESPONSE_ERR_GET_IMG = 1003;        //获取图片失败
    public static final int RESPONSE_ERR_UPLOAD_FAIL = 1004;        //上传失败
    public static final int RESPONSE_ERR_UPLOAD_CANCEL = 1005;        //上传取消
    public static final int RESPONSE_ERR_CAMERA_CANCEL = 1006;        //拍照、录像取消
    public static final int RESPONSE_ERR_PICKER_CANCEL = 1007;        //文件选择器取消操作

    /**
     * Share targets are numbered 1 to 5; the hex literals equal their decimal values, so 0x5 is
     * simply 5.
     */
    public static final int SHARE_TYPE_TB = 0x1;        //淘宝
    public static final int SHARE_TYPE_WECHAT = 0x2;        //微信
    public static final int SHARE_TYPE_WECHAT_CIRCLE = 0x3;//微信朋友圈
    public static final int SHARE_TYPE_DD = 0x4;               //钉钉
    public static final int SHARE_TYPE_WEIBO = 0x5;        //微博


    /**
     * Built with an anonymous HashSet subclass whose instance initializer adds 46 of the 53 event
     * names; EVENT_GET_TICKET, EVENT_SHARE_PLATFORM, EVENT_QRCODE, EVENT_KEYBOARD,
     * EVENT_SCREEN_ORIENTATION, EVENT_NAV_VISIBILITY and EVENT_QRCODE_CALLBACK are not members.
     * Lookup uses String.equals, so 'navigation/configNavTitle' is found but
     * 'Navigation/configNavTitle' is not.
     */
    public static final Set<String> VALIDE_EVENT = new HashSet<String>() {
        {
            add(EVENT_NAV_COLOR);
            add(EVENT_NAV_TITLE);
            add(EVENT_NAV_MENU);
            add(EVENT_NAV_BACK_CONTROL);
            add(EVENT_NAV_CLOSE_CONTROL);

            add(EVENT_IMG_CHOOSE);
            add(EVENT_IMG_UPLOAD);

            add(EVENT_SHARE);
            add(EVENT_BACK);
            add(EVENT_FINISH);
            add(EVENT_TO_CHAT);
            add(EVENT_VERIFY);
            add(EVENT_GET_USER);
            add(EVENT_REQUEST_LOCATION);
            add(EVENT_START_CON_LOCATION);
            add(EVENT_END_CON_LOCATION);
            add(EVENT_SLCT_FILE);
            add(EVENT_UPLOAD_FILE);
            add(EVENT_UPLOAD_FILE_CANCEL);
            add(EVENT_USER_DETAIL);
            add(EVENT_SHARE_IMAGE);
            add(EVENT_SAVE_IMAGE);
            add(EVENT_IMG_CHOOSE_RESOURCE);
            add(EVENT_PRE_VIEW);
            add(EVENT_UPLOAD);
            add(EVENT_OTHER_BROWSER);
            add(EVENT_OPEN_URL);
            add(EVENT_OPEN_MAIL);
            add(EVENT_RELOAD_PAGE);
            add(EVENT_COPY_URL);
            add(EVENT_SHARE_IM);

            add(EVENT_GET_CONTRACTS);
            add(EVENT_GET_ATTENTIONS);
            add(EVENT_GET_DEVICE_INFO);
            add(EVENT_SET_WATER_MARK);
            add(EVENT_SEND_CARPOOLING);
            add(EVENT_OPEN_USER_DETAIL);
            add(EVENT_RIGHT_NAV_KEY);
            add(EVENT_RIGHT_NAV_ASSIST);

            add(EVENT_TO_CHAT_BY_EMPID);
            add(EVENT_TAKE_PICTURE_OR_VIDEO_AND_UPLOAD);
            add(EVENT_TO_CHAT_BY_EMPID_NEW);
            add(EVENT_SHARE_IM_NEW);
            add(EVENT_TO_CREATE_CHAT_BY_BPM);
            add(EVENT_TO_SIGNIN_DETAIL);
            add(EVENT_TO_HOME);

        }
    };

    /**
     * Evaluated once in the static initializer, which runs on first use of a non-constant member
     * such as this field or VALIDE_EVENT; reading only the inlined String and int constants does
     * not run it. BaseApplication.getInstance() must return a live instance by then, and the
     * result has the shape external-store-path/package-name/temp.
     */
    public static final String IMAGE_SAVE_DIR = FileAccessor.getExternalStorePath() + File.separator +
            BaseApplication.getInstance().getPackageName() + File.separator + "temp";


}
