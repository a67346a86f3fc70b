/*
 * Routes the result of a ZXing barcode scan to the screen it belongs to. resolve dispatches on the
 * parsed result type and sends URIs to resolveHttp. resolveHttp first stores download-share
 * parameters in the type and uniquenessKey fields, then tries, in order, a login code, a group
 * code, a personal code, a link matching the DNS substrings, and finally any other web page. Group
 * codes are checked by a server call whose subscription sits in compositeDisposable until the
 * hosting activity is destroyed. Login, personal and some group outcomes finish the hosting
 * activity; web links leave it open.
 */
package com.jallaza.im.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.group.JoinGroupActivity;
import com.jallaza.im.ui.group.ScanResultActivity;
import com.jallaza.im.ui.group.bean.CheckGroupQRBean;
import com.jallaza.im.ui.group.usercase.GroupCloudDiskUserCase;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.URIParsedResult;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.HttpUrl;

public class ScanUtil {

    private static final String TAG="ScanUtil";
    private GroupCloudDiskUserCase cloudDiskUserCase;
    private Activity mContext;

    /**
     * Scan code kind from a download-share link: 0 is read as group, 1 as personal, and -1 when
     * the value is not a number. getCodeInfo assigns it only for links matching the download-share
     * address; otherwise it keeps the value it already had, starting at -1.
     */
    private int type = -1;
    /**
     * Set by getCodeInfo, sent to the server in jump2Group, and passed on to the join screen.
     */
    private String uniquenessKey;
    /**
     * Lowercase substrings. A trimmed, lowercased URI containing any of them opens through
     * WebRouter.toWebWithToken instead of the plain web view.
     */
    private static final String[] DNS = {".geely","geely.", ".geely."};
    private static final String USERID = "userId";
    private static final String UNIQUESIGNKEY = "uniqueSignKey";
    private static final String CLIENT = "client";
    /**
     * Holds the group-check subscription so it can be disposed together with the hosting activity.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Filled by isLoginQRCode and forwarded by jump2SSOLogin; reset to empty on every check.
     */
    private String uniqueSignKey;
    private String client;

    public ScanUtil(Activity context){
        init(context);
    }

    private void init(Activity context){
        cloudDiskUserCase = new GroupCloudDiskUserCase();
        compositeDisposable = new CompositeDisposable();
        mContext = context;
        // The callback sees every activity of the application but acts only when the one passed
        // here is destroyed. It then disposes pending requests, so no dialog is built on a dead
        // activity, and unregisters itself so the application stops referencing this ScanUtil.
        context.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == mContext) {
                    compositeDisposable.dispose();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * A null parsed result shows a no-result toast and an address book only shows a toast. A URI
     * goes to resolveHttp. Text and any other type open ScanResultActivity with the raw text, or
     * with "" when rawResult is null.
     */
    public void resolve(Result rawResult, ParsedResult resultType) {
        if (resultType == null) {
            ToastUtils.showToast(mContext.getString(R.string.scan_nothing));
            return;
        }
        ParsedResultType type = resultType.getType();
        switch (type) {
            case ADDRESSBOOK:
                AddressBookParsedResult addressResult = (AddressBookParsedResult) resultType;
                ToastUtils.showToast(mContext.getString(R.string.scan_deal_address));
                break;
            case URI:
                URIParsedResult uriResult = (URIParsedResult) resultType;
                String uri = uriResult.getURI();
                resolveHttp(mContext, uri);
                break;
            case TEXT:
                String text = rawResult == null ? "" : rawResult.getText();
                ScanResultActivity.start(mContext, text);
                break;
            default:
                text = rawResult == null ? "" : rawResult.getText();
                ScanResultActivity.start(mContext, text);
        }
    }

    /**
     * 解析url
     *
     * @param mContext
     * @param uri
     */
    private void resolveHttp(Activity mContext, String uri) {
        // An empty URI stops here with an error toast, so the helpers below can call trim and
        // split without null checks.
        if(TextUtils.isEmpty(uri)){
            ToastUtils.showToast(mContext.getString(R.string.scan_error));
            return;
        }

        // Must run before the checks below, because isGroupQRCode and isPersonQRCode only read the
        // type it stores.
        getCodeInfo(uri);

        // The order settles overlaps. A link carrying uniqueSignKey is a login code even if it
        // also has a type parameter, and a group or personal type wins over a DNS match.
        if(isLoginQRCode(uri)){
            jump2SSOLogin(mContext);
        }else if(isGroupQRCode()){
            jump2Group();
        }else if(isPersonQRCode()){
            jump2UserDetail(uri);
        }else if(isExternalQRCode(uri)){
            WebRouter.toWebWithToken(mContext, uri);
        }else{
            dealExternalWeb(uri);
        }
    }

    /**
     * 解析二维码，类型和uniquenessKey
     * @param uri
     */
    private void getCodeInfo(String uri) {
        // Parameters are read only when the URI's part before '?', lowercased, equals that of the
        // download-share address. For a matching link with query 'type=0&uniquenessKey=ab12', type
        // becomes 0 and uniquenessKey 'ab12'; 'type=x' gives -1. If neither address has a '?',
        // both sides are null and compare equal, but the null query then returns early.
        if(!TextUtils.isEmpty(uri) && TextUtils.equals(getUrlParam(ServerConfig.getDownloadShare(),true),getUrlParam(uri,true))){
            String urlParam = getUrlParam(uri, false);
            if(TextUtils.isEmpty(urlParam)){
                return;
            }
            String[] params = urlParam.split("[&]");
            for(String param: params){
                // Splitting on '=' keeps only the text between the first and second '=', so
                // 'uniquenessKey=a=b' yields 'a'. Pairs without a value are skipped, and keys
                // match ignoring case.
                String[] keyValue = param.split("[=]");
                if(keyValue.length>1){
                    if("type".equalsIgnoreCase(keyValue[0])){
                        try {
                            type = Integer.valueOf(keyValue[1]);
                        } catch (NumberFormatException e) {
                            type = -1;
                        }
                    }else if("uniquenessKey".equalsIgnoreCase(keyValue[0])){
                        uniquenessKey = keyValue[1];
                    }
                }
            }
        }
    }

    /**
     * 判断是否为群二维码
     * @return
     */
    private boolean isGroupQRCode() {
        return type == 0;
    }

    /**
     * 跳转至群页面
     */
    private void jump2Group(){
        // With no uniquenessKey nothing happens, not even a toast.
        if(!TextUtils.isEmpty(uniquenessKey)){
            // A successful response with data goes to jumpTo. A failed response shows the server
            // message in a single-button dialog, and a request error shows the network-error
            // dialog.
            Disposable disposable = cloudDiskUserCase.checkCode(uniquenessKey).subscribe(response -> {
                CheckGroupQRBean data = response.getData();
                if(response.isSussess() && data != null){
                    jumpTo(data);
                }else{
                    XLog.e(TAG,"未知二维码");
                    new PeldetorAlertDialog.Builder(mContext)
                            .setTitle(response.getMessage())
                            .hide(PeldetorAlertDialog.CANCEL)
                            .setConfirm(R.string.group_del_tip)
                            .create().show();
                }
            }, throwable -> {
                XLog.e(throwable);
                new PeldetorAlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.net_error))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create().show();
            });
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 根据返回码跳转至对应页面
     * @param bean
     */
    private void jumpTo(CheckGroupQRBean bean) {
        // Code 0 opens the join screen with the key and member count, and 300003 opens the group
        // chat; only these two finish the scanning activity. Each other listed code shows a
        // single-button dialog with its own message, and any unlisted code shows a toast.
        int code = bean.getType();
        String groupId = bean.getGroupId();
        String groupName = bean.getName();
        String groupIcon = bean.getAvatar();
        int calculateSum = bean.getNum();
        switch (code) {
            case 0:
                JoinGroupActivity.start(mContext, groupId, uniquenessKey, groupIcon, groupName, calculateSum, 0);
                mContext.finish();
                break;
            case 300003:
                ChattingActivity.start(mContext, groupId, groupName, ChattingActivity.FromType.JOIN_GROUP);
                mContext.finish();
                break;
            case 410001:
                new PeldetorAlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.qrcode_ivalid1))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create()
                        .show();
                break;
            case 300019:
                new PeldetorAlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.qrcode_upper_limit))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create()
                        .show();
                break;
            case 300002:
                new PeldetorAlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.group_dissmiss_tip))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create()
                        .show();
                break;
            case 300012:
                new PeldetorAlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.group_not_right_tip))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create()
                        .show();
                break;
            case 410002:
                new PeldetorAlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.group_not_same_crop_tip))
                        .hide(PeldetorAlertDialog.CANCEL)
                        .setConfirm(R.string.group_del_tip)
                        .create()
                        .show();
                break;
            default:
                ToastUtils.showToast(mContext.getString(R.string.qrcode_unknown_error));
                break;
        }
    }

    /**
     * 判断是否为登录二维码
     * @return boolean
     */
    private boolean isLoginQRCode(String uri){
        // Both values are cleared first, so fields from an earlier scan never carry into this one.
        client = "";
        uniqueSignKey = "";
        // Any URI with a query is checked, whatever its host, and it is a login code exactly when
        // uniqueSignKey has a non-empty value. For example, query 'client=pc&uniqueSignKey=k1'
        // sets client to 'pc' and returns true, while 'client=pc' alone returns false.
        String[] split = uri.trim().split("[?]");
        if(split.length>1){
            String[] params = split[1].split("[&]");
            for(String param: params){
                String[] key_value = param.split("[=]");
                if(key_value.length >1){
                    if(CLIENT.equalsIgnoreCase(key_value[0])){
                        client = key_value[1];
                    }else if(UNIQUESIGNKEY.equalsIgnoreCase(key_value[0])){
                        uniqueSignKey = key_value[1];
                    }
                }
            }
            return !TextUtils.isEmpty(uniqueSignKey);
        }
        return false;
    }

    /**
     * 跳转至扫码登录页
     */
    private void jump2SSOLogin(Activity mContext) {
        // Opens the login screen by route path with both parameters and state 0, then finishes the
        // scanning activity.
        ARouter.getInstance().build("/app/SSOLoginActivity")
                .withString(CLIENT, client)
                .withString(UNIQUESIGNKEY, uniqueSignKey)
                .withInt("state", 0)
                .navigation();
        mContext.finish();
    }

    /**
     * 判断是否为个人二维码
     * @return
     */
    private boolean isPersonQRCode() {
        return type == 1;
    }

    /**
     * 跳转至个人信息页
     * @param uri
     */
    private void jump2UserDetail(String uri) {
        // HttpUrl.parse returns null for anything that is not an http or https URL. Those, and
        // links with no userId value, end with a parse-error toast.
        HttpUrl url = HttpUrl.parse(uri);
        if(url != null && !TextUtils.isEmpty(url.queryParameter(USERID))){
            String userId = url.queryParameter(USERID);
            UserDetailManager.start(mContext, userId);
            mContext.finish();
        }else{
            ToastUtils.showToast(mContext.getString(R.string.code_parse_error));
        }
    }

    /**
     * 判断是否是内部链接
     * @param uri
     * @return
     */
    private boolean isExternalQRCode(String uri) {
        // This is a plain substring test on the whole lowercased URI, so a match may come from the
        // path or query as well as the host.
        String url = uri.trim().toLowerCase();
        if(!TextUtils.isEmpty(url) && (url.contains(DNS[0]) || url.contains(DNS[1]) || url.contains(DNS[2]))) {
            return true;
        }
        return false;
    }

    private void dealExternalWeb(String uri) {
        // Fallback for every URI not handled above; the scanning activity stays open.
        WebRouter.toX5Web(uri);
    }

    /**
     *
     * @param uri   url链接
     * @param isFront   true：获取"?"前内容 false：获取"?"后内容
     * @return
     */
    private String getUrlParam(String uri,boolean isFront) {
        // Splitting on every '?' returns only the text between the first and second '?' as the
        // query, so 'a?b?c' gives 'b' for false and 'a' for true. A URI without '?', or ending in
        // a lone '?' whose empty trailing piece split drops, returns null. Only the front part is
        // lowercased.
        String[] spliter = uri.trim().split("[?]");
        if(spliter.length>1){
            if(!isFront){
                return spliter[1];
            }else{
                return spliter[0].toLowerCase();
            }
        }
        return null;
    }
}
