/*
 * Registry from command number to the callbacks that want packets with that command; LocalReceiver
 * reads it for each inbound packet. The enum holder gives one lazily loaded instance, and
 * copy-on-write lists let a dispatch loop keep going while callbacks are added or removed.
 */
package com.jallaza.imsdk.client.chat;

import com.jallaza.imsdk.util.GIMLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReceiveCallbackManager {
    private static final String TAG = "ReceiveCallbackManager";

    private ReceiveCallbackManager() {
    }

    private enum Singleton {
        INSTANCE;

        ReceiveCallbackManager instance = new ReceiveCallbackManager();

        public ReceiveCallbackManager getInstance() {
            return instance;
        }
    }

    public static ReceiveCallbackManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    private Map<Integer, List<ReceiveCallback>> mMap = new ConcurrentHashMap<>();

    /**
     * Synchronized so two registrations for the same new command cannot each create a list and
     * overwrite each other; a callback appears at most once per command, and null or empty input
     * is only logged.
     */
    public synchronized void register(List<Integer> commands, ReceiveCallback listener) {
        if (commands == null || commands.isEmpty() || listener == null) {
            GIMLog.e(TAG, "commands:" + commands + ";listener:" + listener);
            return;
        }
        for (Integer command : commands) {
            List<ReceiveCallback> listeners = mMap.get(command);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
            }

            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            mMap.put(command, listeners);
        }
    }

    List<ReceiveCallback> getListeners(int command) {
        return mMap.get(command);
    }

    /**
     * Removes the callback from every command's list but keeps emptied lists in the map, so such a
     * command yields an empty list rather than null.
     */
    public void unRegister(ReceiveCallback listener) {
        // 从所有指令的监听列表中移除
        for (List<ReceiveCallback> listeners : mMap.values()) {
            listeners.remove(listener);
        }
    }

    public void clear() {
        mMap.clear();
    }

}
