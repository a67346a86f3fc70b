/*
 * Lazily created singleton mapping packet ids to send listeners; LocalSender adds an entry before
 * writing a packet and removes it when the write fails.
 */
package com.jallaza.imsdk.client.chat;

import com.jallaza.imsdk.client.listener.ChatSendListener;

import java.util.HashMap;
import java.util.Map;

public class SendCallbackManager {

    private static volatile SendCallbackManager instance;

    public static SendCallbackManager getInstance() {
        if (instance == null) {
            synchronized (SendCallbackManager.class) {
                if (instance == null) {
                    instance = new SendCallbackManager();
                }
            }
        }
        return instance;
    }

    private SendCallbackManager() {
    }

    private Map<String, ChatSendListener> mMap = new HashMap<>();


    /**
     * A later put with the same packet id replaces the earlier listener.
     */
    void putListener(String packetId, ChatSendListener listener) {
        mMap.put(packetId, listener);
    }

    public ChatSendListener getListener(String packetId) {
        return mMap.get(packetId);
    }

    public void removeListener(String packetId) {
        mMap.remove(packetId);
    }

    public void clear() {
        mMap.clear();
    }

}
