/*
 * Adapts the UDP transport to the SocketService contract: sends go to a UdpSocketSender, receiving
 * goes to a UdpSocketReceiver, and opening and closing go to the UdpSocketProvider singleton,
 * whose one local socket all three share.
 */
package com.jallaza.imsdk.core.socket.udp;

import com.jallaza.imsdk.core.ChannelManager.ReceiveCallBack;
import com.jallaza.imsdk.core.socket.SocketService;

public class UdpSocketImpl implements SocketService {

    private UdpSocketSender mSender = new UdpSocketSender();

    private UdpSocketReceiver mReceiver = new UdpSocketReceiver();

    @Override
    public boolean sendData(String data) {
        // Collapses the sender's SIMResult into a boolean, so only code 0 counts as success and
        // every other code becomes false.
        return mSender.sendData(data).getCode() == 0;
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
    public void openSocket() {
        // Only asks the provider for its socket.
        UdpSocketProvider.getInstance().getLocalUDPSocket();
    }

    @Override
    public void releaseSocket() {
        UdpSocketProvider.getInstance().closeLocalUDPSocket();
    }

}
