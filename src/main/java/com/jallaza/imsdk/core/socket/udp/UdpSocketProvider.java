package com.jallaza.imsdk.core.socket.udp;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.util.GIMLog;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Holds the one local UDP socket shared by UdpSocketSender and UdpSocketReceiver.
 */
class UdpSocketProvider {

    private static final String TAG = "UdpSocketProvider";

    private static volatile UdpSocketProvider instance = null;

    private DatagramSocket mLocalUDPSocket = null;

    private UdpSocketProvider() {
    }

    static UdpSocketProvider getInstance() {
        if (instance == null) {
            synchronized (UdpSocketProvider.class) {
                if (instance == null) {
                    instance = new UdpSocketProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Opens a socket on the configured local port when none is open; null when it cannot be opened.
     */
    synchronized DatagramSocket getLocalUDPSocket() {
        if (mLocalUDPSocket == null || mLocalUDPSocket.isClosed()) {
            int localPort = ConfigProvider.getInstance().getSDKConfig().getUdpLocalPort();
            try {
                mLocalUDPSocket = new DatagramSocket(localPort);
            } catch (SocketException e) {
                GIMLog.w(TAG, "【IMCORE】本地UDP端口" + localPort + "打开失败，原因是：" + e.getMessage(), e);
                mLocalUDPSocket = null;
            }
        }
        return mLocalUDPSocket;
    }

    synchronized void closeLocalUDPSocket() {
        if (mLocalUDPSocket != null) {
            mLocalUDPSocket.close();
            mLocalUDPSocket = null;
        }
    }
}
