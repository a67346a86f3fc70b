/*
 * Object exposed to page JavaScript. Its three @JavascriptInterface methods pass calls straight to
 * Cordova's CordovaBridge: running a plugin action, switching how native results reach JavaScript,
 * and fetching queued messages. Each call carries the bridge secret so the bridge can refuse
 * callers that do not present it, which it signals with IllegalAccessException.
 */
package com.briroza.platform.h5web.x5;

import android.webkit.JavascriptInterface;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.ExposedJsApi;
import org.json.JSONException;

/**
 * This interface is exposed to JavaScript.
 */
class X5ExposedJsApi implements ExposedJsApi {
    private final CordovaBridge bridge;

    /**
     * Constructor
     */
    X5ExposedJsApi(CordovaBridge bridge) {
        this.bridge = bridge;
    }

    /*
     * This class contains methods that are called from JS to pass JS messages to Java.
     */
    @Override
    @JavascriptInterface
    public String exec(int bridgeSecret, String service, String action, String callbackId, String arguments) throws JSONException, IllegalAccessException {
        return bridge.jsExec(bridgeSecret, service, action, callbackId, arguments);
    }

    @Override
    @JavascriptInterface
    public void setNativeToJsBridgeMode(int bridgeSecret, int value) throws IllegalAccessException {
        bridge.jsSetNativeToJsBridgeMode(bridgeSecret, value);
    }

    @Override
    @JavascriptInterface
    public String retrieveJsMessages(int bridgeSecret, boolean fromOnlineEvent) throws IllegalAccessException {
        return bridge.jsRetrieveJsMessages(bridgeSecret, fromOnlineEvent);
    }

}
