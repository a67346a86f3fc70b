// Stand-in for the AgentWeb library (not served): only the members this app calls.
package com.just.agentweb;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.io.File;

final class AgentWebUtils {

    private AgentWebUtils() {
    }

    /** Clears everything web pages left: the HTTP cache, form data, web storage and cookies. (Called by reflection.) */
    static void clearWebViewAllCache(Context context) {
        WebView webView = new WebView(context.getApplicationContext());
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.destroy();
        WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        AgentWebConfig.clearDiskCache(context);
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
