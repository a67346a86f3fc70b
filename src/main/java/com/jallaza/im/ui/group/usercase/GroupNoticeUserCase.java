/*
 * Applies incoming group notices to local data: toggles, member changes, removals, kicks,
 * dismissals, role changes and quits. Each notice updates or deletes the group row, its member
 * rows, its messages and its conversation through the fields' data sources and use cases. Message
 * deletion runs asynchronously on io, and only after it finishes is a ChatInvalidInfo with the
 * matching reason emitted on the main thread through ChatInvalidMonitor. Group and member rows are
 * deleted synchronously right after that subscription starts. Role changes and other members
 * quitting only trigger a group info resync.
 */
package com.jallaza.im.ui.group.usercase;

import android.content.Context;

import com.jallaza.im.common.utils.GroupNoticeUtil;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.ChatInvalidInfo;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.threadpool.CommonThreadPool;
import com.jallaza.im.ui.chatting.usercase.ChatInvalidMonitor;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class GroupNoticeUserCase {


    private static final String TAG = "GroupNoticeUserCase";
    private GroupUserCase groupUserCase = new GroupUserCase();   // 群消息数据库
    private GroupMemberUserCase groupMemberUserCase = new GroupMemberUserCase(); // 群成员数据库
    private MessageDataSource messageDataSource = new LocalMessageDataSource(); // 消息数据库 ，仅仅在被踢和退群/解散群的时候使用
    private ConversationDataSource mConversationDataSource = new LocalConversationDataSource();// 会话数据库


    public GroupNoticeUserCase(Context context) {

    }


    public void groupChange(String groupId){
        doGroupChangeNotice(groupId);
    }

    /**
     * The subscription is not kept, so it runs to completion and only logs the outcome or error.
     */
    public void doAtAllToggle(String groupId, int toggle) {

        groupUserCase.updateAtallToggle(groupId, toggle)
                .subscribe(b -> XLog.i(TAG, "doAtAllToggle " + toggle + " " + b),
                        e -> XLog.e(TAG, "doAtAllToggle err:" + e.getMessage()));
    }

    /**
     * Same pattern as doAtAllToggle, applied to the invite toggle.
     */
    public void doInviteToggle(String groupId, int toggle) {

        groupUserCase.updateInviteToggle(groupId, toggle)
                .subscribe(b -> XLog.i(TAG, "doInviteToggle " + toggle + " " + b),
                        e -> XLog.e(TAG, "doInviteToggle err:" + e.getMessage()));
    }

    // 群成员变更消息
    // 全量更新 先删除,再插入
    public void doMemberChangeNotice(String groupId) {
        // 从服务器同步群成员
        XLog.d(TAG,"[doMemberChangeNotice]"+ groupId);
        // syncGroupMemberRx delivers on the main thread. Moving to the common thread pool here
        // makes the delete and insert run off the main thread.
        groupMemberUserCase.syncGroupMemberRx(groupId)
                .observeOn(Schedulers.from(
                        CommonThreadPool.getInstance().getExecutors()))
                .subscribe(pair -> {
                    List<GroupMember> list = pair.second;
                    // syncGroupMember only emits true, so every received list replaces the stored
                    // members: the delete runs first, then the insert.
                    if(pair.first) {
                        groupMemberUserCase.deleteGroupMembers(groupId);
                        groupMemberUserCase.insertGroupMembersFromSdk(list);
                    }
                }, XLog::e);
    }

    // 群信息变化
    public void doGroupChangeNotice(String groupId) {

        groupUserCase.syncGroupInfo(groupId);
    }

    // 删除成员通知
    public void doRemoveMemberNotice(String groupId, List<String> accounts) {

        Group g = groupUserCase.getGroupById(groupId);
        // The stored count drops by the number of removed accounts, clamped at zero. For example,
        // num 3 with 5 accounts stores 0, and num 10 with 2 accounts stores 8.
        groupUserCase.updateGroupMemberCnt(groupId,Math.max(0,g.getNum()-accounts.size()));
        groupMemberUserCase.deleteGroupMembers(groupId, accounts);
    }

    // 群被踢通知
    public void doOnKickNotice(String groupId) {
        XLog.i(TAG, "doOnKickNotice");
        // The conversation is kept but marked invalid with code 2. The dismiss-by-others path uses
        // 1.
        mConversationDataSource.updateInvalid(2,groupId);
        // The invalid event is emitted only after messages are deleted, while the group and member
        // rows below are deleted immediately.
        messageDataSource.deleteMessageRx(groupId) // 耗时操作
                .subscribeOn(Schedulers.io("GNUC-kick"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    XLog.i(TAG, "doOnKickNotice" + integer);
                    ChatInvalidInfo info = new ChatInvalidInfo(ChatInvalidInfo.Reason.GROUP_KICKED, groupId);
                    ChatInvalidMonitor.getInstance().emit(info);
                }, e -> XLog.e(TAG, e));
        groupUserCase.deleteGroup(groupId);
        groupMemberUserCase.deleteGroupMembers(groupId);
    }

    // 他人解散群通知
    public void doOtherDismissNotice(String groupId) {
        mConversationDataSource.updateInvalid(1,groupId);
        // Same flow as a kick, but without an error handler and with the GROUP_DISMISS reason.
        messageDataSource.deleteMessageRx(groupId).subscribeOn(Schedulers.io("GNUC-dsmss1"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    ChatInvalidInfo info = new ChatInvalidInfo(ChatInvalidInfo.Reason.GROUP_DISMISS, groupId);
                    ChatInvalidMonitor.getInstance().emit(info);
                });
        groupUserCase.deleteGroup(groupId);
        groupMemberUserCase.deleteGroupMembers(groupId);
    }

    // 本人解散群通知
    public void doDismissNotice(String groupId) {
        // When the user dismisses the group, the conversation is deleted outright instead of being
        // marked invalid.
        mConversationDataSource.deleteConversation(groupId);
        messageDataSource.deleteMessageRx(groupId).subscribeOn(Schedulers.io("GNUC-dsmss2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    ChatInvalidInfo info = new ChatInvalidInfo(ChatInvalidInfo.Reason.MY_PC_GROUP_DISMISS, groupId);
                    ChatInvalidMonitor.getInstance().emit(info);
                }, e -> XLog.e(TAG, e));
        groupUserCase.deleteGroup(groupId);
        groupMemberUserCase.deleteGroupMembers(groupId);
    }

    // 改变群管理者通知
    public void doChangeMemberRole(String groupId) {

        // A role change is handled by resyncing the whole group info.
        doGroupChangeNotice(groupId);

    }

    // 退群通知
    public void doQuitNotice(String groupId, String account) {

        // Another member quitting only resyncs group info. The current user quitting removes the
        // conversation, messages, group and members, as in a self dismissal.
        if (!GroupNoticeUtil.isMe(account)) {
            XLog.i(TAG, "!isMe");
            doGroupChangeNotice(groupId);
        } else {
            XLog.i(TAG, "doQuitNotice");
            mConversationDataSource.deleteConversation(groupId);
            messageDataSource.deleteMessageRx(groupId).subscribeOn(Schedulers.io("GNUC-quit"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        ChatInvalidInfo info = new ChatInvalidInfo(ChatInvalidInfo.Reason.MY_PC_GROUP_QUIT, groupId);
                        ChatInvalidMonitor.getInstance().emit(info);
                    }, e -> XLog.e(TAG, e));
            groupUserCase.deleteGroup(groupId);
            groupMemberUserCase.deleteGroupMembers(groupId);
        }
        
    }







}
