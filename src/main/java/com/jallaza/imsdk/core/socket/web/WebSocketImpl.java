/*
 * Implements SocketService over an OkHttp WebSocket and passes every connection state change to
 * the emitter given in the constructor. openSocket releases any current socket, reports
 * STATE_OPENING and connects to the configured host and port; the listener then reports open,
 * closing, closed or failed. The hash code of each released socket goes into mThrowSockets, so
 * setState and onOpen ignore its later callbacks. Text frames from the current socket reach the
 * registered ReceiveCallBack as a pair tagged 5.
 */
package com.jallaza.imsdk.core.socket.web;

import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.constans.Constants;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.core.socket.SocketService;
import com.jallaza.imsdk.util.GIMLog;

import io.reactivex.Emitter;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * @description web/socket
 *
 */
public class WebSocketImpl implements SocketService {

    public static final String TAG = "WebSocketImpl";

    /**
     * Receives each state that passes the filter in setState.
     */
    private Emitter<Constants.PhysicsConnectState> mStateEmitter;

    /**
     * socket
     */
    private WebSocket mSocket;


    private Constants.PhysicsConnectState mState = Constants.PhysicsConnectState.STATE_NONE;

    /**
     * Hash codes of released sockets; entries are added on each release and never removed.
     */
    private Set<Integer> mThrowSockets = new HashSet<>();


    private ChannelManager.ReceiveCallBack mReceiveCallBack;

    public WebSocketImpl(Emitter<Constants.PhysicsConnectState> mStateEmitter) {
        this.mStateEmitter = mStateEmitter;
    }

    @Override
    public boolean sendData(String text) {
        // Returns OkHttp's result, which is false when the frame cannot be queued, such as on a
        // closing or cancelled socket.
        return mSocket.send(text);
    }

    @Override
    public void startReceive(ChannelManager.ReceiveCallBack receiveCallBack) {
        this.mReceiveCallBack = receiveCallBack;
    }

    @Override
    public void stopReceive() {
        // After this, onMessage drops incoming text.
        this.mReceiveCallBack = null;
    }

    @Override
    public synchronized void openSocket() {
        GIMLog.i(TAG, "[socket connecting...]");

        // A connect already in progress is not restarted; in any other state the current socket is
        // released and a new one is opened.
        if (mState == Constants.PhysicsConnectState.STATE_OPENING) {
            return;
        }

        // Released first, so listeners see CLOSED for the old socket before OPENING.
        releaseSocket();

        setState(null, Constants.PhysicsConnectState.STATE_OPENING);

        OkHttpClient client = new OkHttpClient.Builder().build();
        String address = ConfigProvider.getInstance().getSDKConfig().getTcpServerHost();
        int port = ConfigProvider.getInstance().getSDKConfig().getTcpServerPort();
        // With an empty host or a port of 0 or less, no socket is created and the state stays
        // OPENING.
        if (!TextUtils.isEmpty(address) && port > 0) {
            String wsUrl = address + ":" + port + "/";
            GIMLog.i(TAG, "wsurl:" + wsUrl);
            Request request = new Request.Builder().url(wsUrl).build();
            mSocket = client.newWebSocket(request, new MyWebsocketListener());
        }
    }

    @Override
    public synchronized void releaseSocket() {
        GIMLog.w(TAG, "[socket releaseSocket]");
        if (mSocket != null) {
            GIMLog.w(TAG, mSocket.hashCode() + " release...");
            // Reported before the hash is added to mThrowSockets, so this CLOSED passes the filter
            // in setState.
            setState(mSocket, Constants.PhysicsConnectState.STATE_CLOSED);
            //关掉之前的再继续
            mThrowSockets.add(mSocket.hashCode());

            mSocket.cancel();
            mSocket.close(1000, "主动关闭");
            mSocket = null;
        }
    }

    private synchronized void setState(WebSocket webSocket, Constants.PhysicsConnectState state) {

        // A null socket, as passed by openSocket, always passes; callbacks from released sockets
        // are dropped.
        if (webSocket != null && mThrowSockets.contains(webSocket.hashCode())){
            //表示是上一个实例的回调，不处理
            return;
        }

        mState = state;
        mStateEmitter.onNext(mState);
    }


    private final class MyWebsocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            GIMLog.i(TAG, "[socket open] "+webSocket.hashCode());
            // mSocket is also assigned when the connect starts, so a pending socket can be released.
            synchronized (WebSocketImpl.this) {
                // A socket released while still connecting stays ignored even if it opens later.
                if (mThrowSockets.contains(webSocket.hashCode())) {
                    return;
                }
                mSocket = webSocket;
                setState(webSocket, Constants.PhysicsConnectState.STATE_OPEN);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            WebSocket current;
            synchronized (WebSocketImpl.this) {
                current = mSocket;
            }
            GIMLog.i(TAG, "onMessage: ("+(current == null ? "null" : current.hashCode())+","+webSocket.hashCode()+"):"+text);

            // Reference comparison; frames from any socket other than the current one are dropped.
            if (webSocket != current){
                return;
            }

            // Empty text is dropped.
            if (!TextUtils.isEmpty(text) && mReceiveCallBack != null) {
                mReceiveCallBack.onReceive(new Pair<Integer, String>(5, text));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            GIMLog.i(TAG, "[socket closing]");
            setState(webSocket, Constants.PhysicsConnectState.STATE_CLOSING);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            GIMLog.i(TAG, "[socket closed]");
            setState(webSocket, Constants.PhysicsConnectState.STATE_CLOSED);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            GIMLog.i(TAG, "[socket fail]" + webSocket.hashCode()+ "throwable:" + t.getMessage() + ";response:" + response);
            // Reports the failure only; this class does not reconnect.
            setState(webSocket, Constants.PhysicsConnectState.STATE_FAILED);
        }
    }

}
