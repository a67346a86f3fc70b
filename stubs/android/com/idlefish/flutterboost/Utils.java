// Stand-in for FlutterBoost (com.idlefish.flutterboost, not served): only the members this app calls.
package com.idlefish.flutterboost;

import android.net.Uri;

import java.util.Map;

public class Utils {
    /** The url with each parameter appended as a query parameter. */
    public static String assembleUrl(String url, Map<String, Object> urlParams) {
        if (urlParams == null || urlParams.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> param : urlParams.entrySet()) {
            builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder.build().toString();
    }
}
