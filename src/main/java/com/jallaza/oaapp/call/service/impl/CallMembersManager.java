/*
 * Keeps the member list of each call in the data source from MembersDataSourceFactory, under
 * "video_call" plus the call id, and announces each change through MemberChangeMonitor.
 * getMembersWithUpdate returns the stored list at once and asynchronously checks the server's
 * member list. If the server has none it stores an empty list (change type 0); if it has some and
 * nothing was stored it stores them (change type 1). getCountObservable turns the monitor's
 * changes into (callId, members) pairs, and one shared instance comes from getInstance.
 */
package com.jallaza.oaapp.call.service.impl;

import android.util.Pair;

import com.jallaza.imsdk.util.http.ServiceFactory;
import com.jallaza.oaapp.call.bean.MemberChange;
import com.jallaza.oaapp.call.factory.MembersDataSourceFactory;
import com.jallaza.oaapp.call.service.GroupService;
import com.jallaza.oaapp.call.service.ICallMembers;
import com.jallaza.oaapp.call.service.MemberChangeMonitor;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 对会议成员进行统一管理
 */
public class CallMembersManager implements ICallMembers {
    private static String TAG = "CallMembersManager";

    @Override
    public int getCount(String callId) {
        // The key is the prefix plus the id, so callId "42" is read under "video_call42"; the
        // count is the size of the stored list.
        List<String> members = MembersDataSourceFactory.create().getMembers(CALL_PRE.concat(callId));
        XLog.e(TAG, "getCount,callId:"+callId);
        for (String anyrtcId:members){
            XLog.i(TAG, "callId:"+callId+"member:"+anyrtcId);
        }
        return members.size();
    }

    @Override
    public List<String> getMembers( String callId) {
        List<String> mMembers = MembersDataSourceFactory.create().getMembers(CALL_PRE.concat(callId));
        XLog.e(TAG, "getMembers,callId:"+callId);
        for (String anyrtcId:mMembers){
            XLog.i(TAG, "callId:"+callId+"member:"+anyrtcId);
        }
        return mMembers;
    }

    @Override
    public List<String> getMembersWithUpdate(String callId) {
        XLog.i(TAG, "getMembersWithUpdate");
        // This snapshot is taken before the request, and the callback's emptiness check uses it
        // rather than a fresh read.
        List<String> members = getMembers(callId);
        //从后台获取成员
        ServiceFactory.create(GroupService.class).getVideoGroupUserss(callId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        Map<String, Integer> data = response.getData();
                        // A null data map is treated like an empty one, so both lead to clearing
                        // the stored members.
                        Set<String> newMembers = (data == null ? Collections.<String>emptySet() : data.keySet());
                        if (newMembers == null || newMembers.size() == 0) {
                            //这里应该移除之前的成员
                            XLog.i(TAG, "newMembers == null || newMembers.size() == 0");
                            updateMembers(0,callId, Collections.<String>emptySet());
                            return;
                        }
                        // A non-empty stored list is kept even when the server reports different
                        // members.
                        if (members == null || members.size() == 0) {
                            updateMembers(1,callId, newMembers);
                        } else {
                            XLog.i(TAG, "不需要更新:" + members.size());
                        }
                    } else {
                        XLog.w(TAG, "getVideoGroupUserss failed,message:" + response.getMessage());
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                });
        // Returns before the server responds; callers see any update only through
        // getCountObservable.
        return members;
    }

    @Override
    public void updateMembers(int changeType, String callId, Set<String> newMembers) {
        XLog.e(TAG, "updateMembers,callId:"+callId);
        for (String anyrtcId:newMembers){
            XLog.i(TAG, "callId:"+callId+"member:"+anyrtcId);
        }
        // The list follows the set's iteration order and is what both subscribers and the data
        // source receive.
        ArrayList<String> members = new ArrayList<>(newMembers);
        MemberChange memberChange = new MemberChange();
        memberChange.setCallId(callId);
        memberChange.setMembers(members);
        memberChange.setChangeType(changeType);
        // The change is emitted before the new list is stored.
        MemberChangeMonitor.getInstance().emitMemberChange(memberChange);
        MembersDataSourceFactory.create().setMembers(CALL_PRE.concat(callId),members);
    }

    @Override
    public Observable<Pair<String, List<String>>>
    getCountObservable() {
        return MemberChangeMonitor.getInstance().getObservable()
                .map(memberChange -> {
                    return new Pair<>(memberChange.getCallId(), memberChange.getMembers());
                });
    }


    private static CallMembersManager sCallMembersManager;

    public static CallMembersManager getInstance() {
        if (sCallMembersManager==null){
            synchronized (CallMembersManager.class){
                sCallMembersManager =new CallMembersManager();
            }
        }
        return sCallMembersManager;
    }

    private CallMembersManager() {

    }

    /**
     * Prefix that keeps call member lists apart from other keys in the data source.
     */
    private static final String CALL_PRE ="video_call";
}
