/*
 * Handles vivo push callbacks, only logging notification clicks and passing each new registration
 * id on to PushManager as the device token.
 */
package com.peldetor.im;

import android.content.Context;

import com.briroza.platform.framework.utils.XLog;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushReceiver extends OpenClientPushMessageReceiver {

    public static final String TAG = "VivoPushReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // 系统通知被用户点击时回调
        XLog.i(TAG, "onNotificationMessageClicked");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // 获取用于向当前设备推送通知消息的regId
        XLog.i(TAG, "token:"+regId);
        // Forwards the regId as the token for channel "vivo", through uploadToken.
        PushManager.Companion.getInstance().uploadToken(regId, "vivo", null);
    }
}
