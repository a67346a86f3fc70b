/*
 * Maps a bridge action name to the handler that serves it. The constants are the action names;
 * create switches on one and returns a new handler each time, so no state carries over between
 * calls made through this factory. Many page-control actions share WebActivityProxy, which
 * switches on the same constants again to pick its behavior, so a new action of that kind needs an
 * entry both here and there.
 */
package com.briroza.platform.h5web.domain;

public final class WebProxyFactory {
    /**
     * Package-private compile-time constants, so the proxies in this package can use them as case
     * labels; each value must equal the received action string exactly, since a String switch
     * compares with equals.
     */
    static final String ACTION_ATTENTION_LIST = "attentionLists";
    static final String ACTION_CHECK_PLUGIN = "checkPluginStatus";
    static final String ACTION_CHOOSE_PERSON = "intoNativeChoosePerson";
    static final String ACTION_CHOOSE_PIC = "nativeChoosePic";
    static final String ACTION_CONFIG_RIGHT_ASSIST_BTN = "configRightNavAssistItem";
    static final String ACTION_CONFIG_RIGHT_BTN = "configRightNavKeyItem";
    static final String ACTION_COPY_URL = "copyUrl";
    static final String ACTION_DEVICE_INFO = "nativeDeviceInfo";
    static final String ACTION_FINISH = "backToNativeApp";
    static final String ACTION_GET_USERID = "nativeUserId";
    static final String ACTION_MENU = "nativeMenu";
    static final String ACTION_OPEN_IN_EXPLORE = "openInSafari";
    static final String ACTION_OPEN_MORE_ACTION = "openMoreAction";
    static final String ACTION_OPEN_NEW_MAIL = "openNewMail";
    static final String ACTION_OPEN_NEW_WEBVIEW = "openUrlWithNewWindow";
    static final String ACTION_OPEN_URL = "openUrlWithCurrentWindow";
    static final String ACTION_OPEN_USER_DETAIL = "openUserDetailWithEmpId";
    static final String ACTION_PREVIEW_PIC = "nativePreviewPic";
    static final String ACTION_RELOAD_PAGE = "reloadPage";
    static final String ACTION_SHARE_TO_IM = "shareToIM";
    static final String ACTION_SHARE_TO_INNER_IM = "shareToInnerIM";
    static final String ACTION_TITLE = "nativeTitle";
    static final String ACTION_TOKEN = "nativeToken";
    static final String ACTION_UPDATE_NAV_COLOR = "updateNavColor";
    static final String ACTION_UPDATE_NAV_ITEM_COLOR = "updateNavItemColor";
    static final String ACTION_UPDATE_NAV_TITLE_COLOR = "updateNavTitleColor";
    static final String ACTION_UPLOAD_FILE = "nativeUploadFile";
    static final String ACTION_UPLOAD_PIC = "nativeUploadPic";
    static final String ACTION_WATERMARK = "nativeWatermark";

    /**
     * Returns null for the token action and for any name not listed, so callers must check the
     * result; a null action throws NullPointerException from the String switch.
     */
    public static WebProxy create(String action) {
        WebProxy webProxy = null;
        switch (action) {
            // No handler is created for the token action, so the result stays null.
            case ACTION_TOKEN://获取token
                break;
            case ACTION_GET_USERID://获取userId
                webProxy = new UserInfoProxy();
                break;
            case ACTION_UPLOAD_PIC://上传图片
            // Both upload actions map to the same handler type.
            case ACTION_UPLOAD_FILE://上传文件
                webProxy = new UploadProxy();
                break;
            case ACTION_CHOOSE_PERSON://选择用户
                webProxy = new ChoosePersonProxy();
                break;
            case ACTION_CHOOSE_PIC://选择图片
                webProxy = new ChoosePicProxy();
                break;
            case ACTION_PREVIEW_PIC://图片预览
                webProxy = new PicPreviewProxy();
                break;
            case ACTION_DEVICE_INFO://设备信息
                webProxy = new DeviceProxy();
                break;
            case ACTION_WATERMARK://添加水印
                webProxy = new WaterMarkProxy();
                break;
            // Every action from here down to ACTION_MENU goes to WebActivityProxy; finish, title
            // and menu are handled directly in its handle method, and the rest in
            // dealActionWithArg on the UI thread.
            case ACTION_FINISH://返回到原生app或者关闭页面
            case ACTION_OPEN_NEW_MAIL://打开邮件新邮件界面
            case ACTION_OPEN_USER_DETAIL://打开用户详情
            case ACTION_OPEN_NEW_WEBVIEW://打开另外一个h5页面
            case ACTION_OPEN_URL://在当前网页加载url
            case ACTION_UPDATE_NAV_COLOR://更新导航栏背景颜色
            case ACTION_UPDATE_NAV_TITLE_COLOR://更新导航栏title颜色
            case ACTION_UPDATE_NAV_ITEM_COLOR:///导航栏item颜色
            case ACTION_CONFIG_RIGHT_BTN://配置右上角一个按钮
            case ACTION_CONFIG_RIGHT_ASSIST_BTN://配置右上角一个按钮
            case ACTION_OPEN_MORE_ACTION://配置右上角一个按钮
            case ACTION_RELOAD_PAGE://重新加载页面
            case ACTION_OPEN_IN_EXPLORE://在safari中打开网页
            case ACTION_COPY_URL://复制url
            case ACTION_SHARE_TO_IM://转发url
            case ACTION_SHARE_TO_INNER_IM://转发url
            case ACTION_TITLE://设置标题
            case ACTION_MENU://设置菜单
                webProxy = new WebActivityProxy();
                break;
            case ACTION_ATTENTION_LIST://收藏
                webProxy = new AttentionProxy();
                break;
            case ACTION_CHECK_PLUGIN://判断原生是否实现插件
                webProxy = new CheckPluginProxy();
                break;
        }
        return webProxy;
    }
}
