/*
 * Lazily created singleton that passes sending to one LocalSender and receiving to one
 * LocalReceiver; start and stop act only on the receiver and do not touch the sender.
 */
package com.jallaza.imsdk.client.chat;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.listener.ChatSendListener;

/**
 * @description: 聊天接口服务, 内部调用LocalSender发送、LocalReceiver接收
 */
class ChatServiceImpl implements ChatService {
    private static volatile ChatServiceImpl instance;
    private LocalSender mLocalSender = new LocalSender();
    private LocalReceiver mLocalReceiver = new LocalReceiver();

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads once it is set, and the lock is taken only while it is still null.
     */
    static ChatServiceImpl getInstance() {
        if (instance == null) {
            synchronized (ChatServiceImpl.class) {
                if (instance == null) {
                    instance = new ChatServiceImpl();
                }
            }
        }
        return instance;
    }

    private ChatServiceImpl() {

    }

    /**
     * 开启服务
     */
    @Override
    public void start() {
        mLocalReceiver.start();
    }

    /**
     * 关闭服务
     */
    @Override
    public void stop() {
        mLocalReceiver.stop();
    }

    /**
     * 发送数据包，异步接收结果
     */
    @Override
    public void sendData(BaseBean sendData, ChatSendListener listener) {
        mLocalSender.sendData(sendData, listener);
    }
}
