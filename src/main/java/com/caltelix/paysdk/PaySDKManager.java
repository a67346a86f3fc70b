/*
 * Starts payment flows for the host app. A static block runs once, when the class is first loaded,
 * and stores the app context, a debug flag and an optional server URL on PayHelper. Each entry
 * method stores its callback on PayResultNotifier before validating, so a parameter error reaches
 * that callback. It then sets the shared token header and opens the bind or pay-list screen.
 * closePayPage asks every CallbackHub listener to close.
 */
package com.caltelix.paysdk;

import app.pay.flow.CallbackHub;
import app.pay.flow.PayResultNotifier;
import app.pay.core.PayHelper;
import app.net.HttpManager2;

import android.text.TextUtils;

import com.caltelix.paysdk.constant.PayError;
import com.peldetor.common.AppManager;

public class PaySDKManager {
    static {
        // 记录宿主应用是否为可调试版本
        boolean debugEnabled = false;
        // Any exception here is swallowed, which leaves PayHelper.host at its prior value.
        try {
            PayHelper.context = AppManager.getInstance().getTopActivity().getApplicationContext();
            // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE.
            if ((PayHelper.context.getApplicationInfo().flags & 2) != 0) {
                debugEnabled = true;
            }
            android.os.Bundle metaData = PayHelper.context.getPackageManager().getApplicationInfo(
                    PayHelper.context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            // The URL is replaced only when the manifest meta-data defines PAY_CENTER_URL.
            if (metaData != null && metaData.getString("PAY_CENTER_URL") != null) {
                PayHelper.host = metaData.getString("PAY_CENTER_URL");
            }
        } catch (Exception ignore) {
        }
        // This is assigned outside the try, so the flag is set even when reading the context or
        // meta-data fails.
        PayHelper.debug = debugEnabled;
    }

    /**
     * 增加支付宝绑定任务
     * @param payAppId 支付应用ID
     * @param token 业务方平台token
     * @param externalId 外部ID
     * @param callback 结果回调
     */
    public static void bindAli(String payAppId, String token, String externalId, final PayCallBack callback) {
        PayResultNotifier.getInstance().callback = callback;
        if (TextUtils.isEmpty(payAppId) || TextUtils.isEmpty(token) || TextUtils.isEmpty(externalId)) {
            PayResultNotifier.getInstance().notifyError(PayError.PAY_CODE_PARAM_ERROR.getCode(), PayError.PAY_CODE_PARAM_ERROR.getMessage());
            return;
        }
        PayHelper.log("业务方入参：payAppId = " + payAppId + ",token = " + (TextUtils.isEmpty(token) ? "" : "***") + ",externalId = " + externalId);
        // Later requests send the token as a header from the shared HttpManager2 map; put replaces
        // any earlier token, so the most recent call's token is the one sent.
        HttpManager2.headers.put("X-Access-Token", token == null ? "" : token);
        PayBindActivity.startBind(payAppId, externalId);
    }

    public static boolean checkValid(PayModel params) {
        // A null model, or an empty order number, app ID or payment ID, fails validation.
        return params != null && !TextUtils.isEmpty(params.merchantOrderNo) && !TextUtils.isEmpty(params.payAppId) && !TextUtils.isEmpty(params.paymentId);
    }

    public static void closePayPage() {
        // The hub is created lazily with double-checked locking, so concurrent callers share one
        // instance.
        if (CallbackHub.instance == null) {
            synchronized (CallbackHub.class) {
                if (CallbackHub.instance == null) {
                    CallbackHub.instance = new CallbackHub();
                }
            }
        }
        CallbackHub hub = CallbackHub.instance;
        // 通知所有已注册的监听关闭
        synchronized (hub.listeners) {
            for (int i = 0; i < hub.listeners.size(); i++) {
                hub.listeners.get(i).close();
            }
            return;
        }
    }

    /**
     * 跳转支付页面
     *
     * @param payModel 支付数据 结构体
     * @param token  业务方平台token
     * @param callback  跳转结果回调
     */
    public static void openPayPage(PayModel payModel, String token, final PayCallBack callback) {
        PayResultNotifier.getInstance().callback = callback;
        // As in bindAli, the callback is set first so that an invalid model is reported to it.
        if (!checkValid(payModel)) {
            PayResultNotifier.getInstance().notifyError(PayError.PAY_CODE_PARAM_ERROR.getCode(), PayError.PAY_CODE_PARAM_ERROR.getMessage());
            return;
        }
        PayHelper.log("业务方入参：merchantOrderNo = " + payModel.merchantOrderNo + ",payAppId = " + payModel.payAppId + ",paymentId = " + payModel.paymentId + ",token = " + (TextUtils.isEmpty(token) ? "" : "***"));
        HttpManager2.headers.put("X-Access-Token", token == null ? "" : token);
        PayListActivity.startPayList(payModel);
    }
}
