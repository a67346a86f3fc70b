/*
 * Session-layer contract that Factory.create hands out as the single SessionServerImpl instance.
 * Callers use it to bring the socket up and down, toggle the message and control layers, track
 * connection state and network availability, and run a bounded reconnection loop.
 */
package com.jallaza.imsdk.core.session;

import com.jallaza.imsdk.client.listener.InitListener;
import com.jallaza.imsdk.client.listener.SIMConnectListener.ConnectState;
import com.jallaza.imsdk.client.result.SIMResult;

public interface SessionService {

    //定义工厂类
    class Factory {
        public static SessionService create() {
            return SessionServerImpl.getInstance();
        }
    }

    /**
     * 初始化连接
     *
     * @param mListener 回调函数
     */
    void initSession(InitListener mListener);

    /**
     * 释放连接
     */
    void releaseSession();

    /**
     * 设置上下线连接
     */
    void setServerConnect(boolean mServerConnect);

    /**
     * 是否生成心跳控制层
     */
    void setSessionControl(boolean mSessionControl);

    /**
     * 设置连接状态
     */
    void setConnectState(ConnectState mState);

    /**
     * 获取连接状态
     */
    ConnectState getConnectState();

    /**
     * 检查网络、连接是否正常
     *
     * @return 错误信息
     */
    SIMResult checkClientConnect();

    /**
     * 返回本地网络是否可以正常工作
     *
     * @return true可以，否则无法工作
     */
    boolean isNetworkOk();

    /**
     * Sets the flag that checkClientConnect tests; false makes it report code 204.
     */
    void setNetworkOk(boolean isNetworkOk);

    /**
     * Starts a retry run unless one is already active or the stored credentials are empty.
     */
    void retryConnection();

    /**
     * Ends a retry run and cancels its pending attempts.
     */
    void stopRetryConnection();
}
