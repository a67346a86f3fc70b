/*
 * Returns device details to the web page in one JSON object: name, network type, system version,
 * identifier, a rooted flag and a virtual-location flag. It keeps no state, never registers with
 * the dispatcher, and answers synchronously inside handle.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;
import android.os.Build;

import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.NetworkHttpManager;
import com.briroza.platform.framework.utils.XLog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息模块代理
 *
 */
public class DeviceProxy implements WebProxy {

    private static final String TAG = "DeviceProxy";

    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin plugin, CordovaInterface cordova, String action, JSONArray data, CallbackContext callbackContext) {

        JSONObject object = new JSONObject();
        try {

            // deviceName is "Android_" followed directly by the brand and the version, with no
            // separator between them.
            object.put("deviceName", "Android_" + DeviceUtil.getPhoneBrand() + DeviceUtil.getPhoneVersion());
            object.put("deviceNet", NetworkHttpManager.getAPNTypeStr(cordova.getActivity()));
            // systemVersion joins the release string and the API level with an underscore, for
            // example "13_33".
            object.put("systemVersion", Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT);
            object.put("deviceIdentifier", DeviceUtil.getDeviceIdentifier());
            object.put("isCrack",DeviceUtil.isDeviceRooted());
            object.put("isVirtualPosition",DeviceUtil.isVirtualPosition());
            callbackContext.success(object);
        } catch (JSONException e) {
            XLog.e(TAG, e);
            // Any JSONException from put ends with a fixed error message instead of a partial
            // object.
            callbackContext.error("获取设备信息失败");
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
