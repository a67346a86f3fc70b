/*
 * Fronts the call engine for one room. Each call operation is forwarded to an engine built with
 * the list of room listeners that register and unRegister maintain. A synchronized accessor
 * rebuilds the instance when it is missing or its engine reports destroyed, and release destroys
 * the engine and drops the instance. Callers register network monitoring separately, and exitRoom
 * tears it down. From Android N it uses a default network callback; before that it uses a
 * connectivity broadcast receiver.
 */
package com.jallaza.oaapp.call.service.impl;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;

import com.jallaza.oaapp.call.bean.RtcConfig;
import com.jallaza.oaapp.call.service.IRoom;
import com.jallaza.oaapp.call.service.net.ConnectListener;
import com.jallaza.oaapp.call.service.net.NetBroadcastReceiver;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.AppManager;
import com.peldetor.util.AVState;

import java.util.ArrayList;
import java.util.List;

public class RoomManager implements IRoom {
    public final String TAG = RoomManager.class.getSimpleName();

    private AbRtcEngine mRtcEngine;
    private static RoomManager sRoomManager;

    /**
     * Handed to the engine when it is built. Null listeners are refused with a warning instead of
     * being added or removed.
     */
    private List<RoomChangeListener> mChangeListeners = new ArrayList<>();

    private RoomManager() {

    }

    public static synchronized RoomManager getInstance() {
        // A missing instance or a destroyed engine leads to a new manager and engine. For example,
        // after release clears the field, the next call here builds a fresh engine.
        if (sRoomManager == null || sRoomManager.isDestsory()) {
            sRoomManager = null;
            sRoomManager = new RoomManager();
            sRoomManager.init();
        }
        return sRoomManager;

    }

    private void init() {
        mRtcEngine = new AnyRtcEngine(mChangeListeners);
    }

    @Override
    public void joinRoom(String channel) {
        mRtcEngine.joinRoom(channel);
    }

    /**
     * Leaves the engine's room first, then clears the global in-call flag and removes whatever
     * network listener registerNetListener set up.
     */
    @Override
    public void exitRoom() {
        mRtcEngine.exitRoom();
        AVState.getInstance().setInCall(false);
        unRegisterNetListener();
    }

    @Override
    public void enableAudio() {
        mRtcEngine.enableAudio();
    }

    @Override
    public void enableDoubleSideVideo(boolean needSendVideo) {
        mRtcEngine.enableDoubleSideVideo(needSendVideo);
    }

    @Override
    public void enableLocalVideo(boolean needSendVideo) {
        mRtcEngine.enableLocalVideo(needSendVideo);
    }

    @Override
    public void register(RoomChangeListener changeListener) {
        if (changeListener != null) {
            mChangeListeners.add(changeListener);
        } else {
            XLog.w(TAG, "register listener is null");
        }
    }

    @Override
    public void unRegister(RoomChangeListener changeListener) {
        if (changeListener != null) {
            mChangeListeners.remove(changeListener);
        } else {
            XLog.w(TAG, "unRegister listener is null");
        }

    }

    @Override
    public void mute() {
        mRtcEngine.mute();
    }

    @Override
    public void speaker() {
        mRtcEngine.speaker();
    }

    @Override
    public void speaker(boolean speakerOn) {
        mRtcEngine.speaker(speakerOn);
    }

    @Override
    public boolean audioOpen() {
        return mRtcEngine.audioOpen();
    }

    @Override
    public boolean speakerOpen() {
        return mRtcEngine.speakerOpen();
    }

    @Override
    public void switchCamera() {
        mRtcEngine.switchCamera();
    }

    @Override
    public <T extends View> T getRemoteView(Context context, String userId) {
        // Unchecked cast. T is whatever type the caller assigns to, so a mismatched view type
        // fails with ClassCastException at the call site.
        return (T) mRtcEngine.getTRemoteView(context, userId);
    }

    @Override
    public <T extends View> T getLocalView(Context context) {
        return (T) mRtcEngine.getTLocalView(context);
    }

    @Override
    public void stopLocalView() {
        mRtcEngine.stopLocalView();
    }

    @Override
    public void startLocalView() {
        mRtcEngine.startLocalView();
    }

    @Override
    public void enableVideo(boolean enable) {
        mRtcEngine.enableVideo(enable);
    }

    @Override
    public void initRTCParams(RtcConfig params) {
        mRtcEngine.initRTCParams(params);
    }

    @Override
    public boolean isDestsory() {
        return mRtcEngine.isDestsory();
    }

    /**
     * Only the field for the branch that ran is set, which tells unRegisterNetListener what to
     * undo.
     */
    private ConnectivityManager connectivityManager = null;
    private NetBroadcastReceiver netBroadcastReceiver = null;

    /**
     * On API 24 and later the shared ConnectListener tracks the default network. Older versions
     * register a receiver for connectivity broadcasts on the given context.
     */
    public void registerNetListener(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerDefaultNetworkCallback(ConnectListener.INSTANCE);
        } else {
            // The existing receiver is reused if one was already created.
            if (netBroadcastReceiver == null) {
                netBroadcastReceiver = new NetBroadcastReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netBroadcastReceiver, filter);
        }
    }

    /**
     * Undoes registerNetListener on the same API branch and resets the listener's shared state.
     * The older-API receiver is unregistered through the current top activity.
     */
    private void unRegisterNetListener() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(ConnectListener.INSTANCE);
                    connectivityManager = null;
                }
                ConnectListener.INSTANCE.reset();
            } else {
                if (netBroadcastReceiver != null) {
                    AppManager.getInstance().getTopActivity().unregisterReceiver(netBroadcastReceiver);
                    netBroadcastReceiver = null;
                }
                NetBroadcastReceiver.Companion.reset();
            }
        } catch (Exception e) {
            XLog.w(TAG, "unRegisterNetListener failed: " + e);
            connectivityManager = null;
            netBroadcastReceiver = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ConnectListener.INSTANCE.reset();
            } else {
                NetBroadcastReceiver.Companion.reset();
            }
        }
    }

    /**
     * Destroys the engine of the current instance and clears the singleton so the next getInstance
     * builds a new one. getInstance here creates an instance first if none is live.
     */
    public static void release() {
        RoomManager.getInstance().mRtcEngine.destory();
        RoomManager.sRoomManager = null;
    }
}
