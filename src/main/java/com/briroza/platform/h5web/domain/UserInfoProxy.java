/*
 * Handles the user-id action by logging and replying success with an empty string; the arguments
 * are not read, and onActivityResult and clear do nothing.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;

import com.briroza.platform.framework.utils.XLog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class UserInfoProxy implements WebProxy {

    private static final String TAG = "UserInfoProxy";

    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin cordovaPlugin, CordovaInterface cordova, String action, JSONArray args, CallbackContext callbackContext) {
        XLog.i(TAG, "name" + "");
        // The reply payload is an empty string, whatever action or arguments arrive.
        callbackContext.success("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void clear() {

    }
}
