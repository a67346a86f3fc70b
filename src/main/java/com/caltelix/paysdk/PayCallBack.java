package com.caltelix.paysdk;

/**
 * 支付回调接口
 */
public interface PayCallBack {

    /**
     * 成功支付
     */
    void onSuccess();

    /**
     * 错误
     */
    void onError(int code, String msg);

    /**
     * 支付取消
     */
    void onCancel();

}
