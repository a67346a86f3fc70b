package com.jallaza.imsdk.core.socket.web;

import android.text.TextUtils;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.listener.InitListener;
import com.jallaza.imsdk.util.GIMLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class WebSocketProvider {

    private static final String TAG = "WebSocketProvider";

    private InitListener mListener;

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile WebSocketProvider instance = null;

    private ChatWebSocket mWebSocket = null;

    private WebSocketProvider() {
    }

    static  WebSocketProvider getInstance(){
        if(instance==null){
            synchronized (WebSocketProvider.class){
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if(instance==null){
                    instance = new WebSocketProvider();
                }
            }
        }
        return instance;
    }

    private void getNewWebSocket() {
        try {
            GIMLog.i(TAG,"[getNewWebSocket]");
            // The new listener is assigned before the host and port are checked. If either is
            // missing, mWebSocket is non-null but never opens, so isWebSocketReady stays false and
            // the next init replaces it.
            mWebSocket = new ChatWebSocket();
            mWebSocket.setListener(mListener);
            OkHttpClient client = new OkHttpClient.Builder().build();
            String serverIp = ConfigProvider.getInstance().getConfig().getTcpServerHost();
            int serverPort = ConfigProvider.getInstance().getConfig().getTcpServerPort();
            if(!TextUtils.isEmpty(serverIp) && serverPort>0){
                String url = "ws://"+serverIp+":"+serverPort+"/";
                Request request = new Request.Builder().url(url).build();
                // Connecting is asynchronous, so the socket counts as ready only after
                // ChatWebSocket.onOpen runs.
                client.newWebSocket(request,mWebSocket);
                GIMLog.i(TAG,"[connect]");
                // shutdown still runs the connect task already submitted but refuses new work on
                // this client; each call builds its own client.
                client.dispatcher().executorService().shutdown();
            }
        } catch (Exception e) {
            GIMLog.w(TAG,"【IMCORE】localtcpSocket创建时出错，原因是：" + e.getMessage(),e);
            // After any exception, whatever socket exists is cancelled and the reference is
            // cleared.
            closeWebSocket();
            mWebSocket = null;
        }
    }

    public boolean isWebSocketReady() {
        if (mWebSocket != null) {
            GIMLog.i(TAG,"[isWebSocketReady] mWebSocket is closed :"+mWebSocket.isClosed());
        } else {
            GIMLog.i(TAG,"[isWebSocketReady] mWebSocket  == null ");
        }
        return mWebSocket != null && !mWebSocket.isClosed();
    }

    public ChatWebSocket getWebSocket() {
        GIMLog.i(TAG,"getWebSocket","[getWebSocket]");
        return mWebSocket;
    }
    /**
     * 初始化Socket并设置好一些参数
     */
    public void initWebSocket() {
        GIMLog.i(TAG,"initWebSocket","[initWebSocket]");
        // 仅当socket为null或已关闭时才重新创建
        if (!isWebSocketReady()) {
            getNewWebSocket();
        }
    }
    // 关闭socket 并清空
    public void closeWebSocket() {
        GIMLog.i(TAG,"closeWebSocket","[closeWebSocket]: mWebSocket = "+mWebSocket);
        try {
            if (mWebSocket != null) {
                // close detaches the listener and cancels the connection; the reference is then
                // dropped so the next init builds afresh.
                mWebSocket.close();
                mWebSocket = null;
            } else {
                GIMLog.i(TAG,"closeWebSocket","【IMCORE】Socket处于未初化状态（可能是您还未登陆），无需关闭。");
            }
        } catch (Exception e) {
            GIMLog.w(TAG,"closeWebSocket","【IMCORE】lcloseLocalUDPSocket时出错，原因是：" + e.getMessage());
        }
    }

    public void setListener(InitListener listener){
        GIMLog.i(TAG,"setListener","InitListener : " + listener);
        mListener = listener;
    }

    public boolean isClosed(){
        if(mWebSocket!=null){
            return mWebSocket.isClosed();
        }
        // Having no socket at all counts as closed.
        return true;
    }
}
