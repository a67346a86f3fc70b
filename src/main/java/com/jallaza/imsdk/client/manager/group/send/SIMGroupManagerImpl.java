/*
 * Wraps each group-chat operation as one asynchronous request on a GroupService proxy obtained
 * from ServiceFactory, and reports the outcome to a caller-supplied callback. Every method follows
 * the same path: check required arguments through a hasNull overload, build the request arguments
 * (a parameter map, a JSON array of user ids or enum ordinals), subscribe, and then map the
 * response. A response whose isSuccess() is true goes to onSuccess, any other response goes to
 * onError with the server's code and message, and a stream error is logged and reported with code
 * 202. The singleton instance and its five-thread executor are the only state the methods share,
 * so calls do not depend on one another.
 */
package com.jallaza.imsdk.client.manager.group.send;

import com.jallaza.imsdk.client.bean.group.GroupType;
import com.jallaza.imsdk.client.bean.group.SIMGetGroupParam;
import com.jallaza.imsdk.client.bean.group.SIMGroupInfo;
import com.jallaza.imsdk.client.bean.group.SIMGroupMember;
import com.jallaza.imsdk.client.bean.group.SIMSearchGroupInfo;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.util.DataConvertUtil;
import com.jallaza.imsdk.util.GIMLog;
import com.jallaza.imsdk.util.RxUtils;
import com.jallaza.imsdk.util.http.ServiceFactory;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Callers reach this class only through getInstance, because the constructor is private and the
 * enum holder builds the single instance.
 */
public class SIMGroupManagerImpl implements SIMGroupManager {
    /**
     * Used both as the log tag for every failure and as the name given to every thread in the
     * private executor, so all five pool threads carry this same name.
     */
    private final static String TAG = "SIMGroupManagerImpl";

    /**
     * Delegates to the enum holder, so every call returns the same object that was built once when
     * Singleton was first initialised.
     */
    public static SIMGroupManagerImpl getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * A fixed pool of five threads, used only by getGroupInfo and getMembers through
     * Schedulers.from. At most five of those requests run at once and further subscriptions wait
     * in the pool's queue. The pool is never shut down in this class, so its threads live as long
     * as the singleton.
     */
    private final ExecutorService mExecutors = Executors.newFixedThreadPool(5, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Each new pool thread gets TAG as its name, which makes these workers easy to pick
            // out in thread dumps.
            return new Thread(r, TAG);
        }
    });

    /**
     * Enum-based holder: the JVM initialises the INSTANCE constant exactly once and in a
     * thread-safe way, the first time Singleton is touched, so no locking is needed in
     * getInstance.
     */
    private enum Singleton {
        INSTANCE;

        private SIMGroupManagerImpl sInstance;

        Singleton() {
            // Runs during enum class initialisation, so the manager, together with its executor
            // field, is created lazily on the first getInstance call rather than when the outer
            // class loads.
            this.sInstance = new SIMGroupManagerImpl();
        }

        SIMGroupManagerImpl getInstance() {
            return sInstance;
        }
    }

    /**
     * Private, so the enum holder is the only place that can create an instance.
     */
    private SIMGroupManagerImpl() {
    }

    /**
     * 新建群聊
     *
     * @param groupName
     * @param groupType  群聊类型
     * @param userIdList 群聊成员
     * @param callBack
     */
    @Override
    public void createGroup(String groupName, GroupType groupType, List<String> userIdList, SIMValueCallBack<String> callBack) {
        // Neither argument is a callback, so this resolves to the plain Object... overload, which
        // only reports whether a null is present; that is why the error is sent to the callback
        // explicitly below. groupName is not part of the check and may be null.
        if (hasNull(groupType, userIdList)) {
            if (callBack != null) {
                // Sends code 207 with the class's fixed message, matching what the callback-aware
                // hasNull overloads send.
                callBack.onError(207, "\u53c2\u6570\u4e3anull");
            }
            return;
        }
        try {
            Map<String, Object> param = new HashMap<>();
            // The creator's id comes from the current login configuration. If getLoginConfig()
            // returns null, the resulting exception is caught below and reported with code 202.
            param.put("userId", ConfigProvider.getInstance().getLoginConfig().getAccount());
            // The server receives the enum's declaration index, not its name, so reordering or
            // inserting GroupType constants changes the value sent for an existing type.
            param.put("groupType", groupType.ordinal());
            param.put("groupName", groupName);
            // The member list is sent as a JSON array string; for example the ids a and b become
            // ["a","b"].
            param.put("userIds", new Gson().toJson(userIdList));
            // Unlike most methods here, this request subscribes on the RxJava io scheduler and
            // delivers its result on the Android main thread, so callback code may touch UI
            // directly.
            ServiceFactory.create(GroupService.class)
                    .createGroup(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A response with isSuccess() true passes its data (typed String by the
                        // callback) straight through; any other response forwards the server's own
                        // code and message unchanged.
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onError(response.getCode(), response.getMessage());
                        }
                    }, throwable -> {
                        // Network or parsing failures reach this handler instead of the response
                        // branch and are always reported with code 202 and the throwable's
                        // message.
                        GIMLog.e(TAG, "createGroup fail", throwable);
                        callBack.onError(202, throwable.getMessage());
                    });
        } catch (Exception e) {
            // Catches only synchronous failures raised while the parameters and the request are
            // being built. Errors that occur after subscription go to the throwable handler above.
            GIMLog.e(TAG, "createGroup fail", e);
            callBack.onError(202, e.getMessage());
        }
    }

    /**
     * 修改群事件
     *
     * @param groupId
     * @param groupType
     * @param eventExplain
     * @param callBack
     */
    @Override
    public void setGroupEventExplain(String groupId, Integer groupType,
                                     SIMGroupInfo.EventExplain eventExplain, SIMValueCallBack<String> callBack) {
        // The callback is a SIMValueCallBack, so this picks the overload that also reports the
        // null to the callback with code 207. groupType is not among the checked arguments.
        if (hasNull(callBack, groupId, eventExplain)) {
            return;
        }
        try {
            GroupService groupService = ServiceFactory.create(GroupService.class);
            // Capacity 4 is only a sizing hint; the map grows to hold the seven entries put below.
            Map<String, Object> param = new HashMap<>(4);
            param.put("groupId", groupId);
            // groupType is stored even when it is null, since HashMap accepts null values; the
            // same holds for each of the eventExplain fields below.
            param.put("groupType", groupType);
            param.put("text", eventExplain.getText());
            param.put("fileInfo", eventExplain.getFileInfo());
            param.put("imageInfo", eventExplain.getImageInfo());
            param.put("isTop", eventExplain.getIsTop());
            param.put("isHandle", eventExplain.getIsHandle());
            // Scheduling comes from the RxUtils transformer, as it does in most methods below;
            // only createGroup, getGroupInfo and getMembers set their schedulers inline.
            groupService.setGroupEventExplain(param)
                    .compose(RxUtils.singleSchedulers())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onError(response.getCode(), response.getMessage());
                        }
                    }, throwable -> {
                        // Reports to the callback first and logs afterwards; the order has no
                        // effect on the result.
                        callBack.onError(202, throwable.getMessage());
                        GIMLog.e(TAG, "setGroupEventExplain fail", throwable);
                    });
        } catch (Exception e) {
            GIMLog.e(TAG, "setGroupEventExplain fail", e);
            callBack.onError(202, e.getMessage());
        }
    }

    /**
     * 获取群聊信息
     *
     * @param groupId   群聊标识
     * @param callBack
     */
    @Override
    public void getGroupInfo(String groupId, Integer groupType, SIMValueCallBack<SIMGroupInfo> callBack) {
        // With a single non-callback argument this also resolves to the Object... overload, so the
        // null report has to be made here. groupType is passed through unchecked.
        if (hasNull(groupId)) {
            if (callBack != null) {
                callBack.onError(207, "\u53c2\u6570\u4e3anull");
            }
            return;
        }
        try {
            ServiceFactory.create(GroupService.class)
                    .getGroupInfo(Long.valueOf(groupId), groupType)
                    .subscribeOn(Schedulers.from(mExecutors))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            callBack.onSuccess(response.getData());
                        } else {
                            callBack.onError(response.getCode(), response.getMessage());
                        }
                    }, throwable -> {
                        callBack.onError(202, throwable.getMessage());
                        GIMLog.e(TAG, "getGroupInfo fail", throwable);
                    });
        } catch (Exception e) {
            GIMLog.e(TAG, "getGroupInfo fail", e);
            callBack.onError(202, e.getMessage());
        }
    }

    /**
     * 解散群
     *
     * @param groupId
     * @param callBack
     */
    @Override
    public void disbandGroup(String groupId, Integer groupType, SIMCallBack callBack) {
        // The SIMCallBack overload reports a null groupId with code 207. groupType is sent as
        // given, including null.
        if (hasNull(callBack, groupId)) {
            return;
        }
        // This chain has no surrounding try block, so an exception thrown while creating the
        // service or the request reaches the caller directly instead of the callback.
        ServiceFactory.create(GroupService.class)
                .disbandGroup(groupId, groupType)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "disbandGroup fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 设置群名称、头像、简介
     *
     * @param groupId
     * @param map
     * @param callBack
     */
    @Override
    public void setGroupDetail(String groupId, Map map, SIMCallBack callBack) {
        // The map's key and value types are unchecked (raw Map), so any entries the caller put in
        // are forwarded to setGroupDetail.
        if (hasNull(callBack, groupId, map)) {
            return;
        }
        // The caller's map is modified in place: a groupId key is added, or any existing groupId
        // entry is overwritten with the argument.
        map.put("groupId", groupId);
        ServiceFactory.create(GroupService.class)
                .setGroupDetail(map)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "setGroupDetail fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 设置群昵称
     *
     * @param groupId
     * @param callBack
     */
    @Override
    public void setMemberNickName(String groupId, Integer groupType, String nickName, SIMCallBack callBack) {
        // A null nickName is rejected with code 207, but an empty string passes and is sent as is.
        if (hasNull(callBack, groupId, nickName)) {
            return;
        }

        ServiceFactory.create(GroupService.class)
                .setMemberNickName(groupId, groupType, nickName)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "setMemberNickName fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 退群
     *
     * @param groupId
     * @param callBack
     */
    @Override
    public void quitGroup(String groupId, Integer groupType, SIMCallBack callBack) {
        if (hasNull(callBack, groupId)) {
            return;
        }
        // Leaving a group maps to the service's signOutGroup call; only groupId is validated.
        ServiceFactory.create(GroupService.class)
                .signOutGroup(groupId, groupType)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "quitGroup fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 群成员列表
     *
     * @param groupId
     * @param callBack
     */
    @Override
    public void getMembers(String groupId, Integer groupType, SIMValueCallBack<List<SIMGroupMember>> callBack) {
        // Reports a null groupId with code 207 through the SIMValueCallBack overload before any
        // request is built.
        if (hasNull(callBack, groupId)) {
            return;
        }
        ServiceFactory.create(GroupService.class)
                .getMembers(groupId, groupType)
                .subscribeOn(Schedulers.from(mExecutors))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The member list arrives as the response data with no transformation and
                        // may be whatever the server returned, including null.
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getMembers fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 转让群
     *
     * @param groupId
     * @param newOwnerId
     * @param callBack
     */
    @Override
    public void changeGroupOwner(String groupId, String newOwnerId, Integer groupType, SIMCallBack callBack) {
        // Only groupId and the callback are checked; newOwnerId may be null and is still placed
        // into the parameters.
        if (hasNull(callBack, groupId)) {
            return;
        }
        GroupService groupService = ServiceFactory.create(GroupService.class);
        // Initial capacity 3 matches the three entries put below.
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("groupId", groupId);
        params.put("newOwnerId", newOwnerId);
        params.put("groupType", groupType);
        groupService.changeGroupOwner(params)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "changeGroupOwner fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 是否开启@all
     *
     * @param groupId
     * @param callBack
     */
    @Override
    public void toggleAtAll(String groupId, Integer groupType, int toggle, SIMCallBack callBack) {
        // toggle is sent as the caller's int without any range check; its allowed values are
        // defined by the server.
        if (hasNull(callBack, groupId)) {
            return;
        }
        GroupService groupService = ServiceFactory.create(GroupService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("groupType", groupType);
        params.put("toggle", toggle);
        // The request goes to the service's toggleAtallSetting method with groupId, groupType and
        // toggle.
        groupService.toggleAtallSetting(params)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "toggleAtAll fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 是否开启邀请其它人入群
     *
     * @param groupId
     * @param callBack
     */
    @Override
    public void toggleInvite(String groupId, Integer groupType, int toggle, SIMCallBack callBack) {
        // Same shape as toggleAtAll, but the parameters go to toggleInvitedSetting.
        if (hasNull(callBack, groupId)) {
            return;
        }
        GroupService groupService = ServiceFactory.create(GroupService.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("groupType", groupType);
        params.put("toggle", toggle);
        groupService.toggleInvitedSetting(params)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "toggleInvite fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 设置群管理员
     *
     * @param groupId
     * @param userIdList
     * @param callBack
     */
    @Override
    public void setGroupManagers(String groupId, Integer groupType, List<String> userIdList, SIMCallBack callBack) {
        // Delegates to the private overload with type 1, so the validation and error reporting are
        // shared with removeGroupManagers.
        setGroupManagers(groupId, groupType, userIdList, 1, callBack);
    }

    /**
     * 移除群管理员
     *
     * @param groupId
     * @param userIdList
     * @param callBack
     */
    @Override
    public void removeGroupManagers(String groupId, Integer groupType, List<String> userIdList, SIMCallBack callBack) {
        // Same delegation with type 2; both public entries differ only in this value.
        setGroupManagers(groupId, groupType, userIdList, 2, callBack);
    }


    /**
     * 邀请好友入群
     *
     * @param groupId
     * @param userIdList
     * @param callBack
     */
    @Override
    public void inviteJoinGroup(String groupId, Integer groupType, List<String> userIdList, SIMCallBack callBack) {
        // Both groupId and userIdList must be non-null; an empty list passes and is sent as an
        // empty JSON array.
        if (hasNull(callBack, groupId, userIdList)) {
            return;
        }
        GroupService groupService = ServiceFactory.create(GroupService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("groupType", groupType);
        // Uses DataConvertUtil rather than Gson directly, so the list's JSON form depends on that
        // helper.
        params.put("userIds", DataConvertUtil.toJson(userIdList));
        groupService.inviteJoinGroup(params)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "inviteJoinGroup fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 批量添加/删除群管理员
     *
     * @param groupId
     * @param type    1添加群管理员 2删除群管理员
     * @param callBack
     */
    private void setGroupManagers(String groupId, Integer groupType, List<String> userIdList,
            int type, SIMCallBack callBack) {
        // Validation lives here, so both setGroupManagers and removeGroupManagers report a null
        // groupId or list with code 207.
        if (hasNull(callBack, groupId, userIdList)) {
            return;
        }
        ServiceFactory.create(GroupService.class)
                .updateGroupManagers(groupId, groupType, DataConvertUtil.toJson(userIdList), type)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "setGroupManagers fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 批量移除群成员
     *
     * @param groupId
     * @param userIdList
     * @param callBack
     */
    @Override
    public void removeGroupMember(String groupId, Integer groupType, List<String> userIdList, SIMCallBack callBack) {
        // A null list is rejected; the ids are sent as a single JSON string, as with the manager
        // updates.
        if (hasNull(callBack, groupId, userIdList)) {
            return;
        }
        ServiceFactory.create(GroupService.class)
                .removeGroupMember(groupId, groupType, DataConvertUtil.toJson(userIdList))
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "removeGroupMember fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 申请加群
     *
     * @param groupId
     * @param reason
     * @param callBack
     */
    @Override
    public void applyJoinGroup(String groupId, String reason, SIMValueCallBack<String> callBack) {
        // reason is required to be non-null, so callers with no reason must pass an empty string
        // rather than null.
        if (hasNull(callBack, groupId, reason)) {
            return;
        }
        GroupService groupService = ServiceFactory.create(GroupService.class);
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", groupId);
        param.put("reason", reason);
        groupService.applyJoinGroup(param)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // On success the callback gets the response data (a String), unlike most
                        // methods in this class, which report success with no value.
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "applyJoinGroup fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });

    }


    /**
     * 同意/拒绝加群申请
     *
     * @param applyId   加群申请id
     * @param isAgree   是否同意
     * @param callBack
     */
    @Override
    public void applyJoinGroupAck(String applyId, boolean isAgree, SIMCallBack callBack) {
        // Only applyId is validated; isAgree is a primitive and cannot be null.
        if (hasNull(callBack, applyId)) {
            return;
        }
        GroupService groupService = ServiceFactory.create(GroupService.class);
        Map<String, Object> param = new HashMap<>();
        // The boolean decision is sent under the key agree, next to the applyId it answers.
        param.put("agree", isAgree);
        param.put("applyId", applyId);
        groupService.applyJoinGroupAck(param)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess();
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "applyJoinGroupAck fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });

    }

    /**
     * 根据群聊名称查询群聊
     *
     * @param groupName
     * @param callBack
     */
    @Override
    public void queryByGroupName(String groupName, SIMValueCallBack<List<SIMGroupInfo>> callBack) {
        // A null name is rejected with code 207; matching is left to the server's
        // queryByGroupName.
        if (hasNull(callBack, groupName)) {
            return;
        }
        ServiceFactory.create(GroupService.class)
                .queryByGroupName(groupName)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "queryByGroupName fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 获取可见群聊列表
     *
     * @param callBack
     */
    @Override
    public void getAllUserGroup(SIMGetGroupParam simGetGroupParam,
            SIMValueCallBack<List<SIMGroupInfo>> callBack) {
        // Stays null when no filter is given, so the service is called with a null types argument
        // rather than an empty JSON array.
        String json = null;
        // A null parameter object, a null type list and an empty type list all leave json as null.
        if (simGetGroupParam != null && simGetGroupParam.getTypes() != null
                && simGetGroupParam.getTypes().size() != 0) {
            List<String> types = new ArrayList<>(simGetGroupParam.getTypes().size());
            for (GroupType type : simGetGroupParam.getTypes()) {
                // Each type is sent as its ordinal in string form; for example two types declared
                // at positions 0 and 2 give the list "0", "2", which is then serialised to JSON.
                types.add(String.valueOf(type.ordinal()));
            }
            json = DataConvertUtil.toJson(types);
        }
        // No hasNull check runs here, so the request is always made, even when simGetGroupParam is
        // null.
        ServiceFactory.create(GroupService.class)
                .getAllUserGroup(json)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getAllUserGroup fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 设置群公告
     *
     * @param groupId
     * @param notice
     * @param callBack
     */
    @Override
    public void setGroupNotice(String groupId, String notice, SIMValueCallBack callBack) {
        // Only groupId is checked; a null notice is accepted and handled below.
        if (hasNull(callBack, groupId)) {
            return;
        }
        // Replaces a null notice with an empty string, so setGroupNotice never receives null for
        // the text.
        String nt = notice == null ? "" : notice;
        ServiceFactory.create(GroupService.class)
                .setGroupNotice(groupId, nt)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "setGroupNotice fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });


    }

    /**
     * 获取群(机器人)未处理事件
     *
     * @param groupId
     * @param groupType
     * @param callBack
     */
    @Override
    public void getGroupEventExplainByGroupId(String groupId, Integer groupType,
                                              SIMValueCallBack<SIMGroupInfo.EventExplain> callBack) {
        // Only groupId is validated; groupType is forwarded even when null.
        if (hasNull(callBack, groupId)) {
            return;
        }
        ServiceFactory.create(GroupService.class)
                .getGroupEventExplainByGroupId(groupId, groupType)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getGroupEventExplainByGroupId fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }


    /**
     * 获取群事件详情(机器人)
     *
     * @param groupId
     * @param groupType
     * @param callBack
     */
    @Override
    public void getGroupEventExplainById(String groupId, String eventId, Integer groupType,
                                         SIMValueCallBack<SIMGroupInfo.EventExplain> callBack) {
        // eventId is not part of the null check and is forwarded as given.
        if (hasNull(callBack, groupId)) {
            return;
        }
        ServiceFactory.create(GroupService.class)
                .getGroupEventExplainById(groupId, eventId, groupType)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getGroupEventExplainById fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }


    /**
     * 获取群(机器人)历史事件
     *
     * @param groupId
     * @param groupType
     * @param callBack
     */
    @Override
    public void getGroupEventHistory(String groupId, Integer groupType,
                                     SIMValueCallBack<List<SIMGroupInfo.EventExplain>> callBack) {
        // The history list is delivered unchanged as the response data.
        if (hasNull(callBack, groupId)) {
            return;
        }

        ServiceFactory.create(GroupService.class)
                .getGroupEventHistory(groupId, groupType)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getGroupEventHistory fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });

    }

    /**
     * 根据群聊名称模糊搜索群聊列表接口
     * @param name
     * @param callBack
     */
    @Override
    public void searchGroupByName(String name, int page, SIMValueCallBack<List<SIMSearchGroupInfo>> callBack) {
        // page is a primitive passed through with no range check.
        if (hasNull(callBack, name)) {
            return;
        }

        ServiceFactory.create(GroupService.class)
                .searchGroupByName(name, page)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Only the list inside the paged response data is handed to the callback;
                        // the other fields of that data object are not passed on.
                        callBack.onSuccess(response.getData().getList());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "searchGroupByName fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 根据手机号搜索群聊列表接口
     * @param mobile
     * @param callBack
     */
    @Override
    public void searchGroupByMobile(String mobile, int page, SIMValueCallBack<List<SIMSearchGroupInfo>> callBack) {
        // Same flow as searchGroupByName, with the mobile number as the search key.
        if (hasNull(callBack, mobile)) {
            return;
        }

        ServiceFactory.create(GroupService.class)
                .searchGroupByMobile(mobile, page)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // As in the name search, only getList() of the response data reaches the
                        // callback.
                        callBack.onSuccess(response.getData().getList());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "searchGroupByMobile fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 设置事件确认
     * @param eventId
     * @param confirmStatus
     * @param remark
     * @param callBack
     */
    @Override
    public void setEventConfirm(String eventId, int confirmStatus, String remark, SIMValueCallBack callBack) {
        // Only eventId is checked; remark may be null and is forwarded.
        if (hasNull(callBack, eventId)) {
            return;
        }

        ServiceFactory.create(GroupService.class)
                .setEventConfirm(eventId, confirmStatus, remark)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Success is reported with null, not with the response data.
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "searchGroupByMobile fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 获取禁言信息
     * @param uuid
     * @param callBack
     */
    @Override
    public void getGroupSilenceMember(String uuid, SIMValueCallBack<SIMGroupInfo> callBack) {
        // The uuid is the only identifier sent; a null uuid is reported with code 207.
        if (hasNull(callBack, uuid)) {
            return;
        }

        ServiceFactory.create(GroupService.class)
                .getGroupSilenceMember(uuid)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getGroupSilenceMember fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });

    }

    /**
     * 设置禁言
     * @param uuid
     * @param userIds
     * @param type
     * @param times
     * @param callBack
     */
    @Override
    public void postAddSilenceMember(String uuid, List<String> userIds, int type, long times, SIMValueCallBack callBack) {
        // Both uuid and userIds must be non-null; type and times are primitives forwarded without
        // range checks.
        if (hasNull(callBack, uuid, userIds)) {
            return;
        }

        // The ids are serialised once, before the request is built, and sent as one JSON string.
        String json = DataConvertUtil.toJson(userIds);

        ServiceFactory.create(GroupService.class)
                .postAddSilenceMember(uuid, json, type, times)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Success carries null to the callback rather than the response data.
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "postAddSilenceMember fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });

    }

    /**
     * Sends uuid and the int type to postAllToggle and reports success with a null value. Only
     * uuid is checked for null.
     */
    @Override
    public void postAllToggle(String uuid, int type, SIMValueCallBack callBack) {
        if (hasNull(callBack, uuid)) {
            return;
        }

        ServiceFactory.create(GroupService.class)
                .postAllToggle(uuid, type)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "postAllToggle fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 解除禁言
     * @param uuid
     * @param userId
     * @param groupType
     * @param callBack
     */
    @Override
    public void removeSilenceMember(String uuid, String userId, int groupType, SIMValueCallBack callBack) {
        // Both uuid and userId are required; groupType is a primitive int here, unlike the Integer
        // used in most other methods.
        if (hasNull(callBack, uuid, userId)) {
            return;
        }

        ServiceFactory.create(GroupService.class)
                .removeSilenceMember(uuid, userId, groupType)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // As with the other silence calls, a successful response yields
                        // onSuccess(null).
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "removeSilenceMember fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * 获取禁言列表
     * @param uuid
     * @param page
     * @param callBack
     */
    @Override
    public void getSilenceList(String uuid, int page, SIMValueCallBack<SIMGroupInfo> callBack) {
        // page is forwarded without a range check; the whole response data object goes to the
        // callback.
        if (hasNull(callBack, uuid)) {
            return;
        }

        ServiceFactory.create(GroupService.class)
                .getSilenceList(uuid, page)
                .compose(RxUtils.singleSchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callBack.onSuccess(response.getData());
                    } else {
                        callBack.onError(response.getCode(), response.getMessage());
                    }
                }, throwable -> {
                    GIMLog.e(TAG, "getSilenceList fail", throwable);
                    callBack.onError(202, throwable.getMessage());
                });
    }

    /**
     * Reports whether any argument is null, and reports nothing to any callback. Java picks this
     * overload only when the first argument is not a callback type, as in createGroup and
     * getGroupInfo. With no arguments it returns false.
     */
    private boolean hasNull(Object... params) {
        for (Object obj : params) {
            if (obj == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The callback is excluded from the scan, so a null callback is not treated as a failed
     * argument. On the first null among params it sends code 207 with the fixed message, if the
     * callback exists, and returns true; the rest of params is not scanned.
     */
    private boolean hasNull(SIMCallBack callBack, Object... params) {
        for (Object obj : params) {
            if (obj == null) {
                if (callBack != null) {
                    callBack.onError(207, "\u53c2\u6570\u4e3anull");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of the SIMCallBack overload for value callbacks. Java chooses it whenever the first
     * argument's static type is SIMValueCallBack, because that is more specific than Object.
     */
    private boolean hasNull(SIMValueCallBack callBack, Object... params) {
        for (Object obj : params) {
            if (obj == null) {
                if (callBack != null) {
                    callBack.onError(207, "\u53c2\u6570\u4e3anull");
                }
                return true;
            }
        }
        return false;
    }
}
