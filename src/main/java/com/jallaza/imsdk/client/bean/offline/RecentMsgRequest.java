/*
 * Socket request body for fetching recent messages. Lombok adds accessors and includes the
 * SocketSendBaseBean fields in equality and toString.
 */
package com.jallaza.imsdk.client.bean.offline;

import com.jallaza.imsdk.client.bean.SocketSendBaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description:    请求最近消息内容
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class RecentMsgRequest extends SocketSendBaseBean {

    private long lastMsgTime;  // 最后一条消息的时间戳
    private long loginTime;    // 登录时间戳
    /**
     * Holds the raw int code, while SIMRecentMsgRequest holds a SIMRecentQueryType; value() and
     * getType convert between the two.
     */
    private int queryType;     // 本地最新的消息类型
    private long tId;          // 传大一点的值就可以了，相当于当前时间戳+1天之后的时间戳（毫秒数）
}
