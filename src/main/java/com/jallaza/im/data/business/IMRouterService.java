/*
 * Public entry point through which business code forwards, sends or saves messages described by a
 * JSON config, subscribes to message data by type, and pushes message data to those subscribers.
 */
package com.jallaza.im.data.business;

import android.content.Context;
import android.util.Pair;

import com.jallaza.im.data.persistence.Message;

import io.reactivex.observables.ConnectableObservable;

public interface IMRouterService {

    /**
     * Always returns the shared IMRouterServiceProxy singleton rather than a new object.
     */
    class Factory {
        public static IMRouterService create() {
            return IMRouterServiceProxy.getInstance();
        }
    }

    /**
     * 转发消息数据
     */
    void forwardMessage(Context context, String config, String extra);

    /**
     * 发送消息数据
     */
    void sendMessage(Context context, String config, String extra);

    /**
     * 注册数据监听
     */
    ConnectableObservable<Pair<String, String>> imRegister(Integer mgsType);

    /**
     * 取消注册
     */
    void imUnRegister(ConnectableObservable<Pair<String, String>> connectableObservable);

    /**
     * 发送业务数据
     */
    void sendBusinessData(Message message);

    /**
     * 释放
     */
    void release();
}
