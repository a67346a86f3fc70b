/*
 * A Lombok @Data bean for one chat message, with generated getters, setters, equals, hashCode and
 * toString, meant to be read and written by Gson. Its enum fields are written as the numeric
 * strings in their @SerializedName tags, and reply details sit in the nested Domain and Reply
 * classes. Two fields hold non-zero defaults, set when the object is built.
 */
package com.jallaza.imsdk.client.bean.message;

import com.jallaza.imsdk.client.bean.BaseBean;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.push.SIMOfflinePushInfo;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * im 消息
 */
@Data
public class SIMMessage {

    private int command;

    private String sessionId;

    /**
     * Each new instance gets its own id from BaseBean.getUUId(). Gson calls the no-arg
     * constructor, so JSON without msgId keeps this generated id, and JSON with msgId replaces it.
     */
    private String msgId = BaseBean.getUUId();

    private SIMMsgType msgType;

    private SIMElem elem;

    private long packetTime;

    private String sender;

    private String receiver;

    private SIMSessionType chatType;

    private SIMSecType securityType;

    private Domain domain;

    private SIMChannelType channelType;

    /**
     * 透传域
     *
     */
    @Data
    public static class Reply{
        private String ancestor;
        private String replyId;
        /**
         * "abstract" is a Java keyword and can't name a field, so the JSON key is mapped onto
         * summary.
         */
        @SerializedName("abstract")
        private String summary;
    }
	/**
	 * Holds the reply details under the JSON key "reply". The whole domain field may be null when
	 * no domain is set.
	 */
	@Data
    public static class Domain{
        private Reply reply;
    }

    private boolean sign;

    private String signUser;

    private long signDate;

    private String signUserName;

    /**
     * Defaults to true, so JSON that omits the key leaves offline push on.
     */
    private boolean offlinePush = true;

    private boolean delFlag;

    private boolean priDelFlag;

    private String senderName;

    private long tId;

    private boolean cross;

    private int groupType;

    private int varStatus;

    private SIMOfflinePushInfo offlinePushInfo;

    private int replyCount;

    //  readed表示这条sim消息对应的服务端消息 我是否已经读过
    private boolean readed;

    //  pReaded 表示这条sim消息对应的服务端消息 有多少群成员读过 包括 我 没包括群主
    private int pReaded;

    //  参与 readed 计算的群成员总数 ， 包括 群主 和 我
    private int pAll;

    private boolean redDarkenFlag;

}
