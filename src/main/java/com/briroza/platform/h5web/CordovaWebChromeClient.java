/*
 * Relays page-title and load-progress events from the WebView to a TitleReceiver, and asks the
 * user before granting a page's geolocation request. Titles pass through a filter before reaching
 * the receiver. Reaching progress 100 is reported as the page having loaded.
 */
package com.briroza.platform.h5web;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import org.apache.cordova.CordovaDialogsHelper;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaWebChromeClient extends SystemWebChromeClient {

    TitleReceiver titleReceiver;


    public CordovaWebChromeClient(SystemWebViewEngine parentEngine, TitleReceiver titleReceiver) {
        super(parentEngine);
        this.titleReceiver = titleReceiver;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        Log.d("webTitle", title);
        // The receiver is only told about non-empty titles of at most 20 characters that do not
        // begin with "http". A 21-character title is dropped, and so is a title that is just the
        // page URL.
        if (!TextUtils.isEmpty(title) && !title.startsWith("http") && title.length()<=20){
            titleReceiver.onReceivedTitle(title);
        }
    }

    /**
     * The user is asked whether the page's origin may have the location; the super grants it.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // On denial, the callback gets allow=false and retain=false, so the refusal is not
        // remembered and the next request prompts again.
        new CordovaDialogsHelper(parentEngine.getView().getContext()).showConfirm(origin + " 请求获取您的位置", (allowed, value) -> {
            if (allowed) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            } else {
                callback.invoke(origin, false, false);
            }
        });
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // In WebNewActivity, onPageLoaded clears the loading state, which shows the share button
        // again if the dialog is open.
        if (newProgress == 100){
            Log.d("webTitle", "onProgressChanged");
            if (titleReceiver!=null){
                titleReceiver.onPageLoaded();
            }
        }
    }

    public interface TitleReceiver {
        void onReceivedTitle(String title);
        void onPageLoaded();
    }
}
