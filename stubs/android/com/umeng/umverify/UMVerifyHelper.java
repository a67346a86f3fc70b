// Stand-in for the Umeng one-tap login SDK (com.umeng.umverify, not served): only the members this
// app calls. One-tap login asks the carrier for the SIM's number; there is no carrier or SIM here,
// as on a device without a SIM card, so the environment check fails and a token request ends in
// onTokenFailed with code 600007 (no SIM), delivered on the main thread. Only a test puts a SIM in
// (insertSim, with the token the carrier stand-in issued for its number): then a token request
// ends in onTokenSuccess with code 600000 and that token. The login page is never shown.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    private static final String CODE_NO_SIM = "600007";
    private static final String CODE_TOKEN = "600000";

    /** The carrier's token for the SIM's number; null while no SIM is in. */
    private static String simToken;

    private static UMVerifyHelper instance;

    private UMTokenResultListener tokenResultListener;

    private UMVerifyHelper(UMTokenResultListener listener) {
        tokenResultListener = listener;
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper(listener);
        } else {
            instance.tokenResultListener = listener;
        }
        return instance;
    }

    /** The secret would authenticate this app to the carrier gateway, which is not reached. */
    public void setAuthSDKInfo(String secretInfo) {
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenResultListener = listener;
    }

    /** The login page, whose controls this listener hears, is never shown. */
    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    /** For tests: a SIM whose number the carrier vouches for with this token. */
    public static void insertSim(String carrierToken) {
        simToken = carrierToken;
    }

    public boolean checkEnvAvailable() {
        return simToken != null;
    }

    /** Used by the login page, which is never shown. */
    public void setAuthUIConfig(UMAuthUIConfig config) {
    }

    public void getLoginToken(Context context, int timeout) {
        JSONObject ret = new JSONObject();
        UMTokenResultListener listener = tokenResultListener;
        if (simToken != null) {
            ret.put("code", CODE_TOKEN);
            ret.put("token", simToken);
            String info = ret.toJSONString();
            new Handler(Looper.getMainLooper()).post(() -> listener.onTokenSuccess(info));
            return;
        }
        ret.put("code", CODE_NO_SIM);
        ret.put("msg", "未检测到sim卡");
        String info = ret.toJSONString();
        new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(info));
    }

    /** No login page or loading view is ever open. */
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }
}
