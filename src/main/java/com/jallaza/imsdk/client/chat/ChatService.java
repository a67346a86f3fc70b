/*
 * Public entry for chat traffic: callers get the shared instance through Factory.create, call
 * start to begin receiving, send beans with a result listener, and call stop to end receiving.
 */
package com.jallaza.imsdk.client.chat;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.listener.ChatSendListener;

/**
 * @description: 聊天接口服务
 */
public interface ChatService {
    class Factory {

        public static ChatService create() {
            return ChatServiceImpl.getInstance();
        }
    }

    /**
     * 开启服务
     */
    void start();

    /**
     * 关闭服务
     */
    void stop();

    /**
     * 发送数据包，异步接收结果
     */
    void sendData(BaseBean sendData, ChatSendListener listener);
}
