/*
 * Hands a receive callback to the shared ReceiveDataMonitor, where ChatWebSocket picks it up for
 * each text frame. It registers the callback only when the provider's socket is open. Otherwise
 * the callback is called at once with a 206 pair, and stop clears the monitor.
 */
package com.jallaza.imsdk.core.socket.web;

import android.util.Pair;

import com.jallaza.imsdk.core.socket.ReceiveDataMonitor;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.util.GIMLog;

class WebSocketReceiver {
    private final String TAG = WebSocketReceiver.class.getSimpleName();

    void start(ChannelManager.ReceiveCallBack callBack){
        if (callBack == null) {
            GIMLog.w(TAG,"【IMCORE】接收监听为ReceiveCallBack：null");
            return;
        }
        if (WebSocketProvider.getInstance().isWebSocketReady()) {
            register(callBack);
        } else {
            GIMLog.e(TAG,"【IMCORE】receive数据失败，socket==null! || socket is closed");
            // The failure arrives through the same callback that would have received messages,
            // tagged 206.
            callBack.onReceive(new Pair<Integer, String>(206,"socket 初始失败或者已关闭"));
        }
    }

    private void register( ChannelManager.ReceiveCallBack callBack){
        ReceiveDataMonitor.getInstance().setCallBack(callBack);
    }

    public void stop(){
        ReceiveDataMonitor.getInstance().clear();
    }
}
