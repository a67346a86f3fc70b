/*
 * Broadcasts group row changes as (change type, group) pairs over one hot Flowable. The
 * constructor creates the Flowable, moves delivery to a named IO scheduler, then publishes and
 * connects it, which stores the emitter. emitterGroup then feeds pairs into it, and late
 * subscribers miss earlier pairs.
 */
package com.jallaza.im.data;

import android.util.Pair;

import com.jallaza.im.data.persistence.Group;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.flowables.ConnectableFlowable;

/**
 * Discription: 通知接收数据的监听回调
 */

public class GroupDataMonitor {

    public static final String TAG = "GroupDataMonitor";
    private static volatile GroupDataMonitor groupDataMonitor;

    private Emitter<Pair<GroupChangeType, Group>> mGroupEmitter;

    private ConnectableFlowable<Pair<GroupChangeType, Group>> mGroupDBFlowable;

    private GroupDataMonitor() {
        // BUFFER queues pairs when a subscriber falls behind instead of dropping them or
        // signalling an error.
        mGroupDBFlowable = Flowable.<Pair<GroupChangeType, Group>>create((e) -> {
            mGroupEmitter = e;
        }, BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.io("GDM-monitor"))
                .publish();
        mGroupDBFlowable.connect();
    }

    public static GroupDataMonitor getInstance() {
        if (groupDataMonitor == null) {
            synchronized (GroupDataMonitor.class) {
                if (groupDataMonitor == null) {
                    groupDataMonitor = new GroupDataMonitor();
                }
            }
        }
        return groupDataMonitor;
    }

    public ConnectableFlowable<Pair<GroupChangeType, Group>> getGroupDBMonitor() {
        return mGroupDBFlowable;
    }


    public void emitterGroup(Pair<GroupChangeType, Group> pair) {
        mGroupEmitter.onNext(pair);
    }

    /**
     * Tags each pair with the kind of database change.
     */
    public enum GroupChangeType {
        INSERT,
        UPDATE,
        DELETE
    }

}
