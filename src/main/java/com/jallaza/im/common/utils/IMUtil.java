/*
 * Converts the IM SDK's session, message and group beans into the app's local Conversation,
 * Message, Group, GroupMember and GroupEvent records, and classifies session ids by their leading
 * prefix. createConversation and updateConversation fold an incoming or sent message into a
 * conversation row, choosing an unread count and a preview snippet from the message type.
 * getConversationFromSIMSession merges an SDK session with the locally stored row and its last
 * message. The synchronized methods all lock IMUtil.class, so conversation creation, updating and
 * subscription-box building never interleave; the other helpers take no lock. Several checks read
 * global state: the open chat session, the logged-in user and calibrated server time.
 */
package com.jallaza.im.common.utils;

import android.text.TextUtils;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.common.SessionCountManager;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.NoticeMessage;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.data.persistence.SearchGroupResult;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.base.route.forward.TodoBean;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.entities.javabean.CustomNoticeInfoBean;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.imsdk.client.bean.group.SIMGroupInfo;
import com.jallaza.imsdk.client.bean.group.SIMGroupMember;
import com.jallaza.imsdk.client.bean.group.SIMSearchGroupInfo;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.jallaza.imsdk.client.bean.session.SIMSession;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IMUtil {
    private static final String TAG = "IMUtil";
    /**
     * Session id prefixes. isP2P, isSubscribe and isServer upper-case the id before testing it, so
     * "a_12" matches the "A" prefix in those methods.
     */
    public static final String TAG_P2P_PREFIX = "A";
    public static final String TAG_SUBSCRIBE_PREFIX = "C";
    public static final String TAG_SERVER_PREFIX = "D";
    public static final String TAG_SYSTEM_SERVER_PREFIX = "E";
    public static final String TAG_GROUP_PREFIX = "227";
    public static final String TAG_AT_PREFIX = "@";
    public static final String TAG_NOTICE_ROBOT_PREFIX = "Z";

    private static final int CREATE_TIME_LENGTH = 13;

    /**
     * Created once at class load and shared; only getConversationFromSIMSession reads them, to
     * fetch the stored conversation and its last message.
     */
    private static LocalConversationDataSource conversationDataSource=new LocalConversationDataSource();
    private static MessageDataSource messageDataSource=new LocalMessageDataSource();
    /**
     * 获取文件类型
     * @param path
     * @return
     */
    public static SIMFileFormat getFileFormat(String path){

        // ChatFileTypeUtil first classifies the path, and SIMFileFormat.getType maps that result
        // onto the SDK's file format.
        return SIMFileFormat.getType(ChatFileTypeUtil.getFileType(path));
    }

    /**
     * 获取提醒名称
     * @param userId
     * @return
     */
    public static String getDisplayName(String userId){
        // Starts empty, so any path that finds no usable name falls through to returning the raw
        // userId.
        String name="";

        //若是内部员工，则获取备注和显示名字
        if(UserTypeUtil.isGeelyUser(userId)){
            UserInfo userInfo= UserManager.getInstance().getUserByImNo(userId);
            if (userInfo != null){
                name= PetNameUtils.showName(userInfo.getPetName(),userInfo.getDisplayName());
            }
        }
        if(!TextUtils.isEmpty(name)){
            return name;
        }
        return userId;
    }

    /**
     * 创建会话
     * @param message
     * @return
     */
    public synchronized static Conversation createConversation(Message message){
        // Builds a fresh row from one message. boxType 1 is treated as incoming: the contact is
        // the sender and unread depends on varStatus. Any other boxType is outgoing: the contact
        // is the recipient, or the session id when no recipient is set, and unread is 0. Example:
        // an incoming message with varStatus 0 gives unread 1, and varStatus 7 gives 0 plus a
        // warning log.
        Conversation conversation= new Conversation();
        conversation.setSessionId(message.getSessionId());
        // The session type comes from the id prefix through getSessionType, not from a field of
        // the message.
        conversation.setSessionType(getSessionType(message.getSessionId()).getValue());
        conversation.setDateTime(message.getCreateTime());
        if(message.getBoxType()==1){
            conversation.setContactId(message.getSender());
            // 0 未读 1 已读
            if (message.getVarStatus() == 0)
                conversation.setUnreadCount(1);
            else if (message.getVarStatus() == 1)
                conversation.setUnreadCount(0);
            else {
                conversation.setUnreadCount(0);
                XLog.w(TAG,"[createConversation]varStatus:"+message.getVarStatus());
            }
        }else {
            if(TextUtils.isEmpty(message.getTo())){
                conversation.setContactId(message.getSessionId());
            }else {
                conversation.setContactId(message.getTo());
            }
            conversation.setUnreadCount(0);
        }
        conversation.setNotice("1");
        conversation.setIsAt(message.getIsAt());
        conversation.setMessageType(message.getMsgType());
        conversation.setCustomerData(message.getCustomerData());
        conversation.setBoxType(message.getBoxType());
        conversation.setSendStatus(message.getState());
        conversation.setLastMsgId(message.getMessageId());
        // Starts at -1; getConversationFromSIMSession later replaces it with the SDK session's
        // level.
        conversation.setSessionLevel(-1);

        // Snippet by type: 1012 shows the raw customerData; 5 and 10034 show the file name, left
        // unset when there is no FileInfo; the five JSON card types show data.title when it is
        // present and non-empty; every other type shows the body.
        if(message.getMsgType()== 1012){
            conversation.setSnippet(message.getCustomerData());
            //文件、文件夹
        }else if(message.getMsgType()==5 ||message.getMsgType()==10034){
            FileInfo file = message.getFileInfo();
            if (file != null)
                conversation.setSnippet(file.getFileName());
        }else if (message.getMsgType()== 10001
                || message.getMsgType()==10002
                || message.getMsgType()==10014
                || message.getMsgType()==10006
                || message.getMsgType()==10011
        ){
            // customerData must be a JSON object here. Malformed text or a non-object value makes
            // the Gson call throw, and the exception propagates to the caller.
            JsonObject boj = new JsonParser().parse(message.getCustomerData()).getAsJsonObject();
            if (boj.has("data")) {
                JsonObject data = boj.get("data").getAsJsonObject();
                if (data.has("title")) {
                    String text = data.get("title").getAsString();
                    if (!TextUtils.isEmpty(text)) {
                        conversation.setSnippet(text);
                    }
                }
            }

        }else {
            conversation.setSnippet(message.getBody());
        }
        // Runs after the snippet choice, so type 10009 keeps the body as its snippet. Only
        // noticeType 2 touches the videoCall flag: status 1 sets it, status 2 clears it, and other
        // statuses leave it unchanged.
        if (message.getMsgType()==10009){
            BaseBean<CustomNoticeInfoBean> noticeBean= BaseBean.fromMessage(message,CustomNoticeInfoBean.class);
            if (noticeBean!=null && noticeBean.getData()!=null){
                int noticeType=noticeBean.getData().getNoticeType();
                int status=noticeBean.getData().getStatus();
                if (noticeType==2){
                    if (status==1){
                        conversation.setVideoCall(true);
                    } else if (status==2){
                        conversation.setVideoCall(false);
                    }
                }
            }
        }
        return conversation;
    }

    /**
     * 获取定阅箱
     * @param old
     * @param subscribe
     * @return
     */
    public synchronized static Conversation getSubsbox(Conversation old, Conversation subscribe) {
        return getSubsbox(old, subscribe, true);
    }

    /**
     * 获取定阅箱
     * @param old
     * @param subscribe
     * @param updateUnreadCount
     * @return
     */
    public synchronized static Conversation getSubsbox(Conversation old, Conversation subscribe, boolean updateUnreadCount) {

        // With no existing row a new one is created; otherwise the passed object is changed in
        // place and returned.
        if (old == null) {
            old = new Conversation();
        }

        // The box always uses this fixed session id and the SUB_BOX type. Its contact id and name
        // point at the subscription conversation whose summary it mirrors.
        old.setSessionId("C_1003");

        old.setSessionType(SessionType.SUB_BOX.getValue());

        // A null subscribe resets every mirrored field to 0 or "", which produces an empty box
        // row.
        old.setDateTime(subscribe == null ? 0 : subscribe.getDateTime());

        old.setContactId(subscribe == null ? "" : subscribe.getSessionId());

        old.setContactName(subscribe == null ? "" : subscribe.getSessionName());

        // With updateUnreadCount false, the box keeps the count it already had, so the preview
        // refreshes without touching unread totals. The two-argument overload passes true.
        if (updateUnreadCount) {

            old.setUnreadCount(subscribe == null ? 0 : subscribe.getUnreadCount());

        }

        old.setNotice(subscribe == null ? "" : subscribe.getNotice());

        old.setIsAt(subscribe == null ? 0 : subscribe.getIsAt());

        old.setMessageType(subscribe == null ? 0 : subscribe.getMessageType());

        old.setCustomerData(subscribe == null ? "" : subscribe.getCustomerData());

        old.setBoxType(subscribe == null ? 0 : subscribe.getBoxType());

        old.setSendStatus(subscribe == null ? 0 : subscribe.getSendStatus());

        old.setLastMsgId(subscribe == null ? "" : subscribe.getLastMsgId());

        old.setSnippet(subscribe == null ? "" : subscribe.getSnippet());

        return old;
    }

    /**
     * 更新会话
     * @param conversation
     * @param message
     * @param updateUnreadCount
     */
    public synchronized  static void updateConversation(Conversation conversation,Message message,boolean updateUnreadCount){
        // Changes an existing row in place for a message; the date and the last message id always
        // move to this message.
        conversation.setDateTime(message.getCreateTime());
        conversation.setLastMsgId(message.getMessageId());
        if(message.getBoxType()==1){
            if (updateUnreadCount) {

                // 消息属于当前正在聊天的会话时，直接清除未读
                if (TextUtils.equals(SessionCountManager.getInstance().getChattingSessionId(), message.getSessionId())) {
                    conversation.setUnreadCount(0);
                    new ConversationUserCase().clearCount(message.getSessionId()).subscribe();
                } else {
                    // 0 未读 1 已读
                    if (message.getVarStatus() == 0) {
                        // firstUnreadMsg is recorded only when the count goes from 0 to 1, so it
                        // keeps pointing at the oldest unread message. Example: a count going 0 to
                        // 1 stores this id, and 1 to 2 leaves it alone.
                        if (conversation.getUnreadCount() == 0) {
                            conversation.setFirstUnreadMsg(message.getMessageId());
                        }
                        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
                    }
                    else if (message.getVarStatus() == 1) {
                        // varStatus 1 and unknown statuses leave the count unchanged; unknown
                        // statuses are also logged.
                        conversation.setUnreadCount(conversation.getUnreadCount());
                    } else {
                        conversation.setUnreadCount(conversation.getUnreadCount());
                        XLog.w(TAG, "[updateConversation]varStatus:" + message.getVarStatus());
                    }
                }
            }
            conversation.setContactId(message.getSender());
        }else {
            // Outgoing messages take getTo() directly, without the session-id fallback used in
            // createConversation.
            conversation.setContactId(message.getTo());
        }
        conversation.setNotice("1");
        // isAt is sticky. Once the row is flagged 1, later messages cannot clear it; the flag only
        // changes while it is not 1.
        if (conversation.getIsAt() != 1)
            conversation.setIsAt(message.getIsAt());
        conversation.setMessageType(message.getMsgType());
        conversation.setCustomerData(message.getCustomerData());
        conversation.setBoxType(message.getBoxType());
        conversation.setSendStatus(message.getState());
        if(message.getMsgType()== 1012){
            conversation.setSnippet(message.getCustomerData());
        }else if (message.getMsgType()== 10001
                || message.getMsgType()==10002
                || message.getMsgType()==10014
                || message.getMsgType()==10006
                || message.getMsgType()==10011){
            JsonObject boj = new JsonParser().parse(message.getCustomerData()).getAsJsonObject();
            if (boj.has("data")) {
                JsonObject data = boj.get("data").getAsJsonObject();
                if (data.has("title")) {
                    String text = data.get("title").getAsString();
                    if (!TextUtils.isEmpty(text)) {
                        // Precondition: whenever title is non-empty, data must also hold showType
                        // and content.
                        int type = data.get("showType").getAsInt();
                        String content = data.get("content").getAsString();
                        if (type == 1)
                            conversation.setSnippet(content);
                        else
                            conversation.setSnippet(text);
                    }
                }
            }

        }else if(message.getMsgType()==5 ||message.getMsgType()==10034){
            FileInfo file = message.getFileInfo();
            if (file != null) {
                conversation.setSnippet(file.getFileName());
            }
        }else if (message.getMsgType() == 10020) {
            BaseBean<TodoBean> baseBean = BaseBean.fromMessage(message.getCustomerData(), TodoBean.class);
            if (baseBean != null && baseBean.getData() != null) {
                conversation.setSnippet(baseBean.getData().getContent());
            }
        }
        else {
            conversation.setSnippet(message.getBody());
        }
        // As in createConversation, only noticeType 2 with status 1 or 2 changes the videoCall
        // flag.
        if (message.getMsgType()==10009){
            BaseBean<CustomNoticeInfoBean> noticeBean= BaseBean.fromMessage(message,CustomNoticeInfoBean.class);
            if (noticeBean!=null && noticeBean.getData()!=null){
                int noticeType=noticeBean.getData().getNoticeType();
                int status=noticeBean.getData().getStatus();
                if (noticeType==2){
                    if (status==1){
                        conversation.setVideoCall(true);
                    } else if (status==2){
                        conversation.setVideoCall(false);
                    }
                }
            }
        }
    }

    /**
     * SIMSession转会话
     * @param record
     * @return
     */
    public static Conversation getConversationFromSIMSession(SIMSession record){
        // Starts from the locally stored row when one exists, so locally kept fields such as the
        // draft survive; otherwise it begins from an empty Conversation.
        Conversation conversation=conversationDataSource.getConversationBySessionId(record.getSessionId());
        if(conversation==null){
            conversation=new Conversation();
        }
        String lastMsgId=conversation.getLastMsgId();
        Message localRecentMsg=null;
        // The local last message is looked up only to decide later whether the stored preview is
        // newer than the SDK's.
        if(!TextUtils.isEmpty(lastMsgId)){
            localRecentMsg=messageDataSource.getMessageByMsgid(record.getSessionId(),lastMsgId);
        }

        // Session attributes always come from the SDK record, even when the method returns early
        // below.
        conversation.setSessionId(record.getSessionId());

        conversation.setAvatar(record.getAvatar());

        conversation.setSessionName(record.getSessionName());

        conversation.setSessionType(record.getSessionType());

        conversation.setSecurityType(record.getSecurityType());

        conversation.setTop(record.getIsTop());

        conversation.setInvalid(record.getInvalid());

        conversation.setGroupType(record.getGroupType());

        conversation.setIsShow(record.getIsShow());

        conversation.setIsLaterDeal(record.getIsLaterDeal());

        conversation.setSessionLevel(record.getSessionLevel());

        // An invalid value of 3 discards any saved draft.
        if (conversation.getInvalid() == 3){
            conversation.setDraft("");
        }

        // The top time is kept only while the session is pinned; unpinning resets it to 0.
        if(record.getIsTop()==1){
            conversation.setTopTime(record.getToppingTimeLong());
        }else{
            conversation.setTopTime(0);
        }
        conversation.setDisturb(record.getNotDisturb()==1);

        // The unread count and the first unread id are taken from the SDK session as they are,
        // replacing any local counting.
        conversation.setUnreadCount(record.getMessageCount());
        conversation.setFirstUnreadMsg(record.getUnreadFirstPacketId());

        conversation.setIsAt(record.getIsAt());


        conversation.setIsOutSideSession(record.getCross());

        SIMMessage lastSimMessage=record.getLashSIMMsg();
        if(lastSimMessage!=null){
            // Keeps the local preview when the stored last message still exists locally and the
            // row's time is later than the SDK packet time. Example: a row time of 1700 against a
            // packet time of 1600 returns here; equal times continue and overwrite from the SDK
            // message.
            if (localRecentMsg != null && conversation.getDateTime() > lastSimMessage.getPacketTime()) {
                // 本地会话的最后一条消息更新，不需要更新
                return conversation;
            }
            // The conversion service may return null. In that case the preview fields keep their
            // old values, but boxType below is still recomputed.
            Message lastMessage=ServiceManager.getInstance().getConvertService().getMessage(lastSimMessage);
            if(lastMessage!=null){
                //文件、文件夹
                if(lastMessage.getMsgType()==5 ||lastMessage.getMsgType()==10034){
                    FileInfo file=lastMessage.getFileInfo();
                    if(file!=null){
                        conversation.setSnippet(file.getFileName());
                    }else {
                        conversation.setSnippet(lastMessage.getBody());
                    }
                }else {
                    conversation.setSnippet(lastMessage.getBody());
                }
                conversation.setSendStatus(lastMessage.getState());
                conversation.setDateTime(lastMessage.getCreateTime());
                conversation.setLastMsgId(lastMessage.getMessageId());
                // messageType is written twice and the second write wins: it becomes 16383 when
                // the message carries the delete flag.
                conversation.setMessageType(lastMessage.getMsgType());
                conversation.setCustomerData(lastMessage.getCustomerData());
                conversation.setMessageType(lastMessage.isDelFlag()?
                                        16383:
                                        lastMessage.getMsgType());
                // The contact name is cleared, then refilled with the push title only for a
                // subscription-box session whose last sender has the subscribe prefix.
                conversation.setContactName("");
                if(conversation.getSessionType()==SIMSessionType.SUBSCRIBE_BOX.value()
                        && isSubscribe(lastMessage.getSender())){
                    conversation.setContactName(lastMessage.getPushTitle());
                }
            }

            // boxType is 0 when the logged-in user's IM number sent the last SDK message and 1
            // otherwise, matching the incoming/outgoing convention of createConversation.
            conversation.setBoxType(TextUtils.equals(CommonHelper.getLoginConfig().getmUserInfo().getImNo(),lastSimMessage.getSender())?0:1);

            if(lastMessage!=null){
                // The contact id follows the createConversation rule: the sender for incoming
                // messages, otherwise the recipient, or the session id when no recipient is set.
                if(conversation.getBoxType()==1){
                    conversation.setContactId(lastMessage.getSender());
                }else{
                    if(TextUtils.isEmpty(lastMessage.getTo())){
                        conversation.setContactId(lastMessage.getSessionId());
                    }else {
                        conversation.setContactId(lastMessage.getTo());
                    }

                }
            }
        }

        return conversation;
    }


    /**
     * 是否是P2P会话
     * @param sessionId
     * @return
     */
    public static boolean isP2P(String sessionId){
        // Empty or null ids are never P2P, and the test ignores case. Example: "a_100" gives true.
        if(TextUtils.isEmpty(sessionId)){
            return false;
        }
        return sessionId.toUpperCase().startsWith(TAG_P2P_PREFIX);
    }

    /**
     * 是否是群聊
     * @param sessionId
     * @return
     */
    public static boolean isGroup(String sessionId){
        if(TextUtils.isEmpty(sessionId)){
            return false;
        }
        // Any id not beginning with "A" or "C" counts as a group, so ids starting with "D", "E",
        // "Z" or "227" all return true. This test does not upper-case the id.
        return !sessionId.startsWith(TAG_P2P_PREFIX)
                && !sessionId.startsWith(TAG_SUBSCRIBE_PREFIX);

    }

    /**
     * 是否是订阅会话
     * @param sessionId
     * @return
     */
    public static boolean isSubscribe(String sessionId){
        if(TextUtils.isEmpty(sessionId)){
            return false;
        }
        // Case-insensitive prefix test; an empty or null id gives false.
        return sessionId.toUpperCase().startsWith(TAG_SUBSCRIBE_PREFIX);
    }

    /**
     * 是否是其他服务号
     * @param sessionId
     * @return
     */
    public static boolean isServer(String sessionId){
        if(TextUtils.isEmpty(sessionId)){
            return false;
        }
        // Case-insensitive test for the "D" prefix only, so ids starting with "E" do not match
        // here.
        return sessionId.toUpperCase().startsWith(TAG_SERVER_PREFIX);
    }

    /**
     * 是否支持合并转发
     * @param message
     * @return
     */
    public static boolean supportCombineForward(Message message){
        // Outgoing messages qualify only once they are in state 2; incoming messages skip this
        // check.
        if(message.getBoxType() == 0 && message.getState() != 2) {
            return false;
        }
        // This check can show a toast, so calling supportCombineForward may display UI feedback.
        if (!isContainVoiceCanRevoke(message)) {
            return false;
        }
        // Otherwise the message qualifies when its type is in SUPPORT_COMBINE, or when it is type
        // 10034 with a file format other than FOLDER. That last case reads getFileInfo().
        return Contants.SUPPORT_COMBINE.contains(message.getMsgType())
                || (message.getMsgType() == 10034 && message.getFileInfo().getFileFormat() != SIMFileFormat.FOLDER.value());
    }

    /**
     * 是否能撤回语音
     * @param message
     * @return
     */
    public static boolean isContainVoiceCanRevoke(Message message) {

           // True only for an outgoing state-2 message that is at most 120000 ms old by calibrated
           // server time. Example: created at 1000000 and now 1090000 gives an age of 90000,
           // inside the window; now 1130000 is outside.
           boolean isCanRevokeVoice = false;
        isCanRevokeVoice = message.getBoxType() == 0
                    && message.getState() == 2
                    && TimeCalibrator.getIntance().getTime() - message.getCreateTime() <= 120 * 1000;

        // Only message type 2 inside that window is refused, with a toast; every other message
        // returns true.
        if (message.getMsgType() == 2 && isCanRevokeVoice) {
            ToastUtils.showToast(R.string.msg_cannot_forard);
            return false;
        }
        return true;
    }

    /**
     * 是否能处理待阅消息
     * @param conversation
     * @return
     */
    public static boolean canDealLate(Conversation conversation) {

        // Allowed only for session types 0 and 1, excluding the three fixed session ids and any id
        // in Contants.IM_SERVICE_List.
        if ((conversation.getSessionType() == 0 || conversation.getSessionType() == 1)
                && !conversation.getSessionId().equals("A_1000")
                && !conversation.getSessionId().equals("C_1003")
                && !conversation.getSessionId().equals("A_1002")
                && !isImService(conversation.getSessionId())
                ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是IM服务号
     * @param sessionId
     * @return
     */
    public static boolean isImService(String sessionId){
        // Exact, case-sensitive membership test against the configured list.
        return Arrays.asList(Contants.IM_SERVICE_List).contains(sessionId);
    }

    /**
     * SDK的群组转本地群组
     * @param groupInfo
     * @return
     */
    public static Group createGroup(SIMGroupInfo groupInfo){
        // Maps the SDK group field by field; the notice object is stored as JSON text in
        // groupDomain.
        Group group=new Group();
        group.setGroupId(groupInfo.getId());
        group.setGroupName(groupInfo.getName());
        group.setGroupOwner(groupInfo.getOwnerId());
        /**群公告*/
        String notice= JsonUtils.toJson(groupInfo.getGroupNotice());
        group.setGroupDomain(notice);
        group.setGroupType(groupInfo.getGroupType());
        group.setAvatar(groupInfo.getAvatar());
        // memberCount and num are both filled from getNum().
        group.setMemberCount(groupInfo.getNum());
        group.setJoined(1); //加入状态，代表我已加入
        group.setGroupCreateDate(String.valueOf(groupInfo.getCreateTime()));
        group.setAtAllToggle(groupInfo.getAtallToggle());
        group.setInvitedToggle(groupInfo.getInvitedToggle());
        group.setReview(groupInfo.getIsReview());
        group.setNum(groupInfo.getNum());
        group.setForbidAllToggle(groupInfo.getForbidAllToggle());
        group.setSystemTime(groupInfo.getSystemTime());

        // Members are converted only when the SDK supplies a list. An empty groupId is passed, so
        // each member's own group id is used. With a null list, groupMembers stays unset.
        List<SIMGroupMember> groupMembers=groupInfo.getGroupMembers();
        if(groupMembers!=null){
            List<GroupMember> members=new ArrayList<>();
            for (SIMGroupMember groupMember:groupMembers){
                members.add(createGroupMember("",groupMember));
            }
            group.setGroupMembers(members);
        }
        return group;
    }

    /**
     * 创建搜索结果
     * @param searchGroupInfo
     * @return
     */
    public static SearchGroupResult createSearchGroup(SIMSearchGroupInfo searchGroupInfo){

        SearchGroupResult searchGroupResult=new SearchGroupResult();
        searchGroupResult.setGroupId(searchGroupInfo.getGroupId());
        searchGroupResult.setGroupAvatar(searchGroupInfo.getGroupAvatar());
        searchGroupResult.setGroupName(searchGroupInfo.getGroupName());
        searchGroupResult.setGroupNameHighlight(searchGroupInfo.getGroupNameHighlight());
        searchGroupResult.setMembersNum(searchGroupInfo.getMembersNum());
        searchGroupResult.setUserName(searchGroupInfo.getUserName());
        searchGroupResult.setUserNameHighlight(searchGroupInfo.getUserNameHighlight());
        searchGroupResult.setUserAvatar(searchGroupInfo.getUserAvatar());
        searchGroupResult.setGroupType(searchGroupInfo.getGroupType());
        searchGroupResult.setMobile(searchGroupInfo.getMobile());

        return searchGroupResult;
    }

    /**
     * 创建群成员
     * @param groupId
     * @param simGroupMember
     * @return
     */
    public static GroupMember createGroupMember(String groupId , SIMGroupMember simGroupMember){
        GroupMember groupMember=new GroupMember();
        // A non-empty groupId argument wins; otherwise the SDK member's numeric group id is used
        // as a string.
        if (!TextUtils.isEmpty(groupId))
            groupMember.setGroupId(groupId);
        else
            groupMember.setGroupId(String.valueOf(simGroupMember.getGroupId()));
        groupMember.setAccount(simGroupMember.getUserId());
        groupMember.setDisplayName(simGroupMember.getNickname());

        int roleType;
        // The role is stored as the Role enum ordinal, so reordering Role changes the stored
        // numbers. Any SDK role other than OWNER, MANAGER or NORMAL becomes NOT_MEMBER.
        switch (simGroupMember.getRole()){
            case OWNER:
                roleType=Role.OWNER.ordinal();
                break;
            case MANAGER:
                roleType=Role.MANAGER.ordinal();
                break;
            case NORMAL:
                roleType=Role.MEMBER.ordinal();
                break;
            default:
                roleType=Role.NOT_MEMBER.ordinal();
                break;
        }
        groupMember.setRole(roleType);
        groupMember.setForbidType(simGroupMember.getForbidType());
        groupMember.setForbidTime(simGroupMember.getForbidTime());
        groupMember.setForbidStartTime(simGroupMember.getForbidStartTime());
        groupMember.setAvatar(simGroupMember.getAvatar());
        // Fields the SDK member lacks get fixed values, and isBan is always set to 1.
        groupMember.setSex(0);
        groupMember.setTel("");
        groupMember.setMail("");
        groupMember.setIsBan(1);

        return groupMember;
    }

    /**
     * 获取语音时长（按文件大小估算，限制在1到60秒）
     * @param cacheFile
     * @return
     */
    public static int calculateVoiceTime(String cacheFile){
        // A missing file gives 0 seconds rather than the 1-second minimum.
        File myFile = new File(cacheFile);
        if (!myFile.exists()){
            return 0;
        }
        // Estimates the duration at 650 bytes per second and clamps it to 1..60. Example: 1950
        // bytes gives 3; 300 bytes gives 0, raised to 1; 65000 bytes gives 100, capped at 60.
        int time = (int) Math.ceil(myFile.length() / 650);
        if (time > 60){
            time = 60;
        }
        if (time < 1){
            time = 1;
        }
        return time;
    }

    /**
     * 是否是系统消息
     * @param notice
     * @return
     */
    public static boolean isSystemNotice(NoticeMessage notice) {
        if (notice == null)
            return false;
        int tp = notice.getType();

        boolean isSyst;

        // Type 3 counts as system only when GroupNoticeUtil.isMe accepts its member id, and type 5
        // always counts. Every other type, and a null notice, does not.
        if (tp == 3) {
            isSyst = GroupNoticeUtil.isMe(notice.getMemberId());
        } else if (tp == 5) {
            isSyst = true;
        } else {
            isSyst = false;
        }

        return isSyst;
    }

    public static SessionType getSessionType(String id){
        SessionType sessionType;
        // Order matters. isGroup accepts everything not starting with "A" or "C", so the subscribe
        // branch is reached only for ids starting with uppercase "C". P2P covers "A" ids plus
        // empty or null ids.
        if(isGroup(id)){
            sessionType=SessionType.GROUP;
        }else if(isSubscribe(id)){
            sessionType=SessionType.SUBSCRIBE;
        }else{
            sessionType=SessionType.P2P;
        }

        return sessionType;
    }

    /**
     * 是否是系统账号
     * @param targetNo
     * @return
     */
    public static boolean isSystemAccount(String targetNo) {
        try{
            // The target is first converted by UserTypeUtil.toUserId, and a numeric result below
            // 10000 means a system account. Any exception, such as from a non-numeric id, is
            // printed and gives false.
            String mUserId=UserTypeUtil.toUserId(targetNo);
            long id = Long.parseLong(mUserId);
            // 用户id小于10000的视为系统账号
            return (id < 10000);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isRedPacketNotice(Message message) {
        // True exactly for message types 16, 17 and 18.
        return message.getMsgType() == 16
                || message.getMsgType() == 17
                || message.getMsgType() == 18


                ;
    }


    /**
     * 转换为本地事件类
     * @param event
     * @return
     */
    public static GroupEvent convert(SIMGroupInfo.EventExplain event) {
        // Copies the SDK event field by field; the numeric id and groupId become strings.
        GroupEvent ge = new GroupEvent();
        ge.setText(event.getText());
        ge.setFileInfo(event.getFileInfo());
        ge.setImageInfo(event.getImageInfo());
        ge.setCreateBy(event.getCreateBy());
        ge.setCreateName(event.getCreateName());
        ge.setCreateTime(event.getCreateTime());
        ge.setEventId(String.valueOf(event.getId()));
        ge.setGroupId(String.valueOf(event.getGroupId()));
        ge.setIsTop(event.getIsTop());
        ge.setIsHandle(event.getIsHandle());
        ge.setIsConfirm(event.getIsConfirm());
        ge.setForbidAllToggle(event.getForbidAllToggle());
        ge.setForbidType(event.getForbidType());
        ge.setForbidTime(event.getForbidTime());
        ge.setForbidStartTime(event.getForbidStartTime());
        ge.setSystemTime(event.getSystemTime());
        // Event members are copied only when the SDK list is non-null; otherwise groupEventMembers
        // stays unset.
        List<SIMGroupInfo.SIMGroupEventMember> groupEventMemberList = event.getGroupEventMembers();
        if (groupEventMemberList != null){
            List<GroupEvent.GroupEventMember> list = new ArrayList<>();
            for (SIMGroupInfo.SIMGroupEventMember groupEventMember : groupEventMemberList){
                GroupEvent.GroupEventMember member = new GroupEvent.GroupEventMember();
                member.setEventId(groupEventMember.getEventId());
                member.setUserId(groupEventMember.getUserId());
                member.setCreateTime(groupEventMember.getCreateTime());
                member.setCreateBy(groupEventMember.getCreateBy());
                member.setUpdateTime(groupEventMember.getUpdateTime());
                member.setUpdateBy(groupEventMember.getUpdateBy());
                member.setIsConfirm(groupEventMember.getIsConfirm());
                member.setUserName(groupEventMember.getUserName());
                member.setUserAvatar(groupEventMember.getUserAvatar());
                list.add(member);
            }
            ge.setGroupEventMembers(list);
        }
        return ge;
    }
}
