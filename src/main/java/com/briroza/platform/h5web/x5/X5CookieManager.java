package com.briroza.platform.h5web.x5;

import android.annotation.TargetApi;
import android.os.Build;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import org.apache.cordova.ICordovaCookieManager;

/**
 * This class manages cookies for the embedded WebView.
 * This allows the use of Third-party cookies in Android versions >= 5.
 */
class X5CookieManager implements ICordovaCookieManager {

    protected final WebView webView;
    private final CookieManager cookieManager;

    /**
     * Creates a new CookieManager.
     * Enables cookies and third-party cookies on the webview.
     * @param webView The WebView we are managing the cookies for.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public X5CookieManager(WebView webView) {
        this.webView = webView;

        // This is the process-wide X5 cookie store. Enabling, disabling or clearing cookies here
        // affects every X5 web view, not just this one.
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie acceptance is set per web view and only on API 21 and above.
            // Older devices keep the default.
            cookieManager.setAcceptThirdPartyCookies(this.webView,true);
        }
    }

    @Override
    public void setCookiesEnabled(boolean accept) {
        cookieManager.setAcceptCookie(accept);
    }

    @Override
    public void setCookie(final String url, final String value) {
        cookieManager.setCookie(url, value);
    }

    @Override
    public String getCookie(final String url) {
        return cookieManager.getCookie(url);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void clearCookies() {
        // Every cookie in the shared store is removed, not only those of this web view's pages.
        cookieManager.removeAllCookie();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void flush() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // An explicit flush to persistent storage happens only on API 21 and above. Below that
            // the call does nothing.
            cookieManager.flush();
        }
    }
}
