/*
 * Serves as an app-wide bus for member-list changes: emitMemberChange pushes a MemberChange to
 * every current subscriber of getObservable. The stream is a hot, published observable connected
 * in the constructor, so a subscriber sees only changes emitted after it subscribes.
 */
package com.jallaza.oaapp.call.service;

import com.jallaza.oaapp.call.bean.MemberChange;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.observables.ConnectableObservable;

public class MemberChangeMonitor {
    private static final String TAG = "MemberChangeMonitor";
    private ConnectableObservable mObservable;
    private ObservableEmitter<MemberChange> mEmitter;
    private static volatile MemberChangeMonitor sMemberChangeMonitor;

    public static final MemberChangeMonitor getInstance() {
        if (sMemberChangeMonitor == null) {
            synchronized (MemberChangeMonitor.class) {
                if (sMemberChangeMonitor == null) {
                    sMemberChangeMonitor = new MemberChangeMonitor();
                }
            }
        }
        return sMemberChangeMonitor;
    }

    private MemberChangeMonitor() {
        // connect subscribes upstream at once, which runs this lambda and stores the single
        // emitter, so mEmitter is set before getInstance hands out the instance.
        mObservable = Observable.<MemberChange>create(emitter -> mEmitter = emitter)
                .publish();
        mObservable.connect();
    }

    public void emitMemberChange(MemberChange memberChange) {
        // memberChange and its member list must be non-null, because both are read for this log
        // line before anything is emitted.
        XLog.i(TAG, "CallId:"+memberChange.getCallId()+"size:"+memberChange.getMembers().size());
        mEmitter.onNext(memberChange);
    }

    public Observable<MemberChange> getObservable() {
        return mObservable;
    }
}
