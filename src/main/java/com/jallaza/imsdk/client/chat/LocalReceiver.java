/*
 * Subscribes to ChannelManager's inbound stream; for each packet with code 5 it parses the JSON
 * only far enough to read its command, then hands the raw JSON to every callback registered for
 * that command in ReceiveCallbackManager. Packets with other codes go to dealError, and exceptions
 * thrown while handling are caught and printed.
 */
package com.jallaza.imsdk.client.chat;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.GIMLog;

import java.util.List;

/**
 * @description: 消息接收类
 * 从ChannelManager接收数据包, 回调接收结果
 */
class LocalReceiver {
    private final String TAG = LocalReceiver.class.getSimpleName();

    void start() {
        // The callback gets a pair whose first value is a status code and whose second is the
        // payload string; a null pair is ignored.
        ChannelManager.getInstance().startReceive(pair -> {
            if (pair == null) {
                return;
            }
            int code = pair.first;
            String data = pair.second;
            try {
                // 5 表示收到数据包
                if (code == 5) {
                    dealData(data);
                } else {
                    // 数据有问题
                    dealError(code, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 关闭服务
     */
    void stop() {
        // Stops delivery from ChannelManager; registered callbacks stay in ReceiveCallbackManager
        // for a later start.
        ChannelManager.getInstance().stopReceive();
    }

    /**
     * 处理接收到的数据包
     *
     * @param data Json格式数据
     */
    private void dealData(String data) {
        // Null or empty payloads are dropped before any parsing.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // 解析command
        BaseBean baseBean = DataConvertUtil.getResponseBean(data, BaseBean.class, null);
        // A payload that cannot be read as a BaseBean is logged and dropped.
        if (baseBean == null) {
            GIMLog.i(TAG, "dealData 收到消息包解析出错，baseBean："+ baseBean);
            return;
        }
        int command = baseBean.getCommand();
        // 查询command对应的监听
        List<ReceiveCallback> listeners = ReceiveCallbackManager.getInstance().getListeners(command);
        // 判断listeners是否为空
        if (listeners == null || listeners.isEmpty()) {
            GIMLog.i(TAG, "dealData 上层回调为空，listeners："+ listeners);
            return;
        }
        // 调用监听回调，传入参数
        for (ReceiveCallback callBack : listeners) {
            // Each callback gets the same command and unparsed JSON to decode into its own bean,
            // and runs on the thread ChannelManager delivers on.
            callBack.onCommonData(command, data);
        }

    }

    private void dealError(int code, String data) {

    }
}
