/*
 * Routes a group tips message to the matching callback of a GroupNoticeAcceptor supplied by the
 * caller. The lazily created singleton holds no other state. dispatch checks the acceptor first,
 * then the element type, then switches on the message type. Each handled type calls exactly one
 * callback with the element cast to SIMGroupTipsElem.
 */
package com.jallaza.im.data.remote.sdkproxy;

import com.jallaza.im.data.GroupNoticeAcceptor;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.group.SIMGroupTipsElem;
import com.briroza.platform.framework.utils.XLog;

/**
 * Description:群通知消息分发
 */


public class GroupNoticeDispatcher {
    private static final String TAG = "GroupNoticeDispatcher";


    private static GroupNoticeDispatcher sGroupNoticeDispatcher;

    /**
     * 获取单例
     *
     * @return GroupNoticeDispatcher
     */
    public synchronized static GroupNoticeDispatcher getInstance() {
        if (sGroupNoticeDispatcher == null) {
            sGroupNoticeDispatcher = new GroupNoticeDispatcher();
        }
        return sGroupNoticeDispatcher;
    }


    /**
     * 群提示消息的类型
     * 注意：此接口只对群提示消息有效，对其他类型消息无效
     *
     * @param message 收到的消息
     */
    public void dispatch(SIMMessage message, final GroupNoticeAcceptor groupNoticeAcceptor) {

        // A missing acceptor is logged as an error and the message is dropped.
        if (groupNoticeAcceptor == null) {
            XLog.e(TAG, "groupNoticeAcceptor == null");
            return;
        }

        SIMElem elem = message.getElem();
        // Any other element type, including null, returns without logging.
        if (!(elem instanceof SIMGroupTipsElem)) {
            return;
        }

        SIMGroupTipsElem groupTipsElem = (SIMGroupTipsElem) elem;

        XLog.i(TAG, "msgType:" + message.getMsgType());
        // SYSTEM_QUIT and GROUP_QUIT both reach onQuit, so the callback alone cannot tell them
        // apart.
        switch (message.getMsgType()) {
            case SYSTEM_DISBAND_GROUP:
                // 群解散
                groupNoticeAcceptor.onDismiss(groupTipsElem);
                break;
            case SYSTEM_REMOVED:
                // 被踢出群
                groupNoticeAcceptor.onKicked(groupTipsElem);
                break;
            case SYSTEM_QUIT:
                groupNoticeAcceptor.onQuit(groupTipsElem);
                break;
            case GROUP_CHANGE_ROLE:
                groupNoticeAcceptor.onChangeRole(groupTipsElem);
                break;
            case GROUP_JOIN:
            {
                groupNoticeAcceptor.onJoin(groupTipsElem);

                break;
            }
            case GROUP_REMOVE_MEMBER:
                groupNoticeAcceptor.onOtherKicked(groupTipsElem);
                break;
            case GROUP_MODIFY_GROUPINFO:   // 群资料变更
                groupNoticeAcceptor.onModifyGroupInfo(groupTipsElem);
                break;

            case GROUP_QUIT:
                groupNoticeAcceptor.onQuit(groupTipsElem);
                break;
            case GROUP_CREATE:
                groupNoticeAcceptor.onCreate(groupTipsElem);
                break;
            case GROUP_AT_TOGGLE:
                groupNoticeAcceptor.onAtAllToggle(groupTipsElem);
                break;
            case GROUP_INVITE_TOGGLE:
                groupNoticeAcceptor.onInviteToggle(groupTipsElem);
                break;
            default:
                // Types with no case are only logged as a warning, and no callback runs.
                XLog.w(TAG, "timElem.getType()：" + message.getMsgType());
                break;
        }


    }

}
