package com.jallaza.imsdk.client.bean.message.elem.off;

import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;

import lombok.Data;

/**
 * 获取历史消息的参数对象。
 * 正想连续堆叠， 反向连续堆叠。
 * 按位置
 */
@Data
public class SIMOffMsgParam {
    // 会话Id
    String sessionId;

    // 会话类型
    SIMSessionType sessionType;

    // 会话密级
    SIMSecType securityType;

    //开始消息ID
    String msgId;

    // 行数
    int rows;

    // 加载消息方向
    SIMOffDirect direct;

}
