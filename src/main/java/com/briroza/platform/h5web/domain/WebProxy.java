/*
 * Contract for native action handlers: handle answers one Cordova bridge call through its
 * callback, and onActivityResult and clear are further hooks each handler implements.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public interface WebProxy {
    void handle(Dispatcher dispatcher,CordovaPlugin cordovaPlugin, CordovaInterface cordova, String action, JSONArray args, CallbackContext callbackContext);


    void onActivityResult(final int requestCode, final int resultCode, final Intent intent);

    void clear();


}
