/*
 * Adapts the X5 engine's HTTP authentication handler to Cordova's ICordovaHttpAuthHandler, passing
 * proceed with credentials, or cancel, straight to the wrapped handler.
 */
package com.briroza.platform.h5web.x5;

import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;

import org.apache.cordova.ICordovaHttpAuthHandler;

/**
 * See ICordovaHttpAuthHandler
 */
public class X5CordovaHttpAuthHandler implements ICordovaHttpAuthHandler {

    private final HttpAuthHandler handler;

    public X5CordovaHttpAuthHandler(HttpAuthHandler handler) {
        this.handler = handler;
    }

    @Override
    public void cancel() {
        handler.cancel();
    }

    @Override
    public void proceed(String username, String password) {
        handler.proceed(username, password);
    }
}
