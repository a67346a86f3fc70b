package com.jallaza.imsdk.core.socket;

import com.jallaza.imsdk.core.ChannelManager;

/**
 * @description socket连接管理
 */
public interface SocketService {

    /**
     * 发送数据
     *
     * @param text 发送的文本
     * @return 判断是否成功
     */
    boolean sendData(String text);

    /**
     * 开始接收内容
     *
     * @param receiveCallBack 接收数据的回调
     */
    void startReceive(ChannelManager.ReceiveCallBack receiveCallBack);

    /**
     * 结束接收内容
     */
    void stopReceive();

    /**
     * 打开Socket
     */
    void openSocket();

    /**
     * 释放Socket
     */
    void releaseSocket();
}
