/*
 * Holds a single receive callback for the process, which code registers, reads and clears. The
 * instance lives in an enum holder, so it is built once when the enum class initializes, with
 * thread safety given by the JVM's class initialization rules.
 */
package com.jallaza.imsdk.core.socket;

import com.jallaza.imsdk.core.ChannelManager;

/**
 * 说明：接收数据触发器，应用层注册监听
 *
 */
public class ReceiveDataMonitor {

    private ChannelManager.ReceiveCallBack mCallBack;


    private ReceiveDataMonitor() {
    }


    public static ReceiveDataMonitor getInstance() {
        return Singleton.INSTANCE.getInstance();
    }


    public void setCallBack(ChannelManager.ReceiveCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }


    public ChannelManager.ReceiveCallBack getCallBack() {
        return mCallBack;
    }

    /**
     * getCallBack returns null after this until setCallBack is called again.
     */
    public void clear() {
        mCallBack = null;
    }

    /**
     * 单例模式
     */
    @SuppressWarnings("ALL")
    private enum Singleton {
        INSTANCE;
        private ReceiveDataMonitor sInstance;

        Singleton() {
            sInstance = new ReceiveDataMonitor();
        }

        ReceiveDataMonitor getInstance() {
            return sInstance;
        }
    }

}
