/*
 * Helpers that put a token or parameter into a web URL, either by replacing placeholder text or by
 * appending a query parameter. An empty URL gives "", and an empty token or value returns the URL
 * unchanged.
 */
package com.ixvenor.eop.identify.geely;

import android.net.Uri;
import android.text.TextUtils;

import com.briroza.platform.common.utils.CollectionUtils;

public class IdentifyUrlUtil {

    private static final String GEELY_TOKEN_VAULE = "sgeelytokenb";

    public static String getGeelyUrl(String url, String oauthToken) {
        if (TextUtils.isEmpty(url)) return "";
        if (TextUtils.isEmpty(oauthToken)) return url;
        // Every occurrence of the placeholder is replaced; a URL without it is returned unchanged.
        return url.replace(GEELY_TOKEN_VAULE, oauthToken);
    }

    public static String getOtherUrl(String url, String oauthToken) {
        if (TextUtils.isEmpty(url)) return "";
        if (TextUtils.isEmpty(oauthToken)) return url;
        // The separator is chosen by parsing for query names, so "h/p" becomes "h/p?oauthToken=t".
        // Neither the key nor the value is encoded.
        if (CollectionUtils.listIsEmpty(Uri.parse(url).getQueryParameterNames())) {
            return url + "?oauthToken=" + oauthToken;
        }
        return url + "&oauthToken=" + oauthToken;
    }

    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url)) return "";
        if (TextUtils.isEmpty(value)) return url;
        // Here the separator is chosen by the presence of "?" rather than by parsed query names.
        if (!url.contains("?")) {
            return url + "?" + key + "=" + value;
        }
        return url + "&" + key + "=" + value;
    }
}
