package com.jallaza.imsdk.client.listener;

/**
 * 带返回值的操作回调
 */
public interface SIMValueCallBack<T> {

    void onSuccess(T t);

    void onError(int code, String desc);
}
