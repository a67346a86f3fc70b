/*
 * Mutable record for one chat session: its name and avatar, the last-message summary and type, the
 * unread count and read bit, pinning, draft, validity, grouping and display flags. It is passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must list
 * the same fields in the same order and with the same types. equals and hashCode look only at
 * sessionId, so two objects for the same session are equal whatever their other fields hold.
 */
package com.jallaza.im.data.persistence;

import android.os.Parcel;
import android.os.Parcelable;

public class Conversation implements Parcelable {
    /**
     * 该会话有效，可正常消息发送
     */
    public static final int VALID = 0;
    /**
     * 已解散的群聊，不可发送消息
     */
    public static final int INVALID_GROUP_DIMISS = 1;
    /**
     * 被踢出的群聊，不可发送消息
     */
    public static final int INVALID_GROUP_KICK = 2;
    /**
     * 该会话当前用户已被禁言，不可发送消息
     */
    public static final int INVALID_PEER_FORBIDDEN = 3;

    /**
     * Numeric id, separate from sessionId; getConversationById in the DAO looks rows up by it, but
     * equality ignores it.
     */
    private long id;
    private String sessionId;
    private String sessionName;//会话昵称
    private String avatar;    //会话头像
    private int sessionType; //会话类型
    private int securityType;
    private String sumCount;
    private String contactId;
    private String contactName;
    private String snippet;//消息摘要
    private int unreadCount;//未读消息数量
    private String customerData;
    private int sendStatus; //消息发送状态
    private int boxType;
    private long dateTime;
    /**
     * Only bit 0 is read and written here, through getReadStatus and setReadStatus with the mask
     * BITSET_READ_STATUS; setReadStatus leaves the other bits unchanged.
     */
    private int bitFlag;  //第一位：是否已读 0为已读，1为未读
    private int messageType;//标识最后一条消息的消息类型
    private int messageCount;
    /**
     * The TOP (1) and TOP_NOT (0) constants below name the values for this field.
     */
    private int top;
    /**
     * Starts at 0 for objects built with the no-argument constructor.
     */
    private long topTime = 0;//会话置顶时间
    private String chatBg;
    private String notice;
    private String draft;
    private int isAt; //0表示未@了自己，1标识被@了自己
    private boolean isVideoCall;
    private String lastMsgId; //最后一条消息ID
    private String firstUnreadMsg; //第一条未读消息ID
    private boolean disturb;
    /**
     * The constants VALID, INVALID_GROUP_DIMISS, INVALID_GROUP_KICK and INVALID_PEER_FORBIDDEN
     * above name its values 0 to 3.
     */
    private int invalid;  //群聊失效情况
    private int groupType; //讨论组还是群
    private boolean isOfflineFetched; //是否拉取离线消息
    private int isOutSideSession;

    /**
     * Package-private, unlike the other fields; isBelongSubBox treats the value 1 as membership in
     * the sub box.
     */
    int sessionLevel; //二级组分组号

    /**
     * Defaults to 1 for new objects; the Parcel constructor overwrites it with the value that was
     * written.
     */
    private int isShow=1;
    private int isLaterDeal;

    /**
     * Leaves sessionId null. Set it before calling equals or hashCode, or before putting the
     * object into a hash-based collection, because both methods dereference it.
     */
    public Conversation() {
    }

    /**
     * Reads every field in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods, or every later field is read from the wrong slot.
     */
    protected Conversation(Parcel in) {
        id = in.readLong();
        sessionId = in.readString();
        sessionName = in.readString();
        avatar = in.readString();
        sessionType = in.readInt();
        securityType = in.readInt();
        sumCount = in.readString();
        contactId = in.readString();
        contactName = in.readString();
        snippet = in.readString();
        unreadCount = in.readInt();
        customerData = in.readString();
        sendStatus = in.readInt();
        boxType = in.readInt();
        dateTime = in.readLong();
        bitFlag = in.readInt();
        messageType = in.readInt();
        messageCount = in.readInt();
        top = in.readInt();
        topTime = in.readLong();
        chatBg = in.readString();
        notice = in.readString();
        draft = in.readString();
        isAt = in.readInt();
        // Booleans travel as one byte, and any nonzero value is read as true.
        isVideoCall = in.readByte() != 0;
        lastMsgId = in.readString();
        firstUnreadMsg = in.readString();
        disturb = in.readByte() != 0;
        invalid = in.readInt();
        groupType = in.readInt();
        isOfflineFetched = in.readByte() != 0;
        isOutSideSession = in.readInt();
        isShow = in.readInt();
        isLaterDeal = in.readInt();
        sessionLevel = in.readInt();
    }

    /**
     * Android uses this creator to rebuild objects and arrays from a Parcel; it must remain a
     * public static field named CREATOR.
     */
    public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(Parcel in) {
            return new Conversation(in);
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    public int getIsOutSideSession() {
        return isOutSideSession;
    }

    public void setIsOutSideSession(int isOutSideSession) {
        this.isOutSideSession = isOutSideSession;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getSecurityType() {
        return securityType;
    }

    public void setSecurityType(int securityType) {
        this.securityType = securityType;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSumCount() {
        return sumCount;
    }

    public void setSumCount(String sumCount) {
        this.sumCount = sumCount;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getCustomerData() {
        return customerData;
    }

    public void setCustomerData(String customerData) {
        this.customerData = customerData;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getBitFlag() {
        return bitFlag;
    }

    public void setBitFlag(int bitFlag) {
        this.bitFlag = bitFlag;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public String getChatBg() {
        return chatBg;
    }

    public void setChatBg(String chatBg) {
        this.chatBg = chatBg;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getIsAt() {
        return isAt;
    }

    public void setIsAt(int isAt) {
        this.isAt = isAt;
    }

    public boolean isVideoCall() {
        return isVideoCall;
    }

    public void setVideoCall(boolean videoCall) {
        isVideoCall = videoCall;
    }

    public int getReadStatus() {
        // Masks off every bit except bit 0. For example, bitFlag 5 (binary 101) gives 1, which
        // means unread, and bitFlag 4 gives 0, which means read.
        return bitFlag & BITSET_READ_STATUS;
    }

    public void setReadStatus(int readStatus) {
        // Clears bit 0 and then ORs in the argument. For example, bitFlag 4 with readStatus 1
        // becomes 5, and 5 with readStatus 0 becomes 4. Only 0 or 1 keep the other bits as they
        // were; passing 2 would also set bit 1.
        bitFlag = (bitFlag & ~(BITSET_READ_STATUS)) | readStatus;
    }

    public String getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public String getFirstUnreadMsg() {
        return firstUnreadMsg;
    }

    public void setFirstUnreadMsg(String firstUnreadMsg) {
        this.firstUnreadMsg = firstUnreadMsg;
    }

    public boolean isDisturb() {
        return disturb;
    }

    public void setDisturb(boolean disturb) {
        this.disturb = disturb;
    }

    public int getInvalid() {
        return invalid;
    }

    public void setInvalid(int invalid) {
        this.invalid = invalid;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isOfflineFetched() {
        return isOfflineFetched;
    }

    public void setOfflineFetched(boolean offlineFetched) {
        isOfflineFetched = offlineFetched;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsLaterDeal() {
        return isLaterDeal;
    }

    public void setIsLaterDeal(int isLaterDeal) {
        this.isLaterDeal = isLaterDeal;
    }

    public int getSessionLevel() {
        return sessionLevel;
    }

    public void setSessionLevel(int sessionLevel) {
        this.sessionLevel = sessionLevel;
    }

    public static final int TOP = 1;

    public static final int TOP_NOT = 0;
    /**
     * 未读标识,0已读, 1未读
     */
    public static final int BITSET_READ_STATUS = 1;

    /**
     * True only for sessionLevel 1; every other level counts as outside the sub box.
     */
    public boolean isBelongSubBox() {
        return sessionLevel == 1;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or an object of another type is never equal.
        if (obj instanceof Conversation) {
            Conversation conversation = (Conversation) obj;
            // Compares only sessionId, so this object's sessionId must be non-null.
            return sessionId.equals(conversation.getSessionId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent for
        // sets and maps.
        return sessionId.hashCode();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeLong(id);
        dest.writeString(sessionId);
        dest.writeString(sessionName);
        dest.writeString(avatar);
        dest.writeInt(sessionType);
        dest.writeInt(securityType);
        dest.writeString(sumCount);
        dest.writeString(contactId);
        dest.writeString(contactName);
        dest.writeString(snippet);
        dest.writeInt(unreadCount);
        dest.writeString(customerData);
        dest.writeInt(sendStatus);
        dest.writeInt(boxType);
        dest.writeLong(dateTime);
        dest.writeInt(bitFlag);
        dest.writeInt(messageType);
        dest.writeInt(messageCount);
        dest.writeInt(top);
        dest.writeLong(topTime);
        dest.writeString(chatBg);
        dest.writeString(notice);
        dest.writeString(draft);
        dest.writeInt(isAt);
        // Booleans are written as the byte 1 or 0, which matches the readByte() != 0 checks in the
        // constructor.
        dest.writeByte((byte) (isVideoCall ? 1 : 0));
        dest.writeString(lastMsgId);
        dest.writeString(firstUnreadMsg);
        dest.writeByte((byte) (disturb ? 1 : 0));
        dest.writeInt(invalid);
        dest.writeInt(groupType);
        dest.writeByte((byte) (isOfflineFetched ? 1 : 0));
        dest.writeInt(isOutSideSession);
        dest.writeInt(isShow);
        dest.writeInt(isLaterDeal);
        dest.writeInt(sessionLevel);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
