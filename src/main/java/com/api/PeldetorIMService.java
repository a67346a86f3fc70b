/*
 * Service contract, registered as an ARouter IProvider, for fetching a group, its members, the
 * event groups and a membership check, each as an RxJava stream.
 */
package com.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface PeldetorIMService extends IProvider {
    Observable<PeldetorGroup> getGroup(String groupId);

    Flowable<List<PeldetorGroupMember>> getGroupMembers(String groupId);

    Observable<List<PeldetorGroup>> getEventGroups();

    Single<Boolean> isGroupMember(String groupId);
}
