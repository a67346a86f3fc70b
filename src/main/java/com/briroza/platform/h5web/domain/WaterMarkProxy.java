/*
 * Turns the host X5WebActivity's watermark on or off from the visible flag in the first argument
 * object, and registers itself with the dispatcher on every call.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;

import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.h5web.x5.X5WebActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class WaterMarkProxy implements WebProxy {

    private static final String TAG = "WaterMarkProxy";

    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin cordovaPlugin, final CordovaInterface cordova, String action, JSONArray args, CallbackContext callbackContext) {
        // Registration comes before the argument checks, so it happens even when the call then
        // fails.
        dispatcher.register(this);
        if (args.length() > 0) {
            try {
                // A missing or non-boolean visible throws, and the exception message is returned
                // through error.
                boolean visible = args.getJSONObject(0).getBoolean("visible");
                XLog.i(TAG, "visible" + visible);
                // The change is posted to the UI thread and success is sent without waiting for
                // it; the host must be an X5WebActivity or the cast fails there.
                cordova.getActivity().runOnUiThread(() -> ((X5WebActivity) cordova.getActivity()).setWatermark(visible));
                callbackContext.success();
            } catch (JSONException e) {
                XLog.e(TAG, e);
                callbackContext.error(e.getMessage());
            }
        } else {
            XLog.i(TAG, "visible没有传参数");
            callbackContext.error("没有传参数");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void clear() {

    }
}
