/*
 * Forwards lifecycle events from a LifecycleOwner to a scanner RemoteView, so the view starts,
 * resumes, pauses, stops and is destroyed along with its host. Each forwarded call is wrapped so
 * that an exception is printed rather than thrown into the lifecycle dispatch.
 */
package com.jallaza.im.scan;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hms.hmsscankit.RemoteView;

public class ObserverRemoteView implements DefaultLifecycleObserver {
    RemoteView mRemoteView;

    public ObserverRemoteView(RemoteView remoteView) {
        mRemoteView = remoteView;
    }

    @Override public void onStart(LifecycleOwner owner) {
        try {
            mRemoteView.onStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onResume(LifecycleOwner owner) {
        try {
            mRemoteView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onPause(LifecycleOwner owner) {
        try {
            mRemoteView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onStop(LifecycleOwner owner) {
        try {
            mRemoteView.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override public void onDestroy(LifecycleOwner owner) {
        try {
            mRemoteView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dropping the reference lets the view be collected; any later event would throw a
        // NullPointerException inside the try and only be printed.
        mRemoteView = null;
    }
}
