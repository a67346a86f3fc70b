package com.jallaza.imsdk.client.listener;

/**
 * 无返回值的操作回调
 */
public interface SIMCallBack {

    void onSuccess();

    void onError(int code, String desc);
}
