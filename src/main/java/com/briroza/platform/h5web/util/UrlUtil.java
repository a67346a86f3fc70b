/*
 * Static URL helpers for the embedded web pages. They derive a site's favicon address from a page
 * URL, strip token query parameters from a link before it is shared, and copy such a stripped link
 * to the clipboard with a confirmation toast.
 */
package com.briroza.platform.h5web.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

public class UrlUtil {

    public static String getWebSiteIconUrl(String url) {

        String webSiteIconUrl = "";

        try {
            URL aURL = new URL(url);
            String websiteHost = aURL.getHost();

            String protocol = aURL.getProtocol();
            if (TextUtils.isEmpty(protocol)) {
                protocol = "http";
            }

            //匹配IP地址
            String rax="\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
            Pattern pat=Pattern.compile(rax);
            Matcher mat=pat.matcher(websiteHost);
            if(mat.matches()){
                String ipHost=mat.group(0);
                websiteHost=ipHost+":"+(aURL.getPort()!=-1?aURL.getPort():aURL.getDefaultPort());
            }

            // This one mobile host is replaced by its desktop counterpart before the icon address
            // is built.
            if("m.baidu.com".equals(websiteHost)){
                websiteHost="www.baidu.com";
            }

            webSiteIconUrl = protocol + "://" + websiteHost +"/favicon.ico";
        } catch (MalformedURLException e) {
            XLog.e(e);
        }
        return webSiteIconUrl;
    }

    /**
     * 移除token
     * @param shareUrl
     * @return
     */
    public static String getUrlWithOutToken(String shareUrl){

        if (!TextUtils.isEmpty(shareUrl)) {
            HttpUrl httpUrl = HttpUrl.parse(shareUrl);
            if (httpUrl != null) {
                HttpUrl.Builder builder = httpUrl.newBuilder();
                String shareUrlWithOutToken = builder.removeAllQueryParameters("token").removeAllQueryParameters("GEELYAUTHBUSS").toString();
                shareUrl = shareUrlWithOutToken;
            }
        }
        return shareUrl;
    }

    public static void copyUrlToClipBoar(Context context, String url){

        if (!TextUtils.isEmpty(url) && context!=null) {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clipboard receives the token-stripped form, not the URL as passed in. A null
            // context or an empty URL does nothing, and no toast is shown.
            cmb.setPrimaryClip(ClipData.newPlainText(null,getUrlWithOutToken(url)));
            ToastUtils.showToast("复制成功!");
        }
    }
}
