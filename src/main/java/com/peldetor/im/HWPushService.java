/*
 * Connects a HuaweiApiClient for the push API on behalf of one Activity and asks for a push token
 * once connected. connect() only starts the connection after the static register() has set
 * needRegist, so register must be called first. On success control runs onConnected, then
 * getTokenAsyn, then the token callback. A user-resolvable failure shows the library's resolution
 * UI on the main thread; the hosting Activity must forward its onActivityResult here, which
 * reconnects when the resolution reports success. disconnect() drops the Activity reference.
 */
package com.peldetor.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.entity.push.TokenResp;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.briroza.platform.framework.utils.XLog;

public class HWPushService implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    private static final String TAG = "HWPushService";
    /**
     * Request code that tags the resolution UI so onActivityResult can pick out its own result;
     * only this value is handled there.
     */
    private static final int REQUEST_HMS_RESOLVE_ERROR = 1000;
    HuaweiApiClient client;

    /**
     * Static, so the flag is shared by every instance of this class.
     */
    private static boolean needRegist;
    private Activity mActivity;

    /**
     * The client is built here but not connected; the Activity is kept for connecting and for
     * error resolution.
     */
    public HWPushService(Activity activity) {
        client = new HuaweiApiClient.Builder(activity)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mActivity = activity;
    }

    /**
     * 不用存储，只在内存中记录是否需要注册
     */
    public static void register() {
        needRegist = true;
    }

    public static void unRegister() {
        needRegist = false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_HMS_RESOLVE_ERROR) {
            // A missing "intent.extra.RESULT" extra reads as 0 and so is treated as resolved.
            if (resultCode == Activity.RESULT_OK) {
                //解决错误的结果码
                int errorCode = data.getIntExtra("intent.extra.RESULT", 0);
                //errorCode是之前尝试连接是出现的错误码，解决后判断一下，重新连接
                if (errorCode == 0) {
                    Log.i(TAG, "错误成功解决");
                    //检测是否在连接
                    if (!client.isConnecting() && !client.isConnected()) {
                        // The guard avoids a second connect while an attempt is running or a
                        // session is already open.
                        client.connect(mActivity);
                    }
                } else if (errorCode == 13) {
                    Log.i(TAG, "解决错误过程被用户取消");
                } else if (errorCode == 8) {
                    Log.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    Log.i(TAG, "未知返回码");
                }
            } else {
                Log.i(TAG, "调用解决方案发生错误");
            }
        }
    }

    public void connect() {

        XLog.i(TAG, "[connect]: needRegist" + needRegist);
        // With needRegist false the call only logs, so no token request happens.
        if(needRegist) {
            client.connect(mActivity);
        }
    }

    public void disconnect() {
        // Disconnect runs whenever the client is connecting or connected. mActivity is cleared in every case, so
        // later connects or resolutions from this instance get a null Activity.
        if(client.isConnecting() || client.isConnected()) {
            client.disconnect();
        }
        mActivity = null;
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected");
        //HMS连接成功后，再调用获取token接口
        getTokenAsyn();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended" + i);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed" + connectionResult.getErrorCode());

        //HMS连接失败，错误原因存于参数connectionResult中，这里调用connectionResult.getErrorCode()
        //错误原因值。
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            // Codes that are not user-resolvable are only logged above, leaving the client
            // disconnected with no retry.
            final int errorCode = connectionResult.getErrorCode();
            // 在UI线程调用方法：
            //   通过Activity.startActivityForResult，触发解决方案UI，结果在onActivityResult中处理。
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Uses whichever Activity the field holds at the moment the posted task runs,
                    // not when it was posted.
                    HuaweiApiAvailability.getInstance().resolveError(mActivity, errorCode, REQUEST_HMS_RESOLVE_ERROR);
                }
            });
        }

    }

    private void getTokenAsyn() {
        // When not connected this restarts the connection and returns; the next onConnected calls
        // back into this method.
        if (!client.isConnected()) {
            Log.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            client.connect(mActivity);
            return;
        }
        //接口调用的方式获取push token
        Log.i(TAG, "异步接口获取push token");
        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
                //getTokenRes()返回TokenResp，其getToken()方法可获取token
                XLog.i(TAG, "status:" + result.getStatus().getStatusCode() + "statusMesssage:" + result.getStatus().getStatusMessage());
                // The response may be null; the token is only logged here and not forwarded
                // anywhere.
                TokenResp res = result.getTokenRes();
                if (res != null) {
                    Log.i(TAG,res.getRetCode()+"_"+res.getToken());
                }
            }

        });
    }
}
