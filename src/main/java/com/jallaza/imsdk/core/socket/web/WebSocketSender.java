/*
 * Sends one text frame through the provider's current socket and maps each outcome to a SIMResult
 * code. Empty data gives 4 and no socket gives 206. On an open socket, a null host or a port of 0
 * or less gives 205, and an exception while reading the config gives 202. Otherwise the send
 * result gives 0 on success or 3 on failure.
 */
package com.jallaza.imsdk.core.socket.web;

import android.text.TextUtils;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.util.GIMLog;

class WebSocketSender {
    private final String TAG = WebSocketSender.class.getSimpleName();

    SIMResult sendData(String data) {
        if (TextUtils.isEmpty(data)) {
            return new SIMResult(4,"数据为空");
        }
        ChatWebSocket socket = WebSocketProvider.getInstance().getWebSocket();
        if (socket == null) {
            return new SIMResult(206,"socket为空");
        }
        // The server config is checked only for an open socket; a closed one goes straight to
        // send.
        if (!socket.isClosed()) {
            try {
                String serverIp = ConfigProvider.getInstance().getConfig().getTcpServerHost();
                int prot = ConfigProvider.getInstance().getConfig().getTcpServerPort();
                // For example, host set but port 0 returns 205 without attempting to send.
                if (serverIp==null || prot<=0) {// 服务器地址未配置
                    GIMLog.w(TAG,"【IMCORE】send数据没有继续，原因是ConfigEntity.server_ip==null!");
                    return new SIMResult(205,"服务器信息未设置");
                }
            }catch (Exception e){
                GIMLog.w(TAG, "【IMCORE】send时出错，原因是：" + e.getMessage(),e);
                return new SIMResult(202,"无法连接服务器");
            }
        }
        GIMLog.d(TAG, "【IMCORE】send发送数据:" + data);
        // On a closed socket, OkHttp refuses the frame or sendMessage throws, and both cases come
        // back as code 3.
        return send(socket,data)?new SIMResult(0,"发送数据成功")
                :new SIMResult(3,"发送数据失败");
    }

    /**
     * Returns false for a null socket, empty data, a refused frame or a thrown exception.
     * Exceptions are logged together with the configured host and port, never rethrown.
     */
    private boolean  send(ChatWebSocket so, String data){
        boolean ret = false;
        if (so != null && !TextUtils.isEmpty(data)) {
            try {
                ret = so.sendMessage(data);
            } catch (Exception e) {
                GIMLog.e(TAG, "【IMCORE】send方法中》》发送webSocket数据报文时出错了：remoteIp=" + ConfigProvider.getInstance().getConfig().getTcpServerHost()
                        + ", remotePort=" + ConfigProvider.getInstance().getConfig().getTcpServerPort() + ".原因是：" + e.getMessage(),e);
            }
        }else{
            GIMLog.e(TAG, "【IMCORE】send方法中》》无效的参数：webSocket=" + so);
        }
        return ret;
    }
}
