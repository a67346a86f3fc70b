package com.jallaza.imsdk.client.bean.message;

import com.jallaza.imsdk.client.bean.BaseBean;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 消息实体类
 */

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class Message extends BaseBean {

    /**
     * 用户标识
     */
    private String userId;
    /**
     * 用户签名
     */
    private String userSig;
    /**
     * 终端类型标识
     */
    private int terminal;
    /**
     * 应用标识ID
     */
    private String appId;
    /**
     * 消息体
     */
    private String message;
    /**
     * 消息类型标识
     */
    private int msgType;
    /**
     * 消息发送时间
     */
    private long time;
    /**
     * 消息发送者
     */
    private String sender;
    /**
     * 消息接收者
     */
    private String receiver;
    /**
     * 会话类型标识
     */
    private int chatType;
    /**
     * 密级
     */
    private int securityType;
    /**
     * 域标识
     */
    private String domain;

    /**
     * 标记是否需要签收
     */
    private boolean sign;
    /**
     * 签收人id
     */
    private String signUser;
    /**
     * 签收时间
     */
    private long signDate;
    /**
     * 签收人姓名
     */
    private String signUserName;

    /**
     * 标记是否需要离线推送,默认是true
     */
    private boolean offlinePush = true;
    /**
     * 离线推送消息
     */
    private String offlinePushInfo;


    /**
     * 是否群解散
     */
    private boolean delFlag;
    /**
     * 是否被踢（用户）
     */
    private boolean priDelFlag;

    /**
     * 消息sender名字
     */
    private String senderName;
    /**
     * 群消息状态
     */
    private int varStatus;
    /**
     * 群聊消息被回复次数
     */
    private int replyCount;
    /**
     * 当前消息是否已读
     */
    private boolean readed;
    /**
     * 群组已读人数
     */
    private int pReaded;
    /**
     * 群组人数
     */
    private int pAll;

    /**
     * 消息id
     */
    private long tId;

    /**
     * 分组类型
     */
    private int groupType;

    /**
     * true 跨域 else 域内
     */
    private boolean cross;

    /**
     * true 已读标红
     */
    private boolean redDarkenFlag;
}
