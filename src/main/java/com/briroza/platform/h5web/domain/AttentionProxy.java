/*
 * A web proxy that answers every call with an empty JSON array and ignores the action and the
 * data. Its only state is the last callback, and it has nothing to clear or to receive from
 * activities.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * 关注列表模块代理
 */
public class AttentionProxy implements WebProxy {

    private static final String TAG = "AttentionProxy";
    private CallbackContext mCallbackContext;

    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin plugin, CordovaInterface cordova, String action, JSONArray data, CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
        attentionLists(cordova);
    }

    /**
     * Builds an empty array, sends it as the success result through the stored callback, and
     * returns it; handle ignores the returned value.
     */
    private JSONArray attentionLists(CordovaInterface cordova) {
        JSONArray arr = new JSONArray();
        mCallbackContext.success(arr);
        return arr;
    }

    @Override
    public void clear() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
