/*
 * Receives push callbacks from the Huawei push library, logging events, tokens and state changes,
 * and each override calls the superclass first. A pass-through message is decoded as UTF-8 text,
 * parsed as JSON, and refreshes the app badge when its "type" field is non-empty. Each new token
 * from the two-argument onToken is handed to PushManager.uploadToken under the channel name
 * "huawei".
 */
package com.peldetor.im;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.briroza.platform.framework.core.badge.BadgeUtils;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.XLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class HWPushReceiver extends PushReceiver {
    private static final String TAG = "HWPushReceiver";

    @Override
    public void onEvent(Context mContext, Event event, Bundle extras) {
        super.onEvent(mContext, event, extras);
        Log.d(TAG, "onEvent" + event.name());
    }

    @Override
    public void onToken(Context mContext, String token, Bundle extras) {
        super.onToken(mContext, token, extras);
        Log.d(TAG, "onToken" + token);
    }

    @Override
    public boolean onPushMsg(Context mContext, byte[] msg, Bundle extras) {
        Log.d(TAG, "onPushMsg");
        return super.onPushMsg(mContext, msg, extras);
    }

    /**
     * 接收华为透传消息，消息带有type时更新角标。
     */
    @Override
    public void onPushMsg(Context context, byte[] message, String extra) {
        super.onPushMsg(context, message, extra);
        try {
            // An empty or non-JSON body, or one without a "type" key, makes the JSONObject
            // constructor or getString throw JSONException, which is caught below, so the badge is
            // left unchanged.
            String contentStr = bytesToContent(message);
            XLog.d(TAG ,"+++++++++++=contentStr="+contentStr);
            JSONObject jobject = new JSONObject(contentStr);
            String content = jobject.getString("type");
            if (TextUtils.isEmpty(content)) {
                return;
            } else {
                BadgeUtils.setHWBadgeNum(context);
            }
        } catch (JSONException e) {
            XLog.e(TAG, e);
        }
    }

    /**
     * Falls back to an empty string if UTF-8 is reported unsupported, which the JSON parse in
     * onPushMsg then rejects.
     */
    private String bytesToContent(byte[] message) {
        String msg = "";
        try {
            msg = new String(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            XLog.e(e);
        }
        return msg;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        Log.d(TAG, "onPushState" + pushState);
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        Log.d(TAG, "onToken" + token);
        // The callback body is empty, so a successful upload has no further effect in this class.
        PushManager.Companion.getInstance().uploadToken(token, "huawei", new Action() {
            @Override
            public void run() {
                //注册token到自己服务器成功...
            }
        });
    }
}
