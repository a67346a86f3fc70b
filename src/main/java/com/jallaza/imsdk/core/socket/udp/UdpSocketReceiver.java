/*
 * Runs a background thread that reads one datagram at a time from the provider's shared local UDP
 * socket, decodes it to text and hands a (result code, message) pair to the callback held by
 * ReceiveDataMonitor. start registers the callback before the thread begins, and every packet
 * fetches the callback again rather than keeping its own copy, so a later registration takes
 * effect on the next packet. Each new start interrupts the previous thread, which then stops at
 * its next interrupt check.
 */
package com.jallaza.imsdk.core.socket.udp;

import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.core.socket.ReceiveDataMonitor;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.core.socket.codesc.CharsetHelper;
import com.jallaza.imsdk.util.GIMLog;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

class UdpSocketReceiver {

    private final String TAG = UdpSocketReceiver.class.getSimpleName();

    private Thread thread;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    void start(ChannelManager.ReceiveCallBack receiveCallBack) {
        // A null callback returns early, leaving any running thread and the registered callback as
        // they were.
        if (receiveCallBack == null) {
            GIMLog.w(TAG, "【IMCORE】接收监听为ReceiveCallBack：null");
            return;
        }
        //注册接收监听
        register(receiveCallBack);
        //开启服务，接收数据
        receiveData();
    }


    //注册接收监听
    private void register(ChannelManager.ReceiveCallBack receiveCallBack) {
        ReceiveDataMonitor.getInstance().setCallBack(receiveCallBack);
    }


    //接收数据
    private void receiveData() {
        try {
            // 读取数据
            stop();
            thread = new Thread(() -> {
                // The loop ends when the thread is interrupted or receiverPacket throws. I/O errors
                // from receive are caught inside and reported through the callback, so they do not end it.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        if (SIMManager.DEBUG) {
                            GIMLog.d(TAG, "【IMCORE】本地UDP端口侦听中，端口=" + ConfigProvider.getInstance().getConfig().getUdpLocalPort() + "...");
                        }
                        receiverPacket();
                    } catch (Exception e) {
                        GIMLog.w(TAG, "【IMCORE】本地UDP监听停止了(socket被关闭了?)：" + e.getMessage() + "，应该是用户退出登陆或网络断开了。");
                        return;
                    }
                }
            });

            //开启udp监听线程
            thread.start();
        } catch (Exception e) {
            GIMLog.w(TAG, "【IMCORE】本地UDPSocket监听开启时发生异常," + e.getMessage(), e);
        }
    }

    private void receiverPacket() {
        //接收缓冲区
        byte[] data = new byte[ConfigProvider.getInstance().getConfig().getUpdSize()];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        //接收数据
        DatagramSocket socket = UdpSocketProvider.getInstance().getLocalUDPSocket();
        String msg = "";
        // Stays 5 when non-empty text is received; 4, 6 and 206 mark the other outcomes below.
        int resultCode = 5;
        if (socket != null && !socket.isClosed()) {
            try {
                socket.receive(packet);
                msg = CharsetHelper.getString(packet.getData(), packet.getLength());
                GIMLog.d(TAG, "【IMCORE】receive接收数据:" + msg);
                if (TextUtils.isEmpty(msg)) {
                    resultCode = 4;
                }
            } catch (IOException e) {
                // msg is still empty when receive itself throws, so this path yields 6 with the
                // fixed error text.
                if (TextUtils.isEmpty(msg)) {
                    resultCode = 6;
                }
                msg = "socket 接收消息内部报错";
                e.printStackTrace();
                GIMLog.e(TAG, "【IMCORE】receive数据失败，原因是receive 方法内部出错");
            }
        } else {
            GIMLog.e(TAG, "【IMCORE】receive数据失败，socket==null! || socket is closed");
            msg = "socket 初始失败或者已关闭";
            // The socket is looked up on every pass, so after releaseSocket closes it each later
            // pass lands here and reports 206.
            resultCode = 206;
        }

        // 数据回调
        ChannelManager.ReceiveCallBack callBack = ReceiveDataMonitor.getInstance().getCallBack();
        // Empty text (code 4) is never delivered. The error paths set a non-empty message, so
        // codes 6 and 206 reach a registered callback unless the thread has been stopped.
        if (!TextUtils.isEmpty(msg) && callBack != null && !Thread.currentThread().isInterrupted()) {
            callBack.onReceive(new Pair<Integer, String>(resultCode, msg));
        }
    }


    /**
     * interrupt only sets the flag; a thread blocked in receive keeps waiting until a datagram
     * arrives or the socket closes, and the loop or the callback check then sees the flag.
     */
    void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        mDisposables.clear();
    }
}
