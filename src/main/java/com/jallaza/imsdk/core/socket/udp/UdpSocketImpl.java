package com.jallaza.imsdk.core.socket.udp;

import com.jallaza.imsdk.client.listener.InitListener;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.socket.SocketService;

/**
 * UDP-backed SocketService. Sending and receiving both use the one socket held by
 * UdpSocketProvider, so releasing it ends both directions.
 */
public class UdpSocketImpl implements SocketService {

    private UdpSocketSender mSender = new UdpSocketSender();

    private UdpSocketReceiver mReceiver = new UdpSocketReceiver();

    @Override
    public SIMResult sendData(String data) {
        return mSender.sendData(data);
    }

    @Override
    public void startReceive(ReceiveCallBack callBack) {
        mReceiver.start(callBack);
    }

    @Override
    public void stopReceive() {
        mReceiver.stop();
    }

    @Override
    public void initSocket(InitListener listener) {
        // Only asks the provider for its socket. The listener is never invoked here.
        UdpSocketProvider.getInstance().getLocalUDPSocket();
    }

    @Override
    public void releaseSocket() {
        UdpSocketProvider.getInstance().closeLocalUDPSocket();
    }

}
