/*
 * Adapts the one-key-login token listener. Each callback's JSON string is parsed into UMTokenRet
 * with fastjson, and the result code selects successCallback, failCallback or otherAction for the
 * subclass. On the success path, code 600000 delivers the token and 600001 calls otherAction(0).
 * On the failure path, codes starting with 700 lead to otherAction(1), otherAction(2) or
 * failCallback(null).
 */
package com.ixvenor.eop.login;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briroza.platform.framework.utils.XLog;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

/**
 * 一键登录的回调封装
 */
public abstract class UMTokenResultAdapter implements UMTokenResultListener {

    private static final String TAG = "UMTokenResultAdapter";

    @Override
    public void onTokenSuccess(String info) {
        XLog.d(TAG, info);
        UMTokenRet tokenRet = null;
        try {
            tokenRet = JSON.parseObject(info, UMTokenRet.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A parse exception is only printed and leaves tokenRet null, so the result is reported
        // through failCallback with a fixed parse-error message.
        if (tokenRet == null) {
            failCallback("解析异常");
            return;
        }

        if ("600000".equals(tokenRet.getCode())) {
            successCallback(tokenRet.getToken());
        } else if ("600001".equals(tokenRet.getCode())) {
            otherAction(0);
        } else {
            failCallback(tokenRet.getMsg());
        }
    }

    @Override
    public void onTokenFailed(String info) {
        XLog.d(TAG, info);
        try {
            UMTokenRet tokenRet = JSON.parseObject(info, UMTokenRet.class);
            // A null parse result or an unlisted 700 code such as 700005 ends in
            // failCallback(null), and any other code reports its own message. If getCode() returns
            // null, startsWith throws inside the try; the exception is printed and no callback
            // fires.
            if (tokenRet == null || tokenRet.getCode().startsWith("700")) {
                if (tokenRet != null && TextUtils.equals("700000", tokenRet.getCode())) {
                    otherAction(1);
                } else if (tokenRet != null && TextUtils.equals("700001", tokenRet.getCode())) {
                    otherAction(2);
                } else {
                    failCallback(null);
                }
            } else {
                failCallback(tokenRet.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功回调
     *
     * @param token 登录成功token
     */
    protected abstract void successCallback(String token);

    /**
     * 登录失败回调
     *
     * @param error 错误原因
     */
    protected abstract void failCallback(String error);

    /**
     * 其他结果码的处理
     *
     * @param flag 0 - 600001， 1 - 700000， 2 - 700001
     */
    protected void otherAction(int flag) {

    }
}
