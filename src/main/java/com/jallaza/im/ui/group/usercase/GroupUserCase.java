/*
 * Wraps a local group store, a local message store and a group-member helper, and exposes group
 * and message operations as RxJava streams that run on named IO schedulers and mostly deliver on
 * the Android main thread. Group writes go through insertGroup, which copies the stored row's id
 * and temp name onto the incoming group so those local values survive a re-insert.
 * queryOwnGroupsRx pulls the server group list through IMGroupProxy and hands it to updateGroups,
 * which reconciles it with the local table and fetches members for groups seen for the first time.
 * The message search path groups fuzzy matches by session and resolves each session to a stored
 * group or to a user from UserManager.
 */
package com.jallaza.im.ui.group.usercase;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.data.GroupDataSource;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.LocalGroupDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SearchGroupResult;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.chatting.model.GroupDeclare;
import com.jallaza.im.ui.group.bean.FuzzyMessageBean;
import com.jallaza.im.ui.group.bean.P2PGroupMessageBean;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

public class GroupUserCase {
    private static final String TAG = "GroupUserCase";


    /**
     * Each instance builds its own local data sources and member helper, so instances share no
     * in-memory state beyond what those sources keep.
     */
    private GroupDataSource mGroupDataSource = new LocalGroupDataSource();
    private MessageDataSource messageDataSource = new LocalMessageDataSource();
    private GroupMemberUserCase mGroupMemberUserCase = new GroupMemberUserCase();

    public Observable<Long> insertGroupRx(Group group) {
        return Observable.create((ObservableOnSubscribe<Long>) emitter -> emitter.onNext(insertGroup(group)))
                .subscribeOn(Schedulers.io("GUC-insert"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up the stored row by groupId and, when one exists, copies its id and temp name onto
     * the incoming group before writing. A server-supplied group therefore keeps the locally set
     * temp name. The return value is whatever the data source's insert reports.
     */
    public long insertGroup(Group group) {
        Group local = mGroupDataSource.getGroupById(group.getGroupId());
        if (local != null) {
            group.setTempName(local.getTempName());
            group.setId(local.getId());
        }

        return mGroupDataSource.insertGroup(group);
    }

    public Flowable<Group> getGroupByIdRx(String groupId) {
        // The data source's Flowable is buffered on backpressure so no emission is dropped while
        // the main thread is busy.
        return mGroupDataSource.getGroupByIdRx(groupId).onBackpressureBuffer()
                .subscribeOn(Schedulers.io("GUC-grp1"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param ids group ids
     * @return Group list
     */
    public List<Group> getGroupsByIds(List<String> ids) {
        return mGroupDataSource.getGroupsByIds(ids);
    }

    public void syncGroupInfo(String groupId) {
        IMGroupProxy.getIntance().getGroupDetailInfo(groupId);
    }

    /**
     * Does nothing unless the IM session is logged in. Otherwise, on an IO thread, it stores the
     * declare as JSON in the group's domain field and writes it back through insertGroup, so id
     * and temp name are kept. If no stored group matches, nothing is written. The Single is
     * subscribed here and never reaches the caller.
     */
    public void updateGroupNotice(String groupId, GroupDeclare declare) {
        if (!SDKCoreProxy.getInstance().isLoginIM()) {
            return;
        }
        Single.create((SingleOnSubscribe<String>) emitter -> {
            Group group = getGroupById(groupId);
            if (group == null) {
                return;
            }
            group.setGroupDomain(JsonUtils.toJson(declare));
            insertGroup(group);
        }).subscribeOn(Schedulers.io("GUC-grp2"))
                .subscribe();
    }

    public Observable<Integer> deleteGroupRx(String groupId) {
        return Observable.create((ObservableOnSubscribe<Integer>) emitter ->
                emitter.onNext(deleteGroup(groupId))).subscribeOn(Schedulers.io("GUC-grp3"))
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The full Group is loaded first because the data source deletes by entity, not by id.
     */
    public int deleteGroup(String groupId) {
        Group group = getGroupById(groupId);
        return mGroupDataSource.deleteGroup(group);
    }

    /**
     * @param groupId group id
     * @return result of updating, true on success
     */
    public Single<Boolean> updateAtallToggle(String groupId, int atallToggle) {
        // An affected-row count above zero maps to true. For example, an id with no stored row
        // updates 0 rows and yields false.
        return Single.create((SingleOnSubscribe<Boolean>) emitter ->
                emitter.onSuccess(mGroupDataSource.updateAtallToggle(groupId, atallToggle) > 0))
                .subscribeOn(Schedulers.io("GUC-grp4")).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *
     * @param groupId group id
     * @param inviteMode invite toggle value
     * @return result of updating, true on success
     */
    public Single<Boolean> updateInviteToggle(String groupId, int inviteMode) {
        return Single.create((SingleOnSubscribe<Boolean>) emitter ->
                emitter.onSuccess(mGroupDataSource.updateInviteToggle(groupId, inviteMode) > 0))
                .subscribeOn(Schedulers.io("GUC-grp5")).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs synchronously on the caller's thread, unlike the Rx variants.
     */
    public int updateGroupMemberCnt(String groupId, int memberCount) {
        return mGroupDataSource.updateMemberCnt(groupId, memberCount);
    }

    /**
     * get by id sync
     */
    public Group getGroupById(String groupId) {
        return mGroupDataSource.getGroupById(groupId);
    }


    /**
     * 修改我所在的群（插入数据库）
     *
     * @return long
     */
    public Observable<Long> modifyMineGroupRx(String groupId, String groupName) {
        // Reuses the stored group when there is one, and then groupName is ignored; otherwise it
        // builds a new group from groupId and groupName. Either way joined is set to 0. The write
        // goes straight to the data source, so for a stored group its existing id is reused
        // without insertGroup's merge.
        return Observable.create((ObservableOnSubscribe<Group>) emitter -> {
            Group group = mGroupDataSource.getGroupById(groupId);
            if (group != null) {
                group.setJoined(0);
            } else {
                group = new Group();
                group.setGroupId(groupId);
                group.setGroupName(groupName);
                group.setJoined(0);
            }
            emitter.onNext(group);
        }).flatMap((Function<Group, ObservableSource<Long>>) group ->
                Observable.just(mGroupDataSource.insertGroup(group)))
                .subscribeOn(Schedulers.io("GroupUserCase"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从本地数据库获取当前群列表(包含群)
     */
    public Observable<List<Group>> getLocalGroupsRx() {
        return Observable.create(
                (ObservableOnSubscribe<List<Group>>)
                        emitter -> emitter.onNext(mGroupDataSource.getJoinedGroups()))
                .subscribeOn(Schedulers.io("GUC-grp6"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @return Observable<List<Long>>
     */
    public Observable<List<Long>> queryOwnGroupsRx() {
        // Bridges the proxy's callback API into an Observable. An error callback becomes a
        // Throwable carrying the server message. There is no subscribeOn, so getGroupList is
        // started on the subscribing thread. Results are moved to an IO scheduler before
        // updateGroups touches the database, and only then switched to the main thread.
        return Observable.create(new ObservableOnSubscribe<List<Group>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Group>> observableEmitter) {
                IMGroupProxy.getIntance()
                        .getGroupList(new IMGroupProxy.GroupCallBack<List<Group>>() {

                            @Override
                            public void onError(int code, String message) {
                                observableEmitter.onError(new Throwable(message));
                                XLog.e(TAG, "code:" + code + "message:" + message);
                            }

                            @Override
                            public void onSuccess(List<Group> result) {
                                observableEmitter.onNext(result);
                            }
                        });
            }
        }).observeOn(Schedulers.io("GUC-grp7"))
                .flatMap((Function<List<Group>, ObservableSource<List<Long>>>) groups ->
                        Observable.just(updateGroups(groups)).observeOn(AndroidSchedulers.mainThread()));
    }

    public Observable<List<SearchGroupResult>> searchGroupByName(String keyword, int limit) {
        return IMGroupProxy.getIntance().searchGroupByName(keyword, limit);
    }

    /**
     * @param remoteGroups groups from server
     */
    private List<Long> updateGroups(List<Group> remoteGroups) {
        if (remoteGroups == null) {
            return Collections.emptyList();
        }
        List<Group> localGroups = mGroupDataSource.getGroups();
        Map<String, Group> localGrpMap = new HashMap<>();
        // When groupIds repeat, the later entry replaces the earlier one in the map.
        for (Group group : localGroups) {
            localGrpMap.put(group.getGroupId(), group);
        }
        Map<String, Group> remoteGrpMap = new HashMap<>();
        for (Group group : remoteGroups) {
            remoteGrpMap.put(group.getGroupId(), group);
        }
        for (Group localGroup : localGroups) {

            if (!remoteGrpMap.containsKey(localGroup.getGroupId())) {
                localGroup.setJoined(0);
                mGroupDataSource.insertGroup(localGroup);
            } else {
                Group remoteGroup = remoteGrpMap.get(localGroup.getGroupId());
                // Copying the local id onto the remote object makes the later insert target the
                // existing row.
                remoteGroup.setId(localGroup.getId());
                remoteGroup.setTempName(localGroup.getTempName());
            }
        }
        for (Group remoteGrp : remoteGroups) {
            mGroupDataSource.insertGroup(remoteGrp);
            // Member sync runs only for groups that had no local row before this call.
            if (localGrpMap.get(remoteGrp.getGroupId()) == null) {
                syncGroupMembers(remoteGrp.getGroupId());
            }
        }
        // always an empty list
        return Collections.emptyList();
    }

    private void syncGroupMembers(String groupId) {
        // A failed member fetch is only logged; the group row is still stored.
        IMGroupProxy.getIntance().getGroupMembers(groupId,
                new IMGroupProxy.GroupCallBack<List<GroupMember>>() {
                    @Override
                    public void onError(int code, String message) {
                        XLog.e(TAG, "code:" + code + "message:" + message);
                    }

                    @Override
                    public void onSuccess(List<GroupMember> groupMemberList) {
                        insertMembers(groupMemberList);
                    }
                });
    }

    private void insertMembers(List<GroupMember> groupMemberList) {
        // Fire-and-forget subscription, so its result and any error do not reach this class's
        // callers.
        mGroupMemberUserCase.insertGroupMembersFromSdkRx(groupMemberList).subscribe();
    }

    /**
     * 根据群名称模糊查询群
     *
     * @return 模糊查询群数据集合
     */
    public Observable<List<Group>> getFuzzyGroupsByNameRx(@NotNull String groupName) {
        // Wraps the name in % on both sides, e.g. "dev" becomes "%dev%", the pattern form of a
        // substring match.
        String keyword = "%" + groupName + "%";
        return Observable.create((ObservableOnSubscribe<List<Group>>) emitter ->
                emitter.onNext(mGroupDataSource.getFuzzyGroupsByName(keyword)))
                .subscribeOn(Schedulers.io("GUC-grp8"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据群名称模糊查询我加入的群
     *
     * @return 模糊查询群数据集合
     */
    public Observable<List<Group>> getFuzzyJoinedGroupsByName(@NotNull String keyword) {
        // Applies the same % wrapping as the group-name search, limited to the joined-groups
        // query.
        String newKeyword = "%" + keyword + "%";
        return Observable.create((ObservableOnSubscribe<List<Group>>) emitter ->
                emitter.onNext(mGroupDataSource.getFuzzyJoinedGroupsByName(newKeyword)))
                .subscribeOn(Schedulers.io("GUC-grp9"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据消息内容模糊查询消息列表，并根据sessionId分类
     */
    public Observable<List<P2PGroupMessageBean>> getFuzzyMessageInfoRx(@NotNull String keyword) {
        // Unlike the group searches, the keyword is passed on without % wrapping. Each list of
        // per-session matches is expanded into display beans by getFuzzyP2PAndGroup.
        return messageDataSource.getFuzzyMessagesInfo(keyword)
                .flatMap((Function<List<FuzzyMessageBean>, ObservableSource<List<P2PGroupMessageBean>>>) fuzzyMessageBeans -> {
                    XLog.d("=====fuzzyMessageBeans=" + fuzzyMessageBeans.toString());
                    return getFuzzyP2PAndGroup(fuzzyMessageBeans);
                })
                .subscribeOn(Schedulers.io("GUC-grp10"))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取单聊会话以及群聊会话
     *
     * @param fuzzyMessages List<FuzzyMessageBean>
     * @return Observable<List<P2PGroupMessageBean>>
     */
    private Observable<List<P2PGroupMessageBean>> getFuzzyP2PAndGroup(List<FuzzyMessageBean> fuzzyMessages) {
        // An empty match list returns at once, skipping the group query and the user lookup.
        if (fuzzyMessages.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }
        // split sessions into group session ids and p2p user ids
        List<String> groupSessionlist = new ArrayList<>();
        List<String> p2pUserList = new ArrayList<>();
        for (FuzzyMessageBean fuzzyMessageBean : fuzzyMessages) {
            String sessionId = fuzzyMessageBean.getSessionId();
            // UserTypeUtil decides whether a session is one-to-one. Such sessions are converted to
            // user ids for UserManager; all other session ids are treated as group ids.
            if (UserTypeUtil.isGeelyUser(sessionId)) {
                p2pUserList.add(UserTypeUtil.toUserId(sessionId));
            } else {
                groupSessionlist.add(sessionId);
            }
        }

        // get group list from database
        List<Group> groups = mGroupDataSource.getGroupsByIds(groupSessionlist);
        Map<String, Group> groupMap = new HashMap<>(groups.size());
        for (Group group : groups) {
            groupMap.put(group.getGroupId(), group);
        }
        // get user info list
        return UserManager.getInstance().getUsers(p2pUserList).subscribeOn(Schedulers.io("GUC-grp11"))
                .toObservable().map((Function<List<UserInfo>, List<P2PGroupMessageBean>>) userInfoList -> {
                    Map<String, UserInfo> userInfoMap = new HashMap<>(userInfoList.size());
                    for (UserInfo userInfo : userInfoList) {
                        userInfoMap.put(userInfo.getId(), userInfo);
                    }

                    List<P2PGroupMessageBean> beanList = new ArrayList<>();
                    for (FuzzyMessageBean fuzzyMessageBean : fuzzyMessages) {
                        P2PGroupMessageBean bean = new P2PGroupMessageBean();
                        int count = fuzzyMessageBean.getCount();
                        bean.setCount(count);
                        // The matched message is attached only when a session has exactly one hit;
                        // for more hits the bean carries just the count.
                        if (count == 1 && fuzzyMessageBean.getMessage() != null) {
                            bean.setMessage(fuzzyMessageBean.getMessage());
                        }
                        String sessionId = fuzzyMessageBean.getSessionId();
                        if (UserTypeUtil.isGeelyUser(sessionId)) {
                            // 单聊
                            bean.setP2P(true);
                            UserInfo userInfo = userInfoMap.get(UserTypeUtil.toUserId(sessionId));
                            // Sessions whose user or group cannot be resolved are skipped. The
                            // result keeps the input order but can be shorter than the input.
                            if (userInfo == null) {
                                continue;
                            }
                            bean.setUserInfo(userInfo);
                        } else {
                            // 群聊
                            bean.setP2P(false);
                            Group group = groupMap.get(sessionId);
                            if (group == null) {
                                continue;
                            }
                            bean.setGroup(group);
                        }
                        bean.setSessionId(sessionId);
                        beanList.add(bean);
                    }
                    XLog.d("===getFuzzyP2PAndGroup.beanList=" + beanList.toString());
                    return beanList;
                });
    }

    public Observable<List<Message>> getFuzzyMessageList(@NotNull String sessionId, @NotNull String newKeyword) {
        return messageDataSource.getFuzzyMessageList(sessionId, newKeyword)
                .subscribeOn(Schedulers.io("GUC-grp12"))
                .observeOn(AndroidSchedulers.mainThread());
    }


    public Observable<List<Map<String, Integer>>> getNumberPerDay(String sessionId) {
        // There is no observeOn, so results are not switched to the main thread and callers must
        // choose their own delivery thread.
        return messageDataSource.getNumberPerDay(sessionId)
                .subscribeOn(Schedulers.io("GUC-grp16"));
    }

    public Observable<Message> getFirstMessageByDate(String sessionId, String date) {
        // Like getNumberPerDay, this only sets the subscription scheduler.
        return messageDataSource.getFirstMessageByDate(sessionId, date)
                .subscribeOn(Schedulers.io("GUC-grp17"));
    }
}
