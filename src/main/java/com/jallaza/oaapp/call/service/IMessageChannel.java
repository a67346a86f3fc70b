/*
 * Declares a message channel that sends Message objects and passes each received message, with its
 * CallData, to single-call or group-call receivers.
 */
package com.jallaza.oaapp.call.service;

import com.jallaza.oaapp.call.bean.CallData;
import com.jallaza.oaapp.call.bean.Message;

public interface IMessageChannel {
    void init();

    /**
     * 发送消息
     * @param msg
     */
    void sendMessage(Message msg);

    void addSingleReceiver(IReceiver receiver);

    void addGroupReceiver(IReceiver receiver);

    interface IReceiver{
        void onReceiveMessage(Message msg, CallData data);
    }
}
