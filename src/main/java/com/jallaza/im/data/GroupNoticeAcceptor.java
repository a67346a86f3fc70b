/*
 * Declares one callback per kind of group notification, each receiving the raw SIMGroupTipsElem,
 * so an implementation handles each tip according to which method is called.
 */
package com.jallaza.im.data;

import com.jallaza.imsdk.client.bean.message.elem.group.SIMGroupTipsElem;

/**
 * Discription:处理群组通知接口
 */

public interface GroupNoticeAcceptor {

    //创建群
    void onCreate(SIMGroupTipsElem notifyMsg);

    //解散群
    void onDismiss(SIMGroupTipsElem notifyMsg);

    //入群
    void onJoin(SIMGroupTipsElem notifyMsg);

    //退群
    void onQuit(SIMGroupTipsElem notifyMsg);

    //被踢出群
    void onKicked(SIMGroupTipsElem notifyMsg);

    //其他成员被踢出群
    void onOtherKicked(SIMGroupTipsElem notifyMsg);

    //修改群资料
    void onModifyGroupInfo(SIMGroupTipsElem notifyMsg);

    //改变群权限
    void onChangeRole(SIMGroupTipsElem notifyMsg);

    /**
     * Receives the same raw tips element as the other callbacks; reading the toggle state from it
     * is left to the implementation.
     */
    void onInviteToggle(SIMGroupTipsElem notifyMsg);

    void onAtAllToggle(SIMGroupTipsElem notifyMsg);
}
