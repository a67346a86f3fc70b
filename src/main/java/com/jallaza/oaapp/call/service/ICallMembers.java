package com.jallaza.oaapp.call.service;

import android.util.Pair;

import io.reactivex.Observable;

import java.util.List;
import java.util.Set;

/**
 * Registry of call members, kept as user ids per call id. Per its own notes, the count observable
 * fires only when an update changes the member set.
 */
public interface ICallMembers {
    /**
     * 更新房间成员
     * 1.如果此次更新不涉及到房间人数的变化，则不发布通知
     * 2.如果有变化，则发布通知，通知内容是本次变化结果，最新的房间人数
     * @param type      更新类型
     * @param callId
     * @param members
     */
    void updateMembers(int type, String callId, Set<String> members);

    /**
     * 获取房间人数
     * @param callId
     * @return
     */
    int getCount(String callId);

    /**
     * 监听人数变化，带人数和变化的人员名单
     * @return
     */
    Observable<Pair<String, List<String>>> getCountObservable();

    /**
     * 获取房间成员
     * @param callId
     * @return
     */
    List<String> getMembers(String callId);

    /**
     * 获取房间成员，如果本地成员为0，则会请求网络更新
     * @param callId
     * @return
     */
    List<String> getMembersWithUpdate(String callId);
}
