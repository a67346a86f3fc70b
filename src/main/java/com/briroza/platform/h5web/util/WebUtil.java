/*
 * Helpers behind the web page's menu and sharing features: building the in-app share bean for a
 * link, mapping menu icon keys to drawable resources, carrying out a tapped MenuData action, and
 * deciding from its extension whether a URL names a video. dealMeunData is the hub. It reads the
 * menu item's numeric type and param, then acts on the current Activity and WebView, calling
 * UrlUtil to strip tokens, copy links and find favicons, getShareBean to build shares, and the
 * router and forward screen to leave the page. The video check drops the query and fragment, then
 * compares the lowercased suffix with a fixed list.
 */
package com.briroza.platform.h5web.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.common.utils.SendMessageUtil;
import com.jallaza.im.ui.chatting.entities.javabean.UrlShareInfoBean;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.h5web.R;
import com.briroza.platform.h5web.workbench.model.MenuData;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

public class WebUtil {

    /**
     * Holds lowercase extensions without the leading dot. isVideoFileBySuffix lowercases its
     * argument before the lookup, so any entry added here must also be lowercase to ever match.
     */
    private static final List<String> videoTypes = new ArrayList<>();

    static {
        videoTypes.add("mp4");
        videoTypes.add("flv");
        videoTypes.add("avi");
        videoTypes.add("3gp");
        videoTypes.add("3gpp");
        videoTypes.add("webm");
        videoTypes.add("ts");
        videoTypes.add("ogv");
        videoTypes.add("m3u8");
        videoTypes.add("asf");
        videoTypes.add("wmv");
        videoTypes.add("rmvb");
        videoTypes.add("rm");
        videoTypes.add("f4v");
        videoTypes.add("dat");
        videoTypes.add("mov");
        videoTypes.add("mpg");
        videoTypes.add("mkv");
        videoTypes.add("mpeg");
        videoTypes.add("mpeg1");
        videoTypes.add("mpeg2");
        videoTypes.add("xvid");
        videoTypes.add("dvd");
        videoTypes.add("vcd");
        videoTypes.add("vob");
        videoTypes.add("divx");
    }

    /**
     * 获取内部分享bean
     * @param shareUrl 分享url
     * @param shareTitle 分享url title
     * @param sharePictureUrl 分享图片url
     * @param content 分享描述content
     */
    public static UrlShareInfoBean getShareBean(String shareUrl,String shareTitle,String sharePictureUrl,String content ){

        UrlShareInfoBean urlShareInfoBean = new UrlShareInfoBean();
        // The type code is stored as its decimal string, not as a number.
        urlShareInfoBean.setType(String.valueOf(10003));
        UrlShareInfoBean.DataBean dataBean = new UrlShareInfoBean.DataBean();

        dataBean.setAddressUrl(shareUrl);

        dataBean.setTitle(shareTitle);

        // The picture URL and content fall back to empty strings when null, whereas the address
        // and title are stored as passed, null included.
        if (sharePictureUrl == null) {
            sharePictureUrl = "";
        }
        dataBean.setPictureUrl(sharePictureUrl);

        if (content == null) {
            content = "";
        }
        dataBean.setContent(content);
        urlShareInfoBean.setData(dataBean);

        return urlShareInfoBean;
    }

    /**
     * 获取MenuData的Key对应的Drawable id
     * @param key
     */
    public static int getShareDrawable(String key){

        // Keys are compared exactly, case included. An empty or null key gets the generic more
        // icon, while a non-empty key that matches none of the names falls through and returns 0,
        // which is not a valid resource id.
        int idDrawable = 0;
        if (TextUtils.isEmpty(key)) {
            idDrawable = R.drawable.web_more;
            return idDrawable;
        }

        // The first group holds the web-prefixed menu keys, each mapped to a drawable of matching
        // name, e.g. webCopyUrl to web_copy_url.
        if ("webSendMail".equals(key)){
            idDrawable = R.drawable.web_send_mail;
        } else if ("webReloadPage".equals(key)){
            idDrawable = R.drawable.web_reload_page;
        }else if ("webCopyUrl".equals(key)){
            idDrawable = R.drawable.web_copy_url;
        }else if ("webOpenInSystemBrowser".equals(key)){
            idDrawable = R.drawable.web_openin_system_browser;
        }else if ("webShareToIM".equals(key)){
            idDrawable = R.drawable.web_share_to_im;
        }else if ("webCancelCollection".equals(key)){
            idDrawable = R.drawable.web_cancel_collection;
        }else if ("webCancelTop".equals(key)){
            idDrawable = R.drawable.web_cancel_top;
        }else if ("webChangeWordSize".equals(key)){
            idDrawable = R.drawable.web_change_word_size;
        }else if ("webCollection".equals(key)){
            idDrawable = R.drawable.web_collection;
        }else if ("webSearch".equals(key)){
            idDrawable = R.drawable.web_search;
        }else if ("webShareToDynamic".equals(key)){
            idDrawable = R.drawable.web_share_to_dynamic;
        }else if ("webTop".equals(key)){
            idDrawable = R.drawable.web_top;
        }else if ("webAdd".equals(key)){
            idDrawable = R.drawable.web_add;
        }else if ("webAssistSearch".equals(key)){
            idDrawable = R.drawable.web_assist_search;
        }else if ("WebCal".equals(key)){
            idDrawable = R.drawable.web_cal;
        }else if ("webDelete".equals(key)){
            idDrawable = R.drawable.web_delete;
        }else if ("webDocument".equals(key)){
            idDrawable = R.drawable.web_document;
        }else if ("webEdit".equals(key)){
            idDrawable = R.drawable.web_edit;
        }else if ("webFile".equals(key)){
            idDrawable = R.drawable.web_file;
        } else if ("webGroup".equals(key)){
            idDrawable = R.drawable.web_group;
        }else if ("webMore".equals(key)){
            idDrawable = R.drawable.web_more;
        }else if ("webPhoto".equals(key)){
            idDrawable = R.drawable.web_photo;
        }else if ("webProfile".equals(key)){
            idDrawable = R.drawable.web_profile;
        }else if ("webReply".equals(key)){
            idDrawable = R.drawable.web_reply;
        }else if ("webScan".equals(key)){
            idDrawable = R.drawable.web_scan;
        }else if ("webSend".equals(key)){
            idDrawable = R.drawable.web_send;
        }else if ("webSetting".equals(key)){
            idDrawable = R.drawable.web_setting;
        }else if ("webTime".equals(key)){
            idDrawable = R.drawable.web_time;
        }else if ("webAssistSendMail".equals(key)){
            idDrawable = R.drawable.web_assist_send_mail;
        }else if ("webAssistShareToIM".equals(key)){
            idDrawable = R.drawable.web_assist_share_to_im;
        }else if ("webTopShareToIM".equals(key)){
            idDrawable = R.drawable.web_top_share_to_im;
        }else if ("webAllClose".equals(key)){
            idDrawable = R.drawable.web_all_close;
        }

        else if("add-22-22-B".equals(key)){
            idDrawable = R.drawable.add_22_22_b;
        }else if ("cal-22-22-B".equals(key)){
            idDrawable = R.drawable.cal_22_22_b;
        }else if ("cancelCollection-22-".equals(key)){
            idDrawable = R.drawable.cancelcollection_22_;
        }else if ("cancelTop-22-22-B".equals(key)){
            idDrawable = R.drawable.canceltop_22_22_b;
        }else if ("changeWordSize-22-22".equals(key)){
            idDrawable = R.drawable.changewordwize_22_22;
        }else if ("collection-22-22-B".equals(key)){
            idDrawable = R.drawable.collection_22_22_b;
        }else if ("copyUrl-22-22-B".equals(key)){
            idDrawable = R.drawable.copyurl_22_22_b;
        }else if ("delete-22-22-B".equals(key)){
            idDrawable = R.drawable.delete_22_22_b;
        }else if ("document-22-22-B".equals(key)){
            idDrawable = R.drawable.document_22_22_b;
        }else if ("edit-22-22-B".equals(key)){
            idDrawable = R.drawable.edit_22_22_b;
        }else if ("file-22-22-B".equals(key)){
            idDrawable = R.drawable.file_22_22_b;
        }else if ("group-22-22-B".equals(key)){
            idDrawable = R.drawable.group_22_22_b;
        }else if ("more-22-22-B".equals(key)){
            idDrawable = R.drawable.more_22_22_b;
        }else if ("openInSystemBrowser-".equals(key)){
            idDrawable = R.drawable.openinsystembrowser_;
        }else if ("openInSystemBrowser-48-48".equals(key)){
            idDrawable = R.drawable.openinsystembrowser_48_48;
        }else if ("photo-22-22-B".equals(key)){
            idDrawable = R.drawable.photo_22_22_b;
        }else if ("profile-22-22-B".equals(key)){
            idDrawable = R.drawable.profile_22_22_b;
        }else if ("reloadPage-22-22-B".equals(key)){
            idDrawable = R.drawable.reloadpage_22_22_b;
        }else if ("reply-22-22-B".equals(key)){
            idDrawable = R.drawable.reply_22_22_b;
        }else if ("scanning-22-22-B".equals(key)){
            idDrawable = R.drawable.scanning_22_22_b;
        }else if ("search-22-22-B".equals(key)){
            idDrawable = R.drawable.search_22_22_b;
        }else if ("send-22-22-B".equals(key)){
            idDrawable = R.drawable.send_22_22_b;
        }else if ("sendMail-22-22-B".equals(key)){
            idDrawable = R.drawable.sendmail_22_22_b;
        }else if ("setting-22-22-B".equals(key)){
            idDrawable = R.drawable.setting_22_22_b;
        }else if ("share-22-22-B".equals(key)){
            idDrawable = R.drawable.share_22_22_b;
        }else if ("ShareToDynamic-22-22".equals(key)){
            idDrawable = R.drawable.sharetodynamic_22_22;
        }else if ("time-22-22-B".equals(key)){
            idDrawable = R.drawable.time_22_22_b;
        }else if ("top-22-22-B".equals(key)){
            idDrawable = R.drawable.top_22_22_b;
        }else if("add-48-48".equals(key)){
            idDrawable = R.drawable.add_48_48;
        }else if ("cal-48-48".equals(key)){
            idDrawable = R.drawable.cal_48_48;
        }else if ("cancelCollection-48-".equals(key)){
            idDrawable = R.drawable.cancelcollection_48_;
        }else if ("cancelTop-48-48".equals(key)){
            idDrawable = R.drawable.canceltop_48_48;
        }else if ("changeWordSize-48-48".equals(key)){
            idDrawable = R.drawable.changewordsize_48_48;
        }else if ("collection-48-48".equals(key)){
            idDrawable = R.drawable.collection_48_48;
        }else if ("copyUrl-48-48".equals(key)){
            idDrawable = R.drawable.copyurl_48_48;
        }else if ("delete-48-48".equals(key)){
            idDrawable = R.drawable.delete_48_48;
        }else if ("document-48-48".equals(key)){
            idDrawable = R.drawable.document_48_48;
        }else if ("edit-48-48".equals(key)){
            idDrawable = R.drawable.edit_48_48;
        }else if ("file-48-48".equals(key)){
            idDrawable = R.drawable.file_48_48;
        }else if ("group-48-48".equals(key)){
            idDrawable = R.drawable.group_48_48;
        }else if ("more-48-48".equals(key)){
            idDrawable = R.drawable.more_48_48;
        }else if ("photo-48-48".equals(key)){
            idDrawable = R.drawable.photo_48_48;
        }else if ("profile-48-48".equals(key)){
            idDrawable = R.drawable.profile_48_48;
        }else if ("reloadPage-48-48".equals(key)){
            idDrawable = R.drawable.reloadpage_48_48;
        }else if ("reply-48-48".equals(key)){
            idDrawable = R.drawable.reply_48_48;
        }else if ("scan-48-48".equals(key)){
            idDrawable = R.drawable.scan_48_48;
        }else if ("search-48-48".equals(key)){
            idDrawable = R.drawable.search_48_48;
        }else if ("send-48-48".equals(key)){
            idDrawable = R.drawable.send_48_48;
        }else if ("sendMail-48-48".equals(key)){
            idDrawable = R.drawable.sendmail_48_48;
        }else if ("setting-48-48".equals(key)){
            idDrawable = R.drawable.setting_48_48;
        }else if ("shareToIM-48-48".equals(key)){
            idDrawable = R.drawable.sharetoim_48_48;
        }else if ("ShareToDynamic-48-48".equals(key)){
            idDrawable = R.drawable.sharetodynamic_48_48;
        }else if ("time-48-48".equals(key)){
            idDrawable = R.drawable.time_48_48;
        }else if ("top-48-48".equals(key)){
            idDrawable = R.drawable.top_48_48;
        }

        return idDrawable;
    }

    /**
     * Carries out a tapped menu item against the current page, and does nothing for a null item.
     * The item's type chooses the action, and its param, possibly wrapped in JSON, supplies the
     * URL or payload.
     */
    public static void dealMeunData(@NonNull Activity activity, MenuData data, @NonNull WebView webView){

        if (data == null) return;

        int type = data.getType();
        String param = data.getParam();
        JSONObject jsonParam = JSONObject.parseObject(param);
        if (jsonParam != null) {
            param = jsonParam.getString("param");
        }
        // Types are checked in turn, and an unknown type does nothing. 20000 loads param in this
        // WebView, 20001 opens it on a new web page through the router, and 20003 reads the
        // content and empIds fields. 20004 reloads, 20005 copies a link, 20006 opens one
        // externally, 20007 and 20008 forward the page to IM, and 30000 calls the item's function
        // with no arguments, so function foo runs javascript:foo().
        if (type == 20000) {
            // 调用 webview load
            if (webView!=null){
                // Types 20000 and 20004 skip the WebView call when the WebView is null.
                webView.loadUrl(param);
            }
        } else if (type == 20001) {
            // 打开一体化 独立 新的web页面
            WebRouter.toWebWithToken(activity, param);
        } else if (type == 20003) {
            // 应用转发
            if(jsonParam != null) {
                String message = jsonParam.getString("content");
                List<String> emps = new ArrayList<>();
                JSONArray jsonArray = jsonParam.getJSONArray("empIds");

                // A missing or empty empIds array leaves the list empty; otherwise every element
                // is converted to a String.
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<String> javaList = jsonArray.toJavaList(String.class);
                    if (javaList!=null && !javaList.isEmpty()) {
                        emps.addAll(javaList);
                    }
                }
            }
        } else if (type == 20004) {
            // 调用 webview reload
            if (webView!=null) {
                // Reloads whatever page the WebView currently shows.
                webView.reload();
            }
        } else if (type == 20005) {
            // Type 20005 copies param when it is non-empty and the page's current URL otherwise.
            // copyUrlToClipBoar strips the token parameters before copying.
            String webUrl = webView.getUrl();
            // 复制link url
            UrlUtil.copyUrlToClipBoar(activity,TextUtils.isEmpty(param) ? webUrl : param);
        } else if (type == 20006) {
            String webUrl = webView.getUrl();
            // 系统浏览器 打开
            Uri uri = Uri.parse(UrlUtil.getUrlWithOutToken(TextUtils.isEmpty(param) ? webUrl : param));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (type == 20007) {
            // 当前页面分享到IM
            UrlShareInfoBean share = getShareBean(UrlUtil.getUrlWithOutToken(webView.getUrl()), webView.getTitle(), UrlUtil.getWebSiteIconUrl(webView.getUrl()), null);

            // The share carries the page's token-stripped URL, its title, its favicon address and
            // empty content. getWebSiteIconUrl reads the unstripped URL, which makes no difference
            // because it keeps only the protocol and host.
            ForwardActivity.start(activity,  SendMessageUtil.getInstance(activity).getNewSendUrlShareMessage("", share));
        } else if (type == 20008) {
            // 当前页面分享到IM

            UrlShareInfoBean share = getShareBean(UrlUtil.getUrlWithOutToken(webView.getUrl()),webView.getTitle() , UrlUtil.getWebSiteIconUrl(webView.getUrl()), null);
            // Type 20008 builds and forwards the very same share as 20007, again with an empty
            // string as the message builder's first argument.
            ForwardActivity.start(activity, SendMessageUtil.getInstance(activity).getNewSendUrlShareMessage("", share));
        } else if (type == 30000) {
            // JavaScript
            webView.loadUrl("javascript:".concat(data.getFunction()).concat("()"));
        }
    }

    public static boolean isVideoFile(String uri) {
        if (!TextUtils.isEmpty(uri)) {
            uri = uri.split("[?#]", 2)[0];
        }
        if (!TextUtils.isEmpty(uri) && uri.lastIndexOf(".") != -1) {
            String type = uri.substring(uri.lastIndexOf(".") + 1);
            return isVideoFileBySuffix(type);
        } else {
            return false;
        }
    }

    /**
     * Null or empty input gives false. Otherwise the lowercased suffix must equal one list entry
     * exactly, so a leading dot, as in .mp4, never matches.
     */
    public static boolean isVideoFileBySuffix(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        } else {
            type = type.toLowerCase();
            return videoTypes.contains(type);
        }
    }
}
