/*
 * An OkHttp WebSocket listener that stores the live connection once the handshake completes and
 * passes each non-empty text frame to the callback held by ReceiveDataMonitor. It reports closure
 * or failure to an InitListener as a SIMResult. The isClosed flag is false only between onOpen and
 * the first of onClosed, onFailure or close. sendMessage works only after onOpen has stored the
 * socket.
 */
package com.jallaza.imsdk.core.socket.web;

import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.imsdk.client.listener.InitListener;
import com.jallaza.imsdk.client.result.SIMResult;
import com.jallaza.imsdk.core.socket.ReceiveDataMonitor;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.util.GIMLog;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class ChatWebSocket extends WebSocketListener {

    private static final String TAG = "ChatWebSocket";

    /**
     * Assigned only in onOpen, so it stays null until the handshake succeeds; close sets it back
     * to null.
     */
    private WebSocket mWebSocket;

    private InitListener mListener;

    /**
     * Starts true, so a listener whose handshake has not finished counts as closed, and
     * WebSocketProvider will build a new one on its next init.
     */
    private boolean isClosed = true;

    private static final int NORMAL_CLOSURE_STATUS = 1000;

    public void setListener(InitListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        GIMLog.e(TAG,"onOpen", "[onOpen]");
        // The socket is stored before the listener is told, so a listener that sends from
        // onInitialized finds a socket to send on.
        mWebSocket = webSocket;
        isClosed = false;

        GIMLog.e(TAG,"onOpen", "isClosed :false" );
        if(mListener!=null){
            mListener.onInitialized();
        }
    }


    @Override
    public void onMessage(WebSocket webSocket,String text) {
        super.onMessage(webSocket,text);
        GIMLog.i(TAG,"onMessage","onMessage:"+text  );
        GIMLog.i(TAG,"onMessage","WebSocket:"+webSocket.hashCode()  );

        // The callback is looked up on every frame, so whichever callback WebSocketReceiver
        // registered last gets the message; if none is registered, the frame is dropped.
        ChannelManager.ReceiveCallBack callBack = ReceiveDataMonitor.getInstance().getCallBack();
        if(!TextUtils.isEmpty(text) && null!=callBack){
            // Every text frame is tagged with the fixed code 5 as the pair's first element.
            callBack.onReceive(new Pair<>(5,text));
        }
    }

   @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary frames are not forwarded anywhere; only the superclass handler runs.
            super.onMessage(webSocket, bytes);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        GIMLog.e(TAG,"[onClosing]","[onClosing]:code:"+code+"reason:"+reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
        GIMLog.e(TAG,"[onClosed]","[onClosed]:code:"+code+"reason:"+reason);
            // The server's close code and reason go upward unchanged; for example, a close with
            // code 1000 reaches onError as SIMResult(1000, reason).
            isClosed = true;
            if(mListener!=null){
                GIMLog.e(TAG,"[onClosed]","抛向上层");
                mListener.onError(new SIMResult(code,reason));
            }
        }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        GIMLog.e(TAG,"onFailure","[onFailure]: Throwable ="+t.getMessage()+";"+t.getLocalizedMessage()+";"+t.toString());
        GIMLog.e(TAG,t);
            // Every failure is reported with the fixed code 209, whatever the throwable was.
            isClosed = true;

            if(mListener!=null){
                GIMLog.e(TAG,"[onFailure]","抛向上层");
                mListener.onError(new SIMResult(209,"socket连接异常"));

            }
    }

    boolean isClosed() {
        return isClosed;
    }

    boolean sendMessage(String message){
        GIMLog.i(TAG,"[sendMessage]: "+message);
       // Returns OkHttp's send result, which is false when the socket is closing or closed or its
       // outgoing queue is full; it needs onOpen to have run first.
       return mWebSocket.send(message);
    }

    void close(){
        GIMLog.e(TAG,"webSocket 关闭成功"+"WebSocket:" + (mWebSocket != null ? mWebSocket.hashCode() : 0));
        isClosed = true;
        // The listener is dropped before cancel, so callbacks that the cancel triggers do not
        // report an error upward.
        mListener = null;
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        mWebSocket = null;
    }
}
