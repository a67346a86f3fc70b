/*
 * Sends one string as a UDP datagram over the provider's shared local socket and reports the
 * outcome as a SIMResult code with a message. sendData rejects empty input, connects the socket to
 * the configured server host and port if it is not yet connected, then encodes the text. The bytes
 * pass through two send overloads: the first wraps them in a DatagramPacket and the second,
 * synchronized on the sender, writes it to the socket.
 */
package com.jallaza.imsdk.core.socket.udp;

import android.text.TextUtils;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.socket.codesc.CharsetHelper;
import com.jallaza.imsdk.util.GIMLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

class UdpSocketSender {


    private final String TAG = UdpSocketSender.class.getSimpleName();


    SIMResult sendData(String data) {
        //判断数据是否为空
        if (TextUtils.isEmpty(data)) {
            // Null or empty data returns 4 before any socket is looked up.
            return new SIMResult(4, "数据为空");
        }

        // 获取发送的 UDP Socket
        DatagramSocket socket = UdpSocketProvider.getInstance().getLocalUDPSocket();
        if (socket == null) {
            return new SIMResult(206, "socket为空");
        }

        // 判断是否处于连接状态
        if (!socket.isConnected()) {
            try {
                // 连接远程服务
                String ip = ConfigProvider.getInstance().getConfig().getUdpServerHost();
                int port = ConfigProvider.getInstance().getConfig().getUdpServerPort();
                // Only a null host is checked; an unknown host or an invalid port makes getByName
                // or connect throw, which returns 202.
                if (ip == null) {
                    GIMLog.w(TAG, "【IMCORE】send数据没有继续，原因是ConfigEntity.server_ip==null!");
                    return new SIMResult(205, "服务器信息未设置");
                }
                socket.connect(InetAddress.getByName(ip), port);
            } catch (Exception e) {
                GIMLog.w(TAG, "【IMCORE】send时出错，原因是：" + e.getMessage(), e);
                return new SIMResult(202, "无法连接服务器");
            }
        }

        // 发送数据
        GIMLog.d(TAG, "【IMCORE】send发送数据:" + data);
        byte[] dataByte = CharsetHelper.getBytes(data);
        // Code 0 means the send overload returned true and 3 means it returned false.
        if (send(socket, dataByte, dataByte.length)) {
            return new SIMResult(0, "发送数据成功");
        } else {
            return new SIMResult(3, "发送数据失败");
        }
    }

    /**
     * 发送UDP的数据包
     *
     * @param socket 连接套接字
     * @param data   发送数据
     * @param len    数据长度
     * @return 成功为true，失败为false
     */
    private boolean send(DatagramSocket socket, byte[] data, int len) {
        if (socket == null || data == null) {
            GIMLog.e(TAG, "【IMCORE】send方法中》》无效的参数：skt=" + socket);
            return false;
        } else {
            try {
                // The packet carries no address and relies on the socket's connected destination.
                DatagramPacket packet = new DatagramPacket(data, len);
                return send(socket, packet);
            } catch (Exception e) {
                GIMLog.e(TAG, "【IMCORE】send方法中》》发送UDP数据报文时出错了：remoteIp=" + socket.getInetAddress() + ", remotePort=" + socket.getPort() + ".原因是：" + e.getMessage(), e);
                return false;
            }
        }
    }

    /**
     * 发送UDP的数据包并不保证数据一定送达哦
     *
     * @param socket 连接套接字
     * @param packet 发送用的packet对象
     * @return false表示发送时出错，否则为true
     */
    private synchronized boolean send(DatagramSocket socket, DatagramPacket packet) {
        // result becomes false only when socket.send throws; null arguments or an unconnected
        // socket leave it true.
        boolean result = true;
        if (socket == null || packet == null) {
            GIMLog.w(TAG, "【IMCORE】在send()UDP数据报时没有成功执行，原因是：skt==null || p == null!");
        } else {
            if (socket.isConnected()) {
                try {
                    socket.send(packet);
                } catch (Exception e) {
                    result = false;
                    GIMLog.e(TAG, "【IMCORE】send方法中》》发送UDP数据报文时出错了，原因是：" + e.getMessage(), e);
                }
            }
        }
        return result;
    }

}
