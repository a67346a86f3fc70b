/*
 * Tells the web page which named native actions this bridge supports. The first element of the
 * call data must hold a "param" array of action names. Each name becomes a key in the result
 * object, mapped to true or false by a fixed list of names. Missing or empty input and JSON errors
 * go to the error callback instead.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;
import android.text.TextUtils;

import com.briroza.platform.framework.utils.XLog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回原生交互方法是否存在
 */
public class CheckPluginProxy implements WebProxy {
    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin plugin, CordovaInterface cordova, String action, JSONArray data, CallbackContext callbackContext) {
        if (data != null && data.length() > 0) {
            try {
                // getJSONObject and getJSONArray throw JSONException when the first element is not
                // an object or has no "param" array, and that exception ends in the catch below.
                JSONArray paramArr = data.getJSONObject(0).getJSONArray("param");
                if (paramArr != null && paramArr.length() > 0) {
                    JSONObject result = new JSONObject();
                    for (int i = 0; i < paramArr.length(); i++) {
                        String actionName = paramArr.getString(i);
                        // A repeated name overwrites its earlier key with the same value, so
                        // ["nativeToken","foo","nativeToken"] gives
                        // {"nativeToken":true,"foo":false}.
                        result.put(actionName, isActionExist(actionName));
                    }
                    callbackContext.success(result);

                } else {
                    callbackContext.error("no param");
                }
            } catch (JSONException e) {
                XLog.e(e);
                callbackContext.error(e.getMessage());
            }
        } else {
            callbackContext.error("no param");
        }
    }

    /**
     * Returns false for null or empty names before the switch, because a switch on a null String
     * throws NullPointerException.
     */
    private boolean isActionExist(String actionName){

        if (TextUtils.isEmpty(actionName)){
            return false;
        }

        // The match is exact and case-sensitive, so any other spelling falls to default and is
        // reported as false.
        switch (actionName){
            case "nativeChoosePic":
            case "nativeWatermark":
            case "nativeToken":
            case "nativeUploadFile":
            case "nativeUploadPic":
            case "attentionLists":
            case "nativeDeviceInfo":
            case "nativePreviewPic":
            case "nativeUserId":
            case "nativeTitle":
            case "nativeMenu":
            case "backToNativeApp":
            case "updateNavTitleColor":
            case "updateNavColor":
            case "updateNavItemColor":
            case "openUrlWithCurrentWindow":
            case "openUrlWithNewWindow":
            case "openInSafari":
            case "openUserDetailWithEmpId":
            case "openNewMail":
            case "reloadPage":
            case "copyUrl":
            case "shareToIM":
            case "shareToInnerIM":
            case "intoNativeChoosePerson":
            case "configRightNavAssistItem":
            case "configRightNavKeyItem":
            case "openMoreAction":
            case "checkPluginStatus":
                return true;
            default:
                return false;
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

}
