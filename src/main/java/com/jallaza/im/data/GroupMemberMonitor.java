/*
 * Broadcasts group member changes as (change type, member list) pairs over one hot Flowable, so a
 * batch change travels as one emission. The constructor builds the Flowable with a buffering
 * backpressure strategy, shifts delivery to a named IO scheduler, then publishes and connects it,
 * which stores the emitter. emitterGroupMembers feeds pairs into it, and subscribers only see
 * pairs sent after they subscribed.
 */
package com.jallaza.im.data;

import android.util.Pair;

import com.jallaza.im.data.persistence.GroupMember;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.flowables.ConnectableFlowable;

import java.util.List;

/**
 * Discription:群成员数据监听
 */

public class GroupMemberMonitor {

    private static volatile GroupMemberMonitor groupMemberDataMonitor;

    private Emitter<Pair<GroupMemberChangeType, List<GroupMember>>> mGroupMembersEmitter;

    private ConnectableFlowable<Pair<GroupMemberChangeType, List<GroupMember>>> mGroupMembersDBFlowable;

    private GroupMemberMonitor() {
        // BUFFER keeps every pair queued for a slow subscriber rather than dropping it or failing.
        mGroupMembersDBFlowable = Flowable.<Pair<GroupMemberChangeType, List<GroupMember>>>create((e) -> {
            mGroupMembersEmitter = e;
        }, BackpressureStrategy.BUFFER)
                .observeOn(Schedulers.io("GMM-member"))
                .publish();
        mGroupMembersDBFlowable.connect();
    }

    public static GroupMemberMonitor getInstance() {
        if (groupMemberDataMonitor == null) {
            synchronized (GroupMemberMonitor.class) {
                if (groupMemberDataMonitor == null) {
                    groupMemberDataMonitor = new GroupMemberMonitor();
                }
            }
        }
        return groupMemberDataMonitor;
    }

    public ConnectableFlowable<Pair<GroupMemberChangeType, List<GroupMember>>> getGroupMembersDBMonitor() {
        return mGroupMembersDBFlowable;
    }


    public void emitterGroupMembers(Pair<GroupMemberChangeType, List<GroupMember>> pair) {
        mGroupMembersEmitter.onNext(pair);
    }

    /**
     * Tells subscribers whether the listed members were inserted, updated or deleted.
     */
    public enum GroupMemberChangeType {
        INSERT,
        UPDATE,
        DELETE
    }

}
