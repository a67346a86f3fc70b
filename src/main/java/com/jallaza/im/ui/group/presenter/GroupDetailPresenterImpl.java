/*
 * Drives a group detail screen: it loads local group, member and conversation data into the view,
 * and it carries out the user's group actions against the IM backend, then mirrors each result
 * into the local tables. register builds the use cases and data sources and subscribes to the
 * group, member and user-info monitors, so it must run before any other method. Remote actions
 * first check the IM login state and report failure through the view without a request when logged
 * out. Quitting or dissolving a group fans out into message, group, member and conversation
 * deletion. Most subscriptions are kept in one CompositeDisposable so that unregister can cancel
 * them.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.im.R;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.GroupDataMonitor;
import com.jallaza.im.data.GroupMemberMonitor;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.data.remote.sdkproxy.IMSessionProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ErrorCodeUtil;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserInfoMonitor;
import com.peldetor.im.user.UserManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GroupDetailPresenterImpl implements GroupDetailPresenter {
    private static final String TAG = "GroupDetailPresenterImpl";
    private GroupDetailView mView;
    private GroupUserCase groupUserCase;
    private GroupMemberUserCase groupMemberUserCase;
    private ConversationUserCase conversationUserCase;
    /**
     * Created once with the presenter; unregister uses clear() rather than dispose(), which
     * cancels the tracked work but leaves the container able to take new subscriptions if register
     * runs again.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private ConversationDataSource conversationDataSource;
    private MessageDataSource messageDataSource;

    @Override
    public void register(GroupDetailView view) {
        this.mView = view;
        groupUserCase = new GroupUserCase();
        groupMemberUserCase = new GroupMemberUserCase();
        conversationUserCase = new ConversationUserCase();
        conversationDataSource = new LocalConversationDataSource();
        messageDataSource = new LocalMessageDataSource();
        // Each monitor emits a pair and only its second element (the entity) reaches the view;
        // observeOn moves delivery to the main thread before any view call.
        Disposable groupMonitorDisposable =
                GroupDataMonitor.getInstance().getGroupDBMonitor()
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupEntityResultPair -> {
                    mView.setGroupInfo(groupEntityResultPair.second);
                });
        Disposable groupMembersMonitorDisposable = GroupMemberMonitor.getInstance().getGroupMembersDBMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entityListResultPair -> {
                    mView.setGroupMembers(entityListResultPair.second);
                });
        compositeDisposable.add(groupMonitorDisposable);
        compositeDisposable.add(groupMembersMonitorDisposable);
        // Only UPDATE events are forwarded to the view; any other UserInfoType is dropped, and
        // stream errors are only logged.
        Disposable userInfoDisposable = UserInfoMonitor.getInstance().getUserInfoMonitor()
                .compose(TbRxUtils.observableSchedulers(TAG))
                .subscribe(infoResultPair -> {
                    if (infoResultPair.first == UserInfoMonitor.UserInfoType.UPDATE) {
                        mView.updateUserInfo(infoResultPair.second);//更新了用户信息
                    }
                }, e -> {
                        XLog.e(TAG, "GroupDetailPresenter UserInfoMonitor err:" + e);
                });
        compositeDisposable.add(userInfoDisposable);

    }

    @Override
    public void unregister(GroupDetailView view) {
        // Cancels every tracked subscription before the view and use cases are nulled, so tracked
        // streams stop delivering. The callback-based requests in modifyGroupName and quitGroup
        // are not tracked here and keep running.
        compositeDisposable.clear();
        groupUserCase = null;
        groupMemberUserCase = null;
        conversationUserCase = null;
        this.mView = null;
    }

    @Override
    public void getGroup(String groupId) {
        Disposable getByIdDisp = groupUserCase.getGroupByIdRx(groupId).subscribe(groupEntity -> mView.setGroupInfo(groupEntity));

        compositeDisposable.add(getByIdDisp);
    }

    @Override
    public void getSelfInfo(String memberId, String groupId) {
        Disposable getSelfDisp =
                groupMemberUserCase.getSelfInfo(groupId, memberId).subscribe(groupEntity -> mView.setSelfInfo(groupEntity));
        compositeDisposable.add(getSelfDisp);
    }

    @Override
    public void getGroupMember(String groupId) {
        Disposable getGroupsDisp =
                groupMemberUserCase.getGroupMemberRx(groupId).subscribe(entityList -> mView.setGroupMembers(entityList));
        compositeDisposable.add(getGroupsDisp);
    }

    @Override
    public void getConversation(String groupId) {
        XLog.i(TAG,"getConversation"+groupId+"");
        Disposable conversationDisp =
                conversationUserCase.getConversationBySessionIdRx(groupId).subscribe(conversation -> {
                    XLog.i(TAG, JsonUtils.toJson(conversation));
                    // The conversation stores pinning as an int: 1 shows the group as pinned, and
                    // any other value (for example 0) shows it as unpinned.
                    boolean top = conversation.getTop() == 1;
                    mView.setTop(top);
                    boolean mute = conversation.isDisturb();
                    mView.setMuteNotice(mute);
                }, e -> XLog.e(TAG,e));

        compositeDisposable.add(conversationDisp);
    }

    @Override
    public void modifyGroupOwner(String groupId, String ownerId) {
        // When logged out, no request is sent and the view gets the same localized text as a
        // failed transfer.
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            Disposable ownerDisp = IMGroupProxy.getIntance().modifyGroupOwner(groupId, ownerId)
                    .subscribeOn(Schedulers.io("GDPI-owner"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(imResult -> {
                        // A server rejection shows the server's own description, while a thrown
                        // error shows the generic transfer-failed text and is logged.
                        if (imResult.isSuccess()) {
                            mView.successTransfer();
                        } else {
                            mView.showError(imResult.getDesc());
                        }
                    }, throwable -> {
                        mView.showError(mView.getAppContext().getString(R.string.group_member_transfer_fail));
                        XLog.e(TAG, throwable);
                    });
            compositeDisposable.add(ownerDisp);
        } else {
            XLog.e(TAG,"not login in");
            mView.showError(mView.getAppContext().getString(R.string.group_member_transfer_fail));
        }
    }

    @Override
    public void syncGroupInfo(String groupId) {
        // No subscription is returned or tracked here, so unregister cannot cancel this sync.
        groupUserCase.syncGroupInfo(groupId);
    }

    @Override
    public void insertGroup(Group group) {
        // Fire-and-forget: the insert result is ignored and nothing is reported to the view.
        Disposable insertGroupDisp = groupUserCase.insertGroupRx(group).subscribe();
        compositeDisposable.add(insertGroupDisp);
    }

    @Override
    public void syncGroupMember(String groupId, String nodeId) {
        Disposable groupMembersDisp =
                groupMemberUserCase.syncGroupMemberRx(groupId).subscribe(result -> {
                    List<GroupMember> members = result.second;
                    if (result.first) {
                        updateGroupMembersRx(groupId, nodeId, members);
                    }
                }, XLog::e);
        compositeDisposable.add(groupMembersDisp);
    }

    /**
     * Replaces the group's member rows in two steps: delete all, then insert the fetched list. The
     * insert starts only inside the delete's onNext, so the new rows cannot be removed by the
     * delete that precedes them.
     */
    private void updateGroupMembersRx(String groupId, String selfId, List<GroupMember> members) {
        Disposable delGroupDisp = groupMemberUserCase.deleteGroupMembersRx(groupId)
                .subscribe(result -> {
                    insertGroupMembersFromSdkRx(groupId, selfId, members);
                });
        compositeDisposable.add(delGroupDisp);
    }

    @Override
    public void insertGroupMembersFromSdkRx(String groupId, String memberId, List<GroupMember> members) {
        Disposable insertMembersDisp =
                groupMemberUserCase.insertGroupMembersFromSdkRx(members)
                        .subscribe(result -> {
                            // Once the new members are stored, the caller's own member record is
                            // read again so the view's self info matches the refreshed list.
                            getSelfInfo(memberId, groupId);
                        });

        compositeDisposable.add(insertMembersDisp);
    }

    @Override
    public void modifyGroupName(Group group, String groupName, String groupId) {
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            // Keeps the current display name so onError can put it back on the in-memory group.
            String old = group.diaplayName();
            // The group object is renamed before the request, so the success path can persist it
            // as it stands without setting the name again.
            group.setGroupName(groupName);
            IMGroupProxy.getIntance().modifyGroupName(group.getGroupId(), groupName, new IMGroupProxy.CallBack() {
                @Override
                public void onError(int code, String e) {
                    mView.showError(mView.getAppContext().getString(R.string.group_detail_modify_error));
                    group.setGroupName(old);
                }

                @Override
                public void onSuccess() {
                    // The success text is delivered through showError, which is the only message
                    // method this path calls.
                    mView.showError(mView.getAppContext().getString(R.string.group_detail_modify_success));
                    // Persists the renamed group locally through the tracked insertGroup
                    // subscription.
                    insertGroup(group);
                }
            });
        } else {
            mView.showError(mView.getAppContext().getString(R.string.group_detail_modify_error));
        }
    }


    @Override
    public void quitGroup(String groupId) {
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            // On success this runs the same cleanup as a successful dissolve. The three deletions
            // start independently and may finish in any order, and only the conversation deletion
            // notifies the view, via onGroupDelete.
            IMGroupProxy.getIntance().quitGroup(groupId, new IMGroupProxy.CallBack() {
                @Override
                public void onError(int code, String e) {
                    mView.showError(mView.getAppContext().getString(R.string.group_detail_quit_failed));
                }

                @Override
                public void onSuccess() {
                    deleteMessage(groupId);
                    deleteGroup(groupId);
                    deleteConversation(groupId);
                }
            });
        } else {
            mView.showError(mView.getAppContext().getString(R.string.group_detail_quit_failed));
        }
    }


    @Override
    public void deleteConversation(String sessionId) {
        Disposable delConvesationDisp =
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> emitter.onNext(conversationDataSource.deleteConversation(sessionId)))
                        .subscribeOn(Schedulers.io("GDPI-delC"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                    mView.onGroupDelete(sessionId);
                });
        compositeDisposable.add(delConvesationDisp);
    }

    @Override
    public void deleteGroup(String groupId) {
        Disposable delGroupDisp = groupUserCase.deleteGroupRx(groupId)
                .subscribe(i -> {
                    deleteGroupMembers(groupId);
                });
        compositeDisposable.add(delGroupDisp);
    }

    @Override
    public void deleteMessage(String sessionId) {
        // Runs on an io thread; the outcome is neither reported to the view nor handled on error.
        Disposable delMessageDisp =
                messageDataSource.deleteMessageRx(sessionId)
                        .subscribeOn(Schedulers.io("GDPI-delM"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
        compositeDisposable.add(delMessageDisp);
    }

    @Override
    public void inviteJoinGroup(String jumpSource, List<String> imNos, String groupId) {
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            Disposable addUserDisp = IMGroupProxy.getIntance().inviteGroupMember(jumpSource, imNos)
                    .subscribe(baseResponse -> {
                        // On success the view shows the localized invite-success text. Otherwise
                        // the response code is turned into a message by ErrorCodeUtil. Thrown
                        // errors are only logged, so the view is not told about them.
                        if (baseResponse.isSussess()) {
                            mView.success(mView.getAppContext().getString(R.string.group_invite_success));
                        } else {
                            mView.showError(ErrorCodeUtil.getErrorMsg(mView.getAppContext(),baseResponse.getCode()));
                        }
                    }, throwable -> XLog.e("inviteJoinGroup.throwable=" + throwable.getLocalizedMessage()));
            compositeDisposable.add(addUserDisp);
        }else{
            mView.showError(mView.getAppContext().getString(R.string.group_invite_failed));
        }
    }


    @Override
    public void deleteGroupMembers(String groupId) {

        Disposable delMembersDisp =
                groupMemberUserCase.deleteGroupMembersRx(groupId).subscribe();

        compositeDisposable.add(delMembersDisp);

    }

    @Override
    public void delMembers(String groupId, List<String> jumpSources) {
        // The proxy emits whether the removal succeeded, and the view gets a fixed success or
        // failure text. Errors are only logged.
        Disposable deleteGroupMembersDisp = IMGroupProxy.getIntance().deleteGroupMembers(groupId, jumpSources)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        mView.success("删除成功");
                    } else {
                        mView.showError("删除失败");
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                });
        compositeDisposable.add(deleteGroupMembersDisp);
    }

    @Override
    public void deleteLocalMessage(String groupId) {
        Disposable deleteGroupMembersDisp =
                Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
                    emitter.onNext(messageDataSource.deleteLocalMessage(groupId));
                }).doOnNext(integer -> {
                    if (integer > 0) {
                        conversationUserCase.clearConversation(groupId);
                    }
                }).subscribeOn(Schedulers.io("GDPI-delL"))
                        .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        compositeDisposable.add(deleteGroupMembersDisp);
    }

    @Override
    public void dissolveGroup(String groupId) {
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            Disposable deleteGroupDisp =
                    IMGroupProxy.getIntance().deleteGroup(groupId)
                            .subscribeOn(Schedulers.io("dissolveGroup"))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aBoolean -> {
                                // A true result triggers the same message, group, member and
                                // conversation cleanup as quitGroup. A false result or an error
                                // shows the dissolve-failed text.
                                if (aBoolean) {
                                    deleteMessage(groupId);
                                    deleteGroup(groupId);
                                    deleteConversation(groupId);
                                } else {
                                    mView.showError(mView.getAppContext().getString(R.string.group_detail_dissolve_failed));
                                }
                            }, throwable -> {
                                mView.showError(mView.getAppContext().getString(R.string.group_detail_dissolve_failed));
                                XLog.e(TAG, throwable);
                            });
            compositeDisposable.add(deleteGroupDisp);
        } else {
            mView.showError(mView.getAppContext().getString(R.string.group_detail_dissolve_failed));
        }
    }

    @Override
    public void getUserInfos(List<String> students) {
        // The users found for the given IM numbers are passed straight to refreshMembers.
        Disposable userInfosDisp = UserManager.getInstance().getUsersByImNo(students)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(teachers -> mView.refreshMembers(teachers));

        compositeDisposable.add(userInfosDisp);
    }

    @Override
    public void setSessionToTop(String sessionId, boolean isTop) {
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            Disposable setTopDisp = IMSessionProxy.getInstance().setTop(sessionId,
                    SessionType.GROUP,
                    isTop)
                    .compose(TbRxUtils.singleSchedulers(TAG))
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // Pinning records the calibrated current time as the top timestamp,
                            // and unpinning stores 0. For example, isTop true stores
                            // TimeCalibrator's current time, and false stores 0. The local
                            // conversation is updated before the view shows the new state.
                            long time = isTop ? TimeCalibrator.getIntance().getTime() : 0;
                            conversationUserCase.updateTop(sessionId, isTop, time);
                            mView.setTop(isTop);
                        } else {
                            mView.showError(mView.getAppContext().getString(R.string.chatting_detail_set_top_fail));
                        }
                    }, throwable -> {
                        mView.showError(mView.getAppContext().getString(R.string.chatting_detail_set_top_fail));
                        XLog.e(TAG, throwable);
                    });
            compositeDisposable.add(setTopDisp);
        } else {
            // Logged out, the view is set to !isTop, the state before the requested change, so a
            // switch already flipped to isTop is put back. The failure text is then shown.
            mView.setTop(!isTop);
            mView.showError(mView.getAppContext().getString(R.string.chatting_detail_set_top_fail));
        }
    }

    @Override
    public void setMuteNotice(String groupId, boolean isMuteNotice) {
        XLog.i(TAG, "groupId:" + groupId + " isMuteNotice" + isMuteNotice);
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            Disposable setTopDisp = IMSessionProxy.getInstance().setDistub(groupId,
                    SessionType.GROUP,
                    isMuteNotice)
                    .compose(TbRxUtils.singleSchedulers(TAG))
                    .subscribe(
                            aBoolean -> {
                                if (aBoolean) {
                                    // After the server accepts, the view is updated first and then
                                    // the local conversation's disturb flag. Failures reuse the
                                    // set-top failure string.
                                    mView.setMuteNotice(isMuteNotice);
                                    conversationUserCase.updateDisturb(groupId, isMuteNotice);
                                } else {
                                    mView.showError(mView.getAppContext().getString(R.string.chatting_detail_set_top_fail));
                                }
                            }, throwable -> {
                                mView.showError(mView.getAppContext().getString(R.string.chatting_detail_set_top_fail));
                                XLog.e(TAG, throwable);
                            }
                    );
            compositeDisposable.add(setTopDisp);

        } else {
            // As with pinning, a logged-out attempt puts the view back to !isMuteNotice before
            // showing the failure text.
            mView.setMuteNotice(!isMuteNotice);
            mView.showError(mView.getAppContext().getString(R.string.chatting_detail_set_top_fail));
        }


    }

    @Override
    public void insertConversation(Conversation conversation) {
        // Fire-and-forget insert; the result is ignored but the subscription is tracked for
        // unregister.
        Disposable conversationDisp =
                conversationUserCase.insertConversation(conversation).subscribe();

        compositeDisposable.add(conversationDisp);
    }
}
