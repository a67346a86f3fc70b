package com.jallaza.im.data.persistence;

import com.jallaza.im.ui.group.bean.FuzzyMessageBean;

import java.util.List;
import java.util.Map;

/**
 * Storage operations for Message rows. Parameters named appKey, appkey or sessionId all take the
 * session id, the value kept in Message.sessionId. Single-row lookups and updates pair that id
 * with messageId, the same key Message.equals compares.
 */
public interface MessageDao {
    /**
     * 获取图片消息
     */
    List<Message> queryPictureMessages(String sessionId);

    /**
     * 获取小于timestamp之前的数据，根据limit条数进行截取
     */
    List<Message> queryMessageBefore(String sessionId, long timestamp, int limit);

    /**
     * 查询指定时间内的消息
     *
     * @param start 起始时间
     * @param end   结束时间
     */
    List<Message> queryMessagesBetween(String sessionId, long start, long end);


    /**
     * 获取指定类型的消息
     */
    List<Message> getMessagesByType(String sessionId, int msgType);

    int getValidMessageCnt(String sessionId);

    /**
     * 获取最前一条显示状态下的消息
     */
    Message getOldestValidMessage(String sessionId);

    /**
     * 以给定的messageId的消息为界，获取限制条数以内的消息
     *
     * @param boxtype      消息分类
     * @param limit        查询条数
     * @param anchorMsg    分割界限的消息
     * @param includeAnchor 是否包含锚点消息
     */
    List<Message> queryMessages(String sessionId, int boxtype, int limit, Message anchorMsg, boolean includeAnchor);

    /**
     * 根据聊天记录分类取出指定记录,appKey为会话名称
     *
     * @param appKey  会话名称(消息体sessionId)
     * @param boxType 消息分类
     */
    Message queryMessageByBoxType(String appKey, int boxType);

    /**
     * 获取消息体
     *
     * @param appkey    会话名称
     * @param messageId 消息id
     */
    Message getMessageByMsgid(String appkey, String messageId);

    Message getMessageByMsgid(String appkey, String messageId,boolean needFilter);

    List<Message> getMessagesByMsgids(String appkey, List<String> messageIds);

    /**
     * 获取第一个满足的消息体
     */
    Message getFirstMessageByDate(String appKey, String createTime);

    /**
     * 对于有自定义消息id的场景，使用这个字段更新其状态，内容等
     *
     * @param appkey  会话id
     * @param uuid    自定义消息id
     * @return 查询到的消息体
     */
    Message getMessageByMsgUUID(String appkey, String uuid);

    /**
     * 根据blockID获取消息
     *
     * @param appkey  会话id
     * @param blockId 级联消息id
     */
    Message getMessageByMsgBlockID(String appkey, String blockId);

    /**
     * 消息体进行插入
     *
     * @return id
     */
    long insertMessage(Message message);

    int insertMessages(List<Message> messages);

    /**
     * 更新，根据messageid进行条件更新
     */
    int update(Message message);

    /**
     * 根据messageid进行更新
     *
     * @param appkey    会话名称
     * @param messageId 消息ID
     * @param state     更新的状态
     */
    int updateState(String appkey, String messageId, int state);

    /**
     * 更新圆点读状态
     */
    int updateMessage(String appkey, String messageId, int state);

    /**
     * updateMessage and updateState have overloads with identical parameter lists but are separate
     * operations, so choose by name, not by arguments.
     */
    int updateMessage(String appkey, String messageId, int state, String path, String url);

    /**
     * 通过发送消息接口更新消息状态
     */
    int updateMessageForSendSuccess(Message message);

    /**
     * Same parameter list as an updateMessage overload; it is a separate operation and is chosen
     * by name.
     */
    int updateState(String appkey, String messageId, int state, String path, String url);

    int updateMessage(String appkey, String messageId, int state, String path, String url, int duration);

    /**
     * 更新消息体状态，并保存路径（url）
     *
     * @param appkey      会话名称
     * @param messageId   消息ID
     * @param state       状态
     * @param path        存储路径
     * @param url         资源地址(服务器端）
     * @param uniqueMsgID 用户的自定义ID
     */
    int updateState(String appkey, String messageId, int state, String path, String url, String uniqueMsgID);

    /**
     * 更新消息的已读比例
     */
    int updateReadPercent(String appKey, String messageId, String readPercent);

    /**
     * 获取与sender之间的消息体
     *
     * @param appkey 会话名称
     */
    List<Message> getMessagesByMember(String appkey, String sender, int limit, long messageTime);

    /**
     * 获取與sender之間的消息體和与自己之間的消息體
     *
     * @param appkey 会话名称
     */
    List<Message> getMessagesByMember(String appkey, String sender);

    /**
     * 获取与member之间的最新消息体
     *
     * @param appkey 会话名称
     */
    Message getLastestMessage(String appkey, String member);

    /**
     * 将部分发送中的变为发送失败
     */
    void finishFetchHistory(String appKey);

    /**
     * 判断是不是最后一条消息
     */
    boolean isLastMessage(String appKey, String messageID);

    /**
     * 更新红包消息的状态
     */
    long updateRedPacketState(String appKey, String messageID);

    /**
     * 刪除消息
     */
    int deleteMessage(Message... messageList);

    /**
     * Takes a session id instead of messages, unlike the varargs deleteMessage.
     */
    int deleteMessage(String appKey);

    /**
     * 释放数据库文件
     */
    void release();

    /**
     * 获取最新的多个（>0）消息，最后一个为锚点，查询消息到这个锚点的必然存在，保证逻辑连续性
     *
     * @param boxType    消息分类
     * @param includePri 是否包含不可见的消息
     */
    List<Message> queryValidMessagesToLocation(String appKey, String boxType, boolean includePri);

    /**
     * 获取与当前消息体时间最近的有效消息体
     */
    Message queryValidHeaderMessage(String appkey);

    /**
     * 检查是否锚点消息体可用
     *
     * @return true:可用
     */
    boolean isAnchorMessageValid(String appKey, String messageId);

    List<Message> queryAllMessages(String sessionId);

    /**
     * 更新读消息的状态
     */
    int updateReadState(String appkey, List<String> msgList);

    /**
     * 更新消息是否被读的标志位
     *
     * @param readMsgId 多个用","分割
     */
    int updateReadMsgId(String appkey, String messageId, String readMsgId);


    /**
     * 更新回复数量
     */
    int updateReplyCnt(String sessionId, String messageID, int replyCnt);


    /**
     * 查询消息是否被读过
     *
     * @param appkey    会话id
     * @return true 是已读过
     */
    boolean hasReaded(String appkey, String messageId, int boxType);

    int updateReplyMessage(String sessionId, String messageId, Message message);

    /**
     * 更新消息的撤回状态
     */
    int updateRevokeState(Message message, long orgCreateTime);

    /**
     * 根据年月日获取消息总数目
     */
    List<Map<String,Integer>> getNumberPerDay(String appKey);

    /**
     * The second int here is a boxType, unlike the msgType taken by the two-argument
     * getMessagesByType. limit and receiveTime bound and page the result.
     */
    List<Message> getMessagesByType(String appKey, int boxType, int limit, long receiveTime);

    /**
     * Paged search: at most limit rows, bounded by receiveTime. The overloads that take only
     * appKey and key carry no limit.
     */
    List<Message> getFuzzyMessageList(String appKey, String key, int limit, long receiveTime);

    List<Message> getFuzzyMemberAndMessageList(String appKey, String key, int limit, long receiveTime);

    List<Message> getFuzzyMessageList(String appKey, String key);

    List<Message> getFuzzyMemberAndMessageList(String appKey, String key);

    /**
     * Searches by key alone, with no session id, and returns FuzzyMessageBean rows instead of
     * messages.
     */
    List<FuzzyMessageBean> getFuzzyMessagesInfo(String key);

    int updateSign(String sessionId,String messageId,boolean isSign,String reader);

    /**
     * Also takes only a session id, like deleteMessage(String), so choose between the two by name.
     */
    int deleteLocalMessage(String sessionId);
}
