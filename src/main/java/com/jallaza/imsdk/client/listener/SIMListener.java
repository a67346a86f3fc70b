package com.jallaza.imsdk.client.listener;

import com.jallaza.imsdk.client.bean.custom.SIMCustomTip;
import com.jallaza.imsdk.client.bean.friend.tip.SIMSNSChangeInfo;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.offline.SIMRecentMsgPage;
import com.jallaza.imsdk.client.bean.session.SIMSessionTip;
import com.jallaza.imsdk.client.bean.system.SIMLoginTip;
import com.jallaza.imsdk.client.bean.system.SIMOffLineTip;

/**
 * 服务端推送的消息、通知监听
 */
public interface SIMListener {

    /**
     * 收到新消息
     */
    void onReceivedMessage(SIMMessage message);

    /**
     * 群提示消息
     */
    void onReceiveGroupTips(SIMMessage message);

    /**
     * 系统提示消息（解散、被移出、退群）
     */
    void onReceiveSystemTips(SIMMessage message);

    /**
     * 红包通知
     */
    void onReceiveRedpacket(SIMMessage message);

    /**
     * 多端已读同步
     */
    void onReadSYNMessage(SIMMessage message);

    /**
     * 已读回执
     */
    void onReadTipMessage(SIMMessage message);

    /**
     * 消息撤回
     */
    void onRevokeMessage(SIMMessage message);

    /**
     * 消息删除
     */
    void onDeleteMessage(SIMMessage message);

    /**
     * 消息标记/取消标记
     */
    void onSignMessage(SIMMessage message);

    /**
     * 消息回复数变化
     */
    void onReplyMessage(SIMMessage message);

    /**
     * 最近消息
     */
    void onReceiveRecentMessages(SIMRecentMsgPage page);

    /**
     * 被踢下线
     */
    void onReceiveKickOff(SIMOffLineTip offLineTip);

    /**
     * 多端登录提示
     */
    void onReceiveLoginTips(SIMLoginTip loginTip);

    /**
     * 会话变更提示
     */
    void onReceiveSessionTips(SIMSessionTip tips);

    /**
     * 关系链变更
     */
    void onReceiveSNSMessage(SIMSNSChangeInfo info);

    /**
     * 自定义通知
     */
    void onReceiveCustomTip(SIMCustomTip simCustomTip);
}
