/*
 * Opens a preview of one image chosen from a list the page sends. The first data element gives a
 * "pos" index and a "data" array of objects. Each object adds its "path", or its "url" when the
 * path is empty. The entry at pos, or the first entry when pos is out of range, opens in
 * AvatarActivity, and the call succeeds at once.
 */
package com.briroza.platform.h5web.domain;

import android.content.Intent;
import android.text.TextUtils;

import com.briroza.platform.common.avatar.AvatarActivity;
import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicPreviewProxy implements WebProxy {

    private static final String TAG = "PicPreviewProxy";

    @Override
    public void handle(Dispatcher dispatcher, CordovaPlugin plugin, CordovaInterface cordova, String action, JSONArray data, CallbackContext callbackContext) {
        dispatcher.register(this);
        dealPreviewPic(data,cordova,callbackContext);
    }

    private void dealPreviewPic(JSONArray arr,CordovaInterface cordova,CallbackContext callbackContext){
        if (arr.length() > 0) {
            List<String> urls = new ArrayList<>();
            int pos = 0;
            try {
                JSONObject object = arr.getJSONObject(0);
                // pos and data are both required. A JSONException here is only logged, which
                // leaves pos at 0 or its parsed value and keeps the URLs collected before the
                // failure.
                pos = object.getInt("pos");
                JSONArray array = object.getJSONArray("data");
                if (array != null){
                    for (int i = 0;i<array.length();i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        // getString throws when "path" is absent, so each entry needs the key even
                        // when it is empty; "url" is read only when path is empty.
                        String path = jsonObject.getString("path");
                        if (TextUtils.isEmpty(path)){
                            String url = jsonObject.getString("url");
                            if (!TextUtils.isEmpty(url)){
                                urls.add(url);
                            }
                        }else {
                            urls.add(path);
                        }
                    }
                }
            } catch (JSONException e) {
                XLog.e(TAG,e);
            }
            if (urls.size() > 0){
                // Out-of-range positions fall back to the first entry; for example, pos 5 with
                // three URLs opens urls.get(0).
                if (pos < urls.size() && pos >= 0) {
                    AvatarActivity.start(cordova.getActivity(), urls.get(pos));
                    callbackContext.success();
                } else {
                    AvatarActivity.start(cordova.getActivity(), urls.get(0));
                    callbackContext.success();
                }
            }else {
                // Reached when nothing usable was collected, including when parsing failed before
                // the first URL.
                callbackContext.error("错误的url");
            }
        } else {
            callbackContext.error("预览图片错误");
        }
    }

    @Override
    public void clear() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
