package com.jallaza.imsdk.client.bean.session;

import android.text.TextUtils;

import com.jallaza.imsdk.client.bean.message.Message;
import com.jallaza.imsdk.client.bean.message.MsgUtil;
import com.jallaza.imsdk.client.bean.message.SIMChannelType;
import com.jallaza.imsdk.client.bean.message.SIMMessage;

import lombok.Data;

/**
 * 服务端会话记录
 */
@Data
public class SIMSession {
    /** 会话id */
    String sessionId;
    /** 会话名称 */
    String sessionName;
    /** 会话头像 */
    String avatar;
    /** 会话类型 */
    int sessionType;
    /** 密级 */
    int securityType;
    /** 群组类型 */
    int groupType;
    /** 是否置顶(1:置顶 0:未置顶) */
    int isTop;
    /** 置顶时间/ms */
    String toppingTime;
    /** 免打扰(1:开启 0:关闭) */
    int notDisturb;
    /** 会话状态 */
    int invalid;
    /** 是否显示 */
    int isShow;
    /** 稍后处理(1:是 0:否) */
    int isLaterDeal;
    /** 会话的密度等次 */
    int sessionLevel;
    /** 未读数 */
    int messageCount;
    /** 第一条未读消息id */
    String unreadFirstPacketId;
    /** 是否有人@我 */
    int isAt;
    /** 1 跨域 0 域内 */
    int cross;
    /** 最后一条消息 */
    Message lastMsg;

    public long getToppingTimeLong() {
        return TextUtils.isEmpty(toppingTime) ? 0L : Long.parseLong(toppingTime);
    }

    /**
     * 最后一条消息转成 SIMMessage，没有时为 null
     */
    public SIMMessage getLashSIMMsg() {
        if (lastMsg == null) {
            return null;
        }
        SIMMessage simMessage = new SIMMessage();
        MsgUtil.convert(lastMsg, simMessage, SIMChannelType.HISTORY);
        return simMessage;
    }
}
