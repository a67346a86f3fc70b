/*
 * Applies group system notices to local group data. Each received message gets a fresh anonymous
 * GroupNoticeAcceptor, and GroupNoticeDispatcher calls the one callback that matches the message
 * type. Each callback forwards the group id, plus any operator, member or toggle detail, to the
 * GroupNoticeUserCase built from the constructor's context.
 */
package com.jallaza.im.data.remote.sdkproxy;

import android.content.Context;

import com.jallaza.im.common.utils.GroupNoticeUtil;
import com.jallaza.im.data.GroupNoticeAcceptor;
import com.jallaza.im.ui.group.usercase.GroupNoticeUserCase;
import com.jallaza.imsdk.client.bean.group.tip.SIMGroupTipsForMember;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.elem.group.SIMGroupTipsElem;
import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:群组系统通知消息的接收处理
 */


public class GroupNoticeReceiver {
    private static final String TAG = "GroupNoticeReceiver";

    private GroupNoticeUserCase groupNoticeUserCase;

    public GroupNoticeReceiver(Context context) {
        groupNoticeUserCase = new GroupNoticeUserCase(context);
    }


    /**
     * 处理群组系统通知消息
     *
     * @param message 消息
     */
    public void receiveGroupNoticeMsg(SIMMessage message) {
        // 由dispatcher统一分发
        GroupNoticeDispatcher.getInstance().dispatch(message, new GroupNoticeAcceptor() {
            @Override
            public void onDismiss(SIMGroupTipsElem elem) {

                // Whether the operator is the current user chooses between doDismissNotice and
                // doOtherDismissNotice for the same group.
                if (GroupNoticeUtil.isMe(elem.getOpUserAccount())) {
                    groupNoticeUserCase.doDismissNotice(elem.getGroupId());
                } else {
                    groupNoticeUserCase.doOtherDismissNotice(elem.getGroupId());
                }

            }

            @Override
            public void onJoin(SIMGroupTipsElem elem) {
                // 用户被加入群组，或者申请加入群组通过
                XLog.i(TAG, "onJoin");
                // Joining and creation both lead to the same groupChange call.
                groupNoticeUserCase.groupChange(elem.getGroupId());
            }

            @Override
            public void onOtherKicked(SIMGroupTipsElem elem) {
                XLog.i(TAG, "onOtherKicked");
                List<SIMGroupTipsForMember> members = elem.getMembers();
                // A null or empty member list ends here without any user case call.
                if (members == null || members.size() <= 0)
                    return;

                List<String> userIds = new ArrayList<>();
                for (SIMGroupTipsForMember groupTipsForMember : members) {
                    // Only the account ids of the removed members are passed on, in list order.
                    userIds.add(groupTipsForMember.getAccount());
                }

                groupNoticeUserCase.doRemoveMemberNotice(elem.getGroupId(), userIds);
            }

            @Override
            public void onKicked(SIMGroupTipsElem elem) {
                groupNoticeUserCase.doOnKickNotice(elem.getGroupId());
            }

            @Override
            public void onModifyGroupInfo(SIMGroupTipsElem elem) {
                // 群资料变更
                XLog.i(TAG, "onModifyGroupInfo");
                groupNoticeUserCase.doGroupChangeNotice(elem.getGroupId());
            }

            @Override
            public void onChangeRole(SIMGroupTipsElem elem) {
                // 成员角色变更
                groupNoticeUserCase.doChangeMemberRole(elem.getGroupId());
            }

            // Both quit types from the dispatcher end here. The operator account tells the user
            // case who left.
            @Override
            public void onQuit(SIMGroupTipsElem elem) {
                // 成员退群
                groupNoticeUserCase.doQuitNotice(elem.getGroupId(), elem.getOpUserAccount());
            }

            @Override
            public void onCreate(SIMGroupTipsElem elem) {
                groupNoticeUserCase.groupChange(elem.getGroupId());
            }

            @Override
            public void onAtAllToggle(SIMGroupTipsElem elem) {
                // The element's toggle value is passed as it is, and the invite toggle below does
                // the same.
                groupNoticeUserCase.doAtAllToggle(elem.getGroupId(),elem.getToggle());
            }

            @Override
            public void onInviteToggle(SIMGroupTipsElem elem) {
                groupNoticeUserCase.doInviteToggle(elem.getGroupId(),elem.getToggle());
            }

        });





    }

}
