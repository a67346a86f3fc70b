/*
 * Handles the page-control actions that WebProxyFactory sends here: closing the host activity,
 * setting the title and a menu, and, through dealActionWithArg, changing navigation bar colors,
 * loading or opening URLs, copying, sharing to chat and configuring top-right buttons. handle
 * stores the callback in a field and then either replies at once or queues the work on the host's
 * UI thread, which replies after the work runs. All paths except finish cast the Cordova activity
 * to X5WebActivity, so that host is required. JSON errors raised on the calling thread end in
 * error with the exception message.
 */
package com.briroza.platform.h5web.domain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jallaza.base.route.IMRouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.common.utils.SendMessageUtil;
import com.jallaza.im.ui.chatting.entities.javabean.UrlShareInfoBean;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.h5web.util.UrlUtil;
import com.briroza.platform.h5web.util.WebUtil;
import com.briroza.platform.h5web.workbench.model.Menu;
import com.briroza.platform.h5web.x5.X5WebActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivityProxy implements WebProxy {
    private static final String TAG = "WebActivityProxy";
    /**
     * Callback of the latest handle call, shared with the helper methods, so each call overwrites
     * it before they run.
     */
    private CallbackContext mCallBackContext;

    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin cordovaPlugin, CordovaInterface cordova, String action, JSONArray args, CallbackContext callbackContext) {
        // Must be set first: handleTitle, handleMenu and the catch below reply through this field,
        // not the parameter.
        this.mCallBackContext = callbackContext;
        try {
            switch (action) {
                case WebProxyFactory.ACTION_FINISH:
                    // Closes the host activity and does not reply on the callback.
                    cordova.getActivity().finish();
                    break;
                case WebProxyFactory.ACTION_TITLE:
                    handleTitle(args, cordova);
                    break;
                case WebProxyFactory.ACTION_MENU:
                    handleMenu(args, cordova);
                    break;
                default:
                    // Only the first argument object is passed on; a first element that is not a
                    // JSON object throws and is reported by the catch below.
                    if (args.length() > 0) {
                        dealActionWithArg(action, args.getJSONObject(0), cordova, cordovaPlugin.webView);
                    } else {
                        callbackContext.error("没有传参数");
                    }
                    break;
            }
        } catch (JSONException e) {
            // Only covers exceptions thrown on this thread; those raised inside the UI-thread work
            // in dealActionWithArg are caught there.
            mCallBackContext.error(e.getMessage());
            XLog.e(TAG, e);
        }
    }

    private void handleMenu(JSONArray args, CordovaInterface cordova) throws JSONException {
        if (args.length() > 0) {
            // At most two menu entries are used: with 3 entries size is 2 and the third is
            // ignored; with 1 entry size is 1.
            int size = args.length() > 2 ? 2 : args.length();
            List<Menu> menuList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Each entry needs img, text and method strings; a missing key throws, no menu is
                // set, and handle replies with the error message.
                JSONObject jsonObject = args.getJSONObject(i);
                Menu menu = new Menu();
                menu.setImg(jsonObject.getString("img"));
                menu.setText(jsonObject.getString("text"));
                menu.setMethod(jsonObject.getString("method"));
                menuList.add(menu);
            }
            // The list is complete before the UI-thread post, and success is sent at once, before
            // setMenu has run.
            cordova.getActivity().runOnUiThread(() -> ((X5WebActivity) cordova.getActivity()).setMenu(menuList));
            mCallBackContext.success();
        } else {
            XLog.i(TAG, "visible没有传参数");
            mCallBackContext.error("没有传参数");
        }

    }

    private void handleTitle(JSONArray args, CordovaInterface cordova) throws JSONException {
        if (args.length() > 0) {
            JSONObject jsonObject = args.getJSONObject(0);
            // A missing title key throws JSONException, which handle's catch reports.
            String title = jsonObject.getString("title");
            XLog.i(TAG, "title" + title);
            // The title is applied on the UI thread; success is sent without waiting for it.
            cordova.getActivity().runOnUiThread(() -> ((X5WebActivity) cordova.getActivity()).setWebTitle(title));
            mCallBackContext.success();
        } else {
            XLog.i(TAG, "title没有传参数");
            mCallBackContext.error("没有传参数");
        }
    }

    /**
     * Queues the whole action on the UI thread and replies from there once it has run, so the
     * outcome reaches the page only through the callback; the method returns true in every case.
     */
    private boolean dealActionWithArg(String action, JSONObject jsonObject, CordovaInterface cordova, CordovaWebView cordovaWebView) throws JSONException {
        // Failure flag: the list starts with one element and each failure appends another, so a
        // size of 1 at the end means success; e.g. an unknown action makes the size 2 and the
        // reply is error(action). A list is used because the lambda cannot reassign a captured
        // local.
        final List<String> errorMsg = new ArrayList<>();
        errorMsg.add("1");
        X5WebActivity webActivity = (X5WebActivity) cordova.getActivity();
        // Copied to a final local so the queued work replies to this call even if a later handle
        // call replaces mCallBackContext before the work runs.
        final CallbackContext callbackContext = mCallBackContext;
        webActivity.runOnUiThread(() -> {
            // param defaults to an empty string when the key is missing; the failure is only
            // logged, so branches that use it receive "".
            String param = "";
            try {
                param = jsonObject.getString("param");
            } catch (JSONException e) {
                XLog.e(e);
            }
            switch (action) {
                case WebProxyFactory.ACTION_UPDATE_NAV_COLOR:
                    webActivity.setTopBarBgColor(param);
                    break;
                case WebProxyFactory.ACTION_UPDATE_NAV_TITLE_COLOR:
                    webActivity.setTitleColor(param);
                    break;
                case WebProxyFactory.ACTION_UPDATE_NAV_ITEM_COLOR:
                    webActivity.setBtnTextColor(param);
                    break;
                case WebProxyFactory.ACTION_OPEN_URL:
                    //在当前页面打开url
                    cordovaWebView.loadUrl(param);
                    break;
                case WebProxyFactory.ACTION_OPEN_NEW_WEBVIEW:
                    //开启新页面打开url
                    WebRouter.toWebWithToken(cordova.getActivity(), param);
                    break;
                case WebProxyFactory.ACTION_OPEN_USER_DETAIL:
                    //打开联系人详情
                    UserDetailManager.start(cordova.getActivity(), param);
                    break;
                case WebProxyFactory.ACTION_OPEN_NEW_MAIL:
                    // Reparses the org.json object with fastjson to read content and the empIds
                    // array; a missing or empty empIds skips the list copy, and this branch
                    // reports success in every case.
                    com.alibaba.fastjson.JSONObject jsonData = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString());
                    String content = jsonData.getString("content");
                    com.alibaba.fastjson.JSONArray empIds = jsonData.getJSONArray("empIds");
                    if (empIds != null && empIds.size() > 0) {
                        List<String> emps = empIds.toJavaList(String.class);
                        List<String> users = new ArrayList<>(emps.size());
                        users.addAll(emps);
                    }
                    break;
                case WebProxyFactory.ACTION_RELOAD_PAGE:
                    // Reloads by loading the current URL again.
                    cordovaWebView.loadUrl(cordovaWebView.getUrl());
                    break;
                case WebProxyFactory.ACTION_COPY_URL:
                    String url5 = cordovaWebView.getUrl();
                    // An empty param falls back to the page's current URL, e.g. param "" copies
                    // the address of the loaded page.
                    if (!TextUtils.isEmpty(param)) {
                        url5 = param;
                    }
                    UrlUtil.copyUrlToClipBoar(cordova.getActivity(), url5);
                    break;
                case WebProxyFactory.ACTION_OPEN_IN_EXPLORE:
                    String url = cordovaWebView.getUrl();
                    if (!TextUtils.isEmpty(param)) {
                        url = param;
                    }
                    // Same fallback as copyUrl; the URL is then passed through
                    // UrlUtil.getUrlWithOutToken and opened in an outside app with ACTION_VIEW.
                    Uri uri = Uri.parse(UrlUtil.getUrlWithOutToken(url));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    cordova.getActivity().startActivity(intent);
                    break;
                case WebProxyFactory.ACTION_SHARE_TO_IM:
                    //发送url到聊天
                    String shareTitle = webActivity.getWebTitle();
                    String url3 = cordovaWebView.getUrl();
                    // The icon is computed before addressUrl is read, so it comes from the current
                    // page unless pictureUrl is given.
                    String imageUrl = UrlUtil.getWebSiteIconUrl(url3);
                    try {
                        shareTitle = jsonObject.getString("title");
                    } catch (JSONException e) {
                        XLog.e(e);
                    }
                    try {
                        if (jsonObject.has("addressUrl")) {
                            url3 = jsonObject.getString("addressUrl");
                        }
                    } catch (JSONException e) {
                        XLog.e(e);
                    }
                    try {
                        imageUrl = jsonObject.getString("pictureUrl");
                    } catch (JSONException e) {
                        XLog.e(e);
                    }
                    String description = "";
                    try {
                        description = jsonObject.getString("content");
                    } catch (JSONException e) {
                        XLog.e(e);
                    }
                    // A domain object sends the share through shareToIMDomain instead; without
                    // one, the URL share bean is forwarded through ForwardActivity.
                    if (jsonObject.has("domain")) {
                        try {
                            shareToIMDomain(cordova.getActivity(), shareTitle, url3, imageUrl, description, jsonObject.getJSONObject("domain"));
                        } catch (JSONException e) {
                            XLog.e(e);
                        }
                    } else {
                        // The share bean gets the URL as returned by UrlUtil.getUrlWithOutToken,
                        // plus the title, image and description chosen above.
                        UrlShareInfoBean shareInfoBean = WebUtil.getShareBean(UrlUtil.getUrlWithOutToken(url3), shareTitle, imageUrl, description);
                        ForwardActivity.start(cordova.getActivity(), SendMessageUtil.getInstance(webActivity).getNewSendUrlShareMessage("", shareInfoBean));
                    }
                    break;
                case WebProxyFactory.ACTION_SHARE_TO_INNER_IM:
                    //发送url到聊天
                    String url2 = cordovaWebView.getUrl();
                    String title = webActivity.getWebTitle();
                    // Shares the current page URL and title with no image or description; the
                    // arguments are not read.
                    UrlShareInfoBean bean = WebUtil.getShareBean(UrlUtil.getUrlWithOutToken(url2), title, null, null);
                    ForwardActivity.start(cordova.getActivity(), SendMessageUtil.getInstance(webActivity).getNewSendUrlShareMessage("", bean));
                    break;
                // A JSONException from dealRightBtn marks failure; true is passed for the
                // assist-button action and false here.
                case WebProxyFactory.ACTION_CONFIG_RIGHT_BTN:
                    try {
                        //配置右上角按钮
                        webActivity.dealRightBtn(jsonObject, false);
                    } catch (JSONException e) {
                        XLog.e(e);
                        errorMsg.add("2");
                    }
                    break;
                case WebProxyFactory.ACTION_CONFIG_RIGHT_ASSIST_BTN:
                    try {
                        //配置右上角按钮
                        webActivity.dealRightBtn(jsonObject, true);
                    } catch (JSONException e) {
                        XLog.e(e);
                        errorMsg.add("2");
                    }
                    break;
                case WebProxyFactory.ACTION_OPEN_MORE_ACTION:
                    try {
                        //配置右上角按钮
                        webActivity.dealBtn(jsonObject);
                    } catch (JSONException e) {
                        XLog.e(e);
                        errorMsg.add("2");
                    }
                    break;
                // Actions without a branch here reach the page as error(action).
                default:
                    errorMsg.add("2");
                    break;
            }
            // Runs on the UI thread after the branch finishes; e.g. for updateNavColor the size
            // stays 1 and success() is sent.
            if (errorMsg.size() == 1) {
                callbackContext.success();
            } else {
                callbackContext.error(action);
            }
        });
        return true;
    }

    /**
     * Only a domain with msgType 10014 is forwarded; a null domain, one without msgType, or any
     * other type returns with nothing sent. The forwarded JSON carries the whole domain as a
     * string under userData and oldTips (or "") as oldDisplay.
     */
    private void shareToIMDomain(Context context, String shareTitle, String url, String imageUrl, String description, JSONObject domain) {
        //是否存在元素
        if (domain == null || !domain.has("msgType")) {
            return;
        }
        try {
            // A msgType that is not an integer throws and is only logged.
            int msgType = domain.getInt("msgType");
            if (msgType == 10014) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mgsType", 10014);
                jsonObject.put("userData", domain.toString());
                String oldDisplay = "";
                if (domain.has("oldTips")) {
                    oldDisplay = domain.getString("oldTips");
                }
                jsonObject.put("oldDisplay", oldDisplay);
                IMRouter.forwardMessage(context, jsonObject.toString(), null);
            }
        } catch (JSONException e) {
            XLog.e(TAG, e);
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
