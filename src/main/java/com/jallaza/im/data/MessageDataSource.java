package com.jallaza.im.data;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.group.bean.FuzzyMessageBean;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * Storage contract for chat messages, one table per session. Implemented by
 * LocalMessageDataSource.
 */
public interface MessageDataSource {

    Single<Integer> deleteMessageRx(String sessionId);

    int deleteMessage(String sessionId);

    int deleteMessage(Message... messages);

    int deleteLocalMessage(String sessionId);

    long insertMessage(Message message);

    int insertMessages(List<Message> list);

    List<Message> queryMessages(String sessionId, int fromBox, int offset, Message message, boolean b);

    List<Message> queryMessagesBetween(String id, long startTime, long endTime);

    List<Message> queryMessageBefore(String id, long startTime, int count);

    List<Message> queryAllMessages(String id);

    Message queryValidHeaderMessage(String sessionId);

    Message queryMessageByBoxType(String id, int boxtype);

    Message getMessageByMsgid(String sessionId, String msgid);

    Message getMessageByMsgid(String sessionId, String msgId, boolean containSystem);

    List<Message> queryValidMessagesToLocation(String id, String msgId, boolean containSystem);

    List<Message> getMessagesByMsgids(String id, List<String> msgIds);

    Message getOldestValidMessage(String id);

    Message getLastestMessage(String id, String containSystem);

    int getValidMessageCnt(String id);

    Message getMessageByMsgUUID(String sessionId, String messageUUID);

    Message getMessageByMsgBlockID(String sessionId, String msgBlockID);

    void finishFetchHistory(String sessionId);

    Maybe<List<Message>> queryPictureMessages(String sessionId);

    Observable<List<FuzzyMessageBean>> getFuzzyMessagesInfo(String sessionId);

    Observable<List<Message>> getFuzzyMessageList(String sessionId, String info);

    void updateImageMsg(String id, String messageId, int state, String customerData, String thumbnailPath);

    int updateReadState(String sessionId, List<String> msgIds);

    int updateReadPercent(String sessionId, String msgId, String readPercent);

    int updateSign(String sessionId, String msgId, boolean isFavorite, String favoriteTime);

    int updateReplyCnt(String sessionId, String msgId, int replyCnt);

    boolean isAnchorMessageValid(String sessionId, String msgId);

    int updateReadMsgId(String sessionId, String msgId, String readMsgId);

    void updateRevokeState(String sessionId, String msgId, long msgReceivedTime);

    boolean isLastMsg(String sessionId, String msgId);

    boolean hasReaded(String sessionId, String msgId, int ownerBosType);

    int updateStateByMsgId(String sessionId, String msgId, int boxType);

    int updateMessageForVoice(Message message);

    int updateMessage(Message message);

    int updateReplyMessage(String sessionId, String msgId, Message replyMessage);

    int updateState(String id, String msgId, int state, String extra, String originLocalPath);

    int updateState(String sessionId, String msgId, int state, String customerData, String localFile, String mediaFile);

    int updateState(String sessionId, String msgId, int state);

    int updateMessageForSendSuccess(Message message);

    Single<List<Message>> getFuzzyMemberAndMessageList(String sessionId, String info);

    Single<List<Message>> getMessagesByMember(String sessionId, String memberId);

    Single<List<Message>> getMessagesByType(String sessionId, int msgType);

    Observable<List<Map<String, Integer>>> getNumberPerDay(String sessionId);

    Observable<Message> getFirstMessageByDate(String sessionId, String date);

    long updateRedPacketState(String sessionId, String msgId);
}
