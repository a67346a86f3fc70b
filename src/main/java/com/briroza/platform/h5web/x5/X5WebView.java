package com.briroza.platform.h5web.x5;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

/**
 * The Tencent X5 web view as the view of a Cordova web view (X5WebViewEngine).
 */
public class X5WebView extends WebView implements CordovaWebViewEngine.EngineView {

    private X5WebViewClient viewClient;
    private X5WebChromeClient chromeClient;
    private X5WebViewEngine parentEngine;
    private CordovaInterface cordova;

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clients the screen did not set are Cordova's own.
     */
    void init(X5WebViewEngine parentEngine, CordovaInterface cordova) {
        this.cordova = cordova;
        this.parentEngine = parentEngine;
        if (viewClient == null) {
            setWebViewClient(new X5WebViewClient(parentEngine));
        }
        if (chromeClient == null) {
            setWebChromeClient(new X5WebChromeClient(parentEngine, null));
        }
    }

    @Override
    public CordovaWebView getCordovaWebView() {
        return parentEngine != null ? parentEngine.getCordovaWebView() : null;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        viewClient = (X5WebViewClient) client;
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = (X5WebChromeClient) client;
        super.setWebChromeClient(client);
    }

    X5WebChromeClient getChromeClient() {
        return chromeClient;
    }

    /**
     * Plugins may take key events (back, menu) first.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (parentEngine != null && parentEngine.client != null) {
            Boolean handled = parentEngine.client.onDispatchKeyEvent(event);
            if (handled != null) {
                return handled;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
