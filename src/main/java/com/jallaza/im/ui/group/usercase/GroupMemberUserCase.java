/*
 * Groups reads and writes on the local group-member store. Each method either wraps a data-source
 * call in RxJava with io and main-thread schedulers, or calls it synchronously. The member list
 * comes from the IM SDK through syncGroupMemberRx and is written back either as a full replace,
 * where all rows for a group are deleted and the new list inserted, or as an incremental delete by
 * account. Flowable queries are buffered on backpressure, so slow main-thread consumers get every
 * database emission rather than dropping any.
 */
package com.jallaza.im.ui.group.usercase;

import android.util.Pair;

import com.jallaza.im.data.GroupDataSource;
import com.jallaza.im.data.GroupMemberDataSource;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.IMDatabase;
import com.jallaza.im.data.persistence.LocalGroupDataSource;
import com.jallaza.im.data.persistence.LocalGroupMemberDataSource;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Set;

public class GroupMemberUserCase {

    /**
     * Both sources are local database implementations, created once per use-case instance.
     */
    private GroupMemberDataSource dataSource = new LocalGroupMemberDataSource();
    private GroupDataSource groupDataSource = new LocalGroupDataSource();
    private static final String TAG = "GroupMemberUserCase";

    /**
     * Runs synchronously on the subscribing thread, since no scheduler is applied. A missing group
     * or joined == 0 yields FALSE: the first onSuccess decides a Single, so the later emissions
     * are ignored.
     */
    public Single<Boolean> isGroupMember(String groupId,String memberId){
        return Single.create(emitter -> {
            Group group = groupDataSource.getGroupById(groupId);
            if(group == null || group.getJoined() == 0) {
                emitter.onSuccess(Boolean.FALSE);
            }
            GroupMember user = dataSource.getTargetMemberById(groupId, memberId);
            if(user!=null){
                emitter.onSuccess(Boolean.TRUE);
            } else{
                emitter.onSuccess(Boolean.FALSE);
            }
        });
    }
    /**
     * A synchronous lookup that returns whatever the data source gives. deleteGroupMember below
     * treats a null result as "not found".
     */
    public GroupMember getGroupMember(String groupId,String memberId){
        return dataSource.getTargetMemberById(groupId, memberId);
    }

    /**
     * Emits the inserted row ids once and never calls onComplete, so subscribers only see onNext.
     */
    public Observable<List<Long>> insertGroupMembersFromSdkRx(List<GroupMember> groupMemberList) {
        return Observable.<List<Long>>create(emitter -> {
            emitter.onNext(insertGroupMembersFromSdk(groupMemberList));
        }).subscribeOn(Schedulers.io("GMUC-insert"))
                .observeOn(AndroidSchedulers.mainThread());
    }


    public List<Long> insertGroupMembersFromSdk(List<GroupMember> groupMemberList) {
        return dataSource.insertGroupMembers(groupMemberList);
    }

    /**
     * A continuous query of one member's row, buffered so that updates arriving while the main
     * thread is busy are queued rather than dropped.
     */
    public Flowable<GroupMember> getSelfInfo(String grpId, String account) {
        return dataSource.getTargetMemberByIdRx(grpId, account).onBackpressureBuffer()
                .subscribeOn(Schedulers.io("GMUC-info"))
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Flowable<List<GroupMember>> getGroupMemberRx(String groupId) {


        // The same member query as getGroupMemberAsy, but with the work moved to io and delivered
        // on the main thread.
        return dataSource.getGroupMembersByIdRx(groupId).onBackpressureBuffer()
                .subscribeOn(Schedulers.io("GMUC-ggm"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 不切换线程，由调用方决定
    public Flowable<List<GroupMember>> getGroupMemberAsy(String groupId) {
        return dataSource.getGroupMembersByIdRx(groupId)
                .onBackpressureBuffer();
    }

    // 得到除当前ID外的所有群成员
    public Flowable<List<GroupMember>> getGroupMembersByIdExceptTarget(String groupId, String currentProfileId) {
        // Queries every member of the group except currentProfileId, on the same io-to-main
        // threading.
        return dataSource.getGroupMembersByIdExceptTarget(groupId,currentProfileId)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io("GMUC-ggmbi"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从服务器同步群成员
     */
    public Observable<Pair<Boolean,List<GroupMember>>> syncGroupMemberRx(String groupId) {
        // The item is emitted from the SDK callback's thread and then moved to the main thread.
        // There is no subscribeOn, so the request starts on the subscriber's thread.
        return Observable.<Pair<Boolean,List<GroupMember>>>create(emitter -> syncGroupMember(groupId,emitter))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * onSuccess wraps the members with flag true. onError only logs, so the emitter receives
     * neither an item nor an error.
     */
    private void syncGroupMember(String groupId, ObservableEmitter<Pair<Boolean,List<GroupMember>>> emitter) {

        IMGroupProxy.getIntance().getGroupMembers(groupId, new IMGroupProxy.GroupCallBack<List<GroupMember>>() {
            @Override
            public void onError(int errorCode, String message) {
                XLog.e(TAG, "code:" + errorCode + "message:" + message);
            }

            @Override
            public void onSuccess(List<GroupMember> members) {
                emitter.onNext(Pair.create(true,members));
            }
        });
    }

    // 全量
    public Observable<Integer> deleteGroupMembersRx(String groupId){
        // Emits the number of deleted rows once, after the full delete runs on io.
        return Observable.<Integer>create(emitter -> {
            int ret = deleteGroupMembers(groupId);
            emitter.onNext(ret);
        }).subscribeOn(Schedulers.io("GMUC-dgmr"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 全量
    public int deleteGroupMembers(String groupId){
        // A full delete: it first loads every stored member of the group, then removes exactly
        // that list and returns the count.
        List<GroupMember> members = getGroupMembersById(groupId);
        return dataSource.deleteGroupsMembers(members);
    }

    //增量
    public int deleteGroupMembers(String groupId,List<String> removeAccounts){
        // An incremental delete that removes only the rows matching the given accounts in this
        // group.
        return dataSource.deleteGroupMembersByAccount(groupId,removeAccounts);
    }

    public List<GroupMember> getGroupMembersById(String groupId){
        return dataSource.getGroupMembersById(groupId);
    }

    public Observable<Integer> deleteGroupMemberDaoRx(String groupId, String account) {
        return Observable.<Integer>create(emitter -> {
            int ret = deleteGroupMember(account, groupId);
            emitter.onNext(ret);
        }).subscribeOn(Schedulers.io("GMUC-dgmd"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns -1 when no such member is stored, otherwise the data source's delete result. Note
     * that the arguments are account then groupId, the reverse of the lookup call.
     */
    private Integer deleteGroupMember(String account, String groupId) {
        int ret = -1;
        GroupMember member = dataSource.getTargetMemberById(groupId, account);
        if(member != null){
            ret = dataSource.deleteGroupMember(member);
        }
        return ret;
    }



    /**
     * 得到群管理者
     * @param groupId
     * @return
     */
    public Flowable<List<GroupMember>> getGroupManagersByIdRx(String groupId) {
        // role holds a Role ordinal (IMUtil), so the query's role != 0 keeps every member: only managers are kept here
        return dataSource.getGroupManagersById(groupId).onBackpressureBuffer()
                .flatMapSingle(members -> Flowable.fromIterable(members).filter(m -> m.getRole() == Role.MANAGER.ordinal()).toList())
                .subscribeOn(Schedulers.io("GMUC-ggmbi2"))
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 得到普通群成员
     * @param groupId
     * @return
     */
    public Flowable<List<GroupMember>> getGroupNormalMembersByIdRx(String groupId) {
        // Queries the group's normal members, with the same buffering and io-to-main threading as
        // the other list queries.
        return dataSource.getGroupNormalMembersById(groupId).onBackpressureBuffer()
                .subscribeOn(Schedulers.io("GMUC-gg3"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param accounts 群成员账号列表
     * @param key      模糊查询key
     * @return
     */

    public List<GroupMember> getFuzzyGroupMembers(List<String> accounts,String key){
        // Fuzzy search on key, restricted to the given accounts, run synchronously.
        return dataSource.getFuzzyMemberGroups(accounts, key);
    }

    public List<GroupMember> getExactGroupMembers(List<String> accounts, Set<String> keys){
        // Exact matching of any of the keys among the given accounts, run synchronously.
        return dataSource.getExactGroupMembers(accounts, keys);
    }

    public Observable<List<GroupMember>> getFuzzyGroupMembers(String key){
        // Unlike the other create-based methods, this emits once and then completes.
        return Observable.<List<GroupMember>>create(emitter -> {
            List<GroupMember> keySet = dataSource.getFuzzyMemberGroups(key);
            emitter.onNext(keySet);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io("GMUC-gg4"))
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Order matters. Deleting first makes the inserted list the whole member set, while the
     * reverse order would wipe the new rows. Both run in one transaction, so a reader never sees
     * the group without its members (a screen reading the user's role then took him for none).
     */
    public void updateMembers(String grpId,List<GroupMember> members){
        // The full-delete overload is used here, so the removed rows are whatever the group held
        // at that moment.
        IMDatabase.getInstance(BaseApplication.getInstance()).runInTransaction(() -> {
            deleteGroupMembers(grpId);
            insertGroupMembersFromSdk(members);
        });
    }


}
