/*
 * Sends heartbeats over the open connection and reports lost replies to ChannelManager. On each
 * OPEN state, and after each reply, a timer sends a KeepAlive whose packet id is the current time
 * in milliseconds and keeps that id in beatIds. Ten seconds later it checks whether the id is
 * still there. If no reply has removed it and the connection is still OPEN, onFackconnect(true)
 * triggers a reconnect. Each beat call disposes the previous chain, so only one heartbeat is
 * pending at a time.
 */
package com.jallaza.imsdk.core.control.alive;

import com.jallaza.imsdk.client.bean.KeepAlive;
import com.jallaza.imsdk.client.bean.ack.KeepAliveAck;
import com.jallaza.imsdk.client.chat.ChatService;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.constans.Constants.PhysicsConnectState;
import com.jallaza.imsdk.client.manager.system.SIMManager;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.util.GIMLog;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class KeepAliveManager {

    private static final String TAG = "KeepAliveManager";

    private static KeepAliveManager instance = new KeepAliveManager();

    private Disposable beatDisposable;

    /**
     * Seconds to wait after sending before a missing reply counts as lost.
     */
    private static final int TIME_OUT = 10;

    private ExecutorService executorService = Executors.newFixedThreadPool(2);

    private Disposable connectStateDisposable;

    /**
     * Ids sent but not yet acknowledged; a synchronized set, since the timer threads and
     * onResponse both change it.
     */
    private Set<String> beatIds = Collections.synchronizedSet(new HashSet<>());

    public static KeepAliveManager getInstance() {
        return instance;
    }

    private KeepAliveManager() {
    }

    public void start() {
        // The state stream is hot, so only OPEN states emitted after start is called begin a
        // heartbeat.
        connectStateDisposable = ChannelManager.getInstance()
                .getStateListener()
                .subscribeOn(Schedulers.io())
                .subscribe(physicsConnectState -> {
                    if (physicsConnectState == PhysicsConnectState.STATE_OPEN) {
                        beat(false);
                    }
                });
    }


    public synchronized void beat(boolean isForce) {
        if (beatDisposable != null && !beatDisposable.isDisposed()) {
            beatDisposable.dispose();
        }
        // Example: with an interval of 30, the packet goes out after 30 seconds and the timeout
        // check runs at 40.
        beatDisposable = Single.timer(getHeartbeatInterval(isForce), TimeUnit.SECONDS)
                .map(aLong -> {
                    String packetId = String.valueOf(System.currentTimeMillis());
                    beatIds.add(packetId);
                    keepAlive(packetId);
                    return packetId;
                })
                .delay(TIME_OUT, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(executorService))
                .subscribe(packetId -> {
                    GIMLog.w(TAG, "Heart beat timeout "+packetId);
                    // remove returns true only if no reply removed the id first, so an answered
                    // beat never counts as a timeout.
                    if(beatIds.remove(packetId)){
                        if (ChannelManager.getInstance().getConnectState() == PhysicsConnectState.STATE_OPEN) {
                            ChannelManager.getInstance().onFackconnect(true);
                        }
                    }
                });
    }

    private int getHeartbeatInterval(boolean isForce) {
        if (isForce) {
            // 强制心跳时立即发送
            return 0;
        }
        // A normal beat waits the configured keep-alive interval, in seconds.
        return ConfigProvider.getInstance().getSDKConfig().getKeepAliveInterval();
    }

    public synchronized void stop() {
        if (beatDisposable != null && !beatDisposable.isDisposed()) {
            beatDisposable.dispose();
        }
        if (connectStateDisposable != null) {
            connectStateDisposable.dispose();
        }
        // Clearing the ids means a check still in flight finds nothing to report.
        beatIds.clear();
    }

    public synchronized void onResponse(KeepAliveAck keepAliveAck) {
        // A reply proves the link is alive, so the dead-link flag is cleared before the next beat
        // is scheduled.
        ChannelManager.getInstance().onFackconnect(false);
        // Cancels the pending timeout check for this beat, since the reply already arrived.
        if (beatDisposable != null && !beatDisposable.isDisposed()) {
            beatDisposable.dispose();
        }
        beatIds.remove(keepAliveAck.getPacketId());
        beat(false);
    }

    private void keepAlive(String packetId) {
        KeepAlive keepAlive = new KeepAlive();
        keepAlive.setCommand(0);
        keepAlive.setPacketId(packetId);
        keepAlive.setAppId(ConfigProvider.getInstance().getAppConfig().getAppId());
        keepAlive.setUserId(ConfigProvider.getInstance().getLoginConfig().getAccount());
        keepAlive.setUserSig(ConfigProvider.getInstance().getLoginConfig().getUserSig());
        keepAlive.setTerminal(SIMManager.getInstance().getSimTerminalType().ordinal());
        // Sent through the chat service with a null callback; only the timeout check tracks
        // whether a reply came back.
        ChatService.Factory.create().sendData(keepAlive, null);
    }

}
