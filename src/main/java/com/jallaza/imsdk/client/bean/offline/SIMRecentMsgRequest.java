/*
 * Recent-message query parameters that hold the query type as an enum. Lombok adds accessors,
 * equality and toString.
 */
package com.jallaza.imsdk.client.bean.offline;

import lombok.Data;
import lombok.ToString;

/**
 * @Description:    用于查询最新消息的参数封装
 */
@Data
@ToString
public class SIMRecentMsgRequest {
    long lastMsgTime;  // 最后一条消息的时间戳
    long loginTime;    // 登录时间戳
    SIMRecentQueryType queryType;     // 本地最新的消息类型
    long tId;          // 传大一点的值就可以了，相当于当前时间戳+1天之后的时间戳（毫秒数）
}
