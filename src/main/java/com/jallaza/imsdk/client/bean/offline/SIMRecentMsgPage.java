/*
 * One page of recent messages, with the timestamp of the page's last message, a flag marking the
 * final page, and the query type and tId it belongs to. Lombok adds the accessors.
 */
package com.jallaza.imsdk.client.bean.offline;

import com.jallaza.imsdk.client.bean.message.SIMMessage;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * @Description:    分页返回最新消息
 */
@Data
@ToString
public class SIMRecentMsgPage {
    List<SIMMessage> messageList;  //消息内容
    long lastMsgTime;   // 本页最后一条消息的时间戳
    boolean lastPage;   // 是否是最后一页
    SIMRecentQueryType queryType;  // 消息类型（单聊的都在一起，群聊的也都在一起）
    long tId;     //  传大一点的值就可以了，相当于当前时间戳+1天之后的时间戳（毫秒数）

}
