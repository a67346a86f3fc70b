/*
 * Provides the base for IRoom engines tied to one concrete view type T. Subclasses supply
 * getTLocalView and getTRemoteView, and the generic getLocalView and getRemoteView cast their
 * result to whatever View type the caller asks for. It holds the microphone flag, the front-camera
 * flag and the listener list that subclasses update.
 */
package com.jallaza.oaapp.call.service.impl;

import android.content.Context;
import android.view.View;

import com.jallaza.oaapp.call.service.IRoom;

import java.util.ArrayList;
import java.util.List;

public abstract class AbRtcEngine<T extends View> implements IRoom {
    public final String TAG = getClass().getSimpleName();
    protected boolean audioOpen = true;
    protected boolean mCameraFont = true;

    protected List<RoomChangeListener> mChangeListeners = new ArrayList<>();

    public static final int INTERVAL = 1000; //a graceful volume indicating interval(0 to 10000ms)
    public static final int SMOOTH = 3;      //a value of 3 is recommended

    protected abstract void destory();

    public abstract T getTRemoteView(Context context, String userId);

    public abstract T getTLocalView(Context context);

    @Override
    public <V extends View> V getRemoteView(Context context, String userId) {
        // The cast is unchecked: asking for a V that T cannot be assigned to fails with
        // ClassCastException where the caller stores the result.
        return (V) getTRemoteView(context, userId);
    }

    @Override
    public <V extends View> V getLocalView(Context context) {
        return (V) getTLocalView(context);
    }

    /**
     * 监听器由子类构造时传入，此处不处理
     */
    @Override
    public void register(RoomChangeListener listener) {
    }

    @Override
    public void unRegister(RoomChangeListener listener) {
    }
}
