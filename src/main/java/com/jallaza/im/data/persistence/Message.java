/*
 * Holds one chat message as a mutable bean, and moves it between Android components through
 * Parcelable. Most state is plain fields with getters and setters. Four file address fields are
 * stored as set and passed through CompatibleUtil.urlDecrypt on read. Five nested info beans are
 * created on first access. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order and types. equals and hashCode treat two instances as the same message
 * when their messageId values match.
 */
package com.jallaza.im.data.persistence;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jallaza.im.common.utils.CompatibleUtil;
import com.jallaza.im.data.persistence.bean.CombineInfo;
import com.jallaza.im.data.persistence.bean.ExpressionInfo;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.im.data.persistence.bean.ImageInfo;
import com.jallaza.im.data.persistence.bean.MarkInfo;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.im.data.remote.NetSignGenerator;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * Each instance is mutable and unsynchronized. clone gives a shallow copy, and CREATOR rebuilds an
 * instance from the Parcel layout written by writeToParcel.
 */
public class Message implements Parcelable, Cloneable {

    /**
     * Row id in local storage, separate from messageId; equals and hashCode ignore it.
     */
    private long id;    // 表id
    private String uniqueID; // 用户侧产生的id，保证每条消息的唯一性
    private String messageId;   // 消息id
    private String blockID; // 应答的消息id
    /**
     * Starts at 0 unless a setter or the Parcel supplies another value.
     */
    private int weight = 0;
    private int msgType;    // 消息类型
    private long cid;           // 唯一短id
    private String sender;      // 发送自  uid
    private String senderName;  //发送者得名字
    private int boxType;
    private int state;          // 发送状态
    private String body;        // 消息
    private String translate;    // 消息翻译
    private long createTime;    // 发送时间
    private long receiveTime;   // 本地接收时间
    private String customerData;//扩展字段，用来存一些系统消息的相关信息

    //图片
    private String url;         // 图片|文件|音频地址
    /**
     * Unlike url and the three image path fields, this path has no decrypt step in its getter.
     */
    private String localPath;
    private String thumbImgPath; // 缩略图地址
    private String bigImgPath;
    private String hdImagePath;  // 高清图地址

    //音频视频
    private int duration;       // 音频时长

    private int readCount; // 已读数量
    private String sessionId;
    private String to;      // 接收方uid
    private int isAt;//是否@消息
    private String terminal; // 终端类型
    private int channel;
    /**
     * Holds the quoted message as a JSON string; setReply(ReplyBean) fills it and getReplyObj
     * parses it back.
     */
    private String reply; // 引用的对象  message.getReplyObj()
    private boolean sign; // 签名
    private String signUser; // 签名用户

    /**
     * These display flags are parceled like the other fields, so they survive a trip through an
     * Intent or Bundle.
     */
    private boolean showTime;
    private boolean mergeDisplay;
    private boolean showUnReadLine;
    private boolean isPlayAudio;
    // 表情
    private ExpressionInfo expressionInfo;

    //文件
    private FileInfo fileInfo;

    //组合消息
    private CombineInfo combineInfo;
    //标注消息
    private MarkInfo markInfo;
    //图文
    private ImageInfo imageInfo;

    private int varStatus;

    private boolean delFlag;//假删除标识
    private boolean priDelFlag;//真删除标识
    private int replyCount;

    private String pushTitle;
    private String pushContent;

    private String readPercent;
    private boolean readed;
    /**
     * Defaults to SerialType.NORMAL's value until a setter or the Parcel overwrites it.
     */
    private int serialSign = SerialType.NORMAL.getValue();//生成的序列标记
    /**
     * The initializer runs for every constructor, including the Parcel one, which then replaces
     * the value with the parceled one; clone does not run initializers and keeps the source's
     * value.
     */
    private int netSign = NetSignGenerator.getInstance().get();//相同的消息体独立id

    private boolean notDisplay;//在消息展示列表中是否展示

    private int historyMsgType;//云端历史消息的类型

    /**
     * Defaults to AsrType.NONE's value; asrText is meaningful alongside it.
     */
    private int asrType = AsrType.NONE.getValue();//语音转文字类型
    private String asrText;//语音转文字的文本

    /**
     * Parceled with writeStringArray and createStringArray, so a null array comes back as null.
     */
    private String[] atMembers;
    private String forwardSessionName;//来自群转发跳转的单聊消息
    private boolean isOrigin;//发送的是原图或者视频
    private int orgMsgType;//保存消息发送原类型

    private String revokeInfo;//消息撤回相关信息
    private int cross;
    private int groupType;//群类型
    private boolean redDarkenFlag;
    private String orderId;

    private String originSender; // 消息原始发送者，转发消息用来标记原消息的发送者,
    // 为了区别于sender(发送者)
    private float uploadPercent;
    private long taskId;

    public Message() {
    }

    public int getCross() {
        return cross;
    }

    public void setCross(int cross) {
        this.cross = cross;
    }

    /**
     * Backed by originFileLength, whose declaration sits further down the class.
     */
    public long getOriginFileLength() {
        return originFileLength;
    }

    public void setOriginFileLength(long originFileLength) {
        this.originFileLength = originFileLength;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public boolean isMergeDisplay() {
        return mergeDisplay;
    }

    public void setMergeDisplay(boolean mergeDisplay) {
        this.mergeDisplay = mergeDisplay;
    }

    public boolean isShowUnReadLine() {
        return showUnReadLine;
    }

    public void setShowUnReadLine(boolean showUnReadLine) {
        this.showUnReadLine = showUnReadLine;
    }

    /**
     * Although declared here, it is parceled right after hdImagePath in both Parcel methods.
     */
    private long originFileLength;//图片文件的原始大小


    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getBlockID() {
        return blockID;
    }

    public void setBlockID(String blockID) {
        this.blockID = blockID;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getCustomerData() {
        return customerData;
    }

    public void setCustomerData(String customerData) {
        this.customerData = customerData;
    }

    /**
     * 文件地址解密
     */
    public String getUrl() {
        // The stored field keeps whatever setUrl received, and every read runs it through
        // urlDecrypt. Passing getUrl's result back into setUrl therefore stores the decrypted
        // form, not the original.
        return CompatibleUtil.urlDecrypt(url);
    }

    /**
     * Stored unchanged; writeToParcel writes this raw value, so a receiver's getter decrypts it
     * the same way.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getIsAt() {
        return isAt;
    }

    public void setIsAt(int isAt) {
        this.isAt = isAt;
    }
    /**
     * 文件地址解密
     */
    public String getBigImgPath() {
        // Same pattern as getUrl: raw value stored, decrypted on every read.
        return CompatibleUtil.urlDecrypt(bigImgPath);
    }

    public void setBigImgPath(String bigImgPath) {
        this.bigImgPath = bigImgPath;
    }
    /**
     * 文件地址解密
     */
    public String getThumbImgPath() {
        return CompatibleUtil.urlDecrypt(thumbImgPath);
    }

    public void setThumbImgPath(String thumbImgPath) {
        this.thumbImgPath = thumbImgPath;
    }

    public boolean isPlayAudio() {
        return isPlayAudio;
    }

    public void setPlayAudio(boolean playAudio) {
        isPlayAudio = playAudio;
    }
    /**
     * 文件地址解密
     */
    public String getHdImagePath() {
        return CompatibleUtil.urlDecrypt(hdImagePath);
    }

    public void setHdImagePath(String hdImagePath) {
        this.hdImagePath = hdImagePath;
    }

    public FileInfo getFileInfo() {
        // Never returns null: an empty FileInfo is created and kept on first access. After
        // setFileInfo(null), the next call creates a fresh one. Calling this before writeToParcel
        // makes an empty bean get written where null would otherwise have been written.
        if (fileInfo == null) {
            fileInfo = new FileInfo();
        }
        return fileInfo;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public CombineInfo getCombineInfo() {
        // Same lazy creation as getFileInfo. The returned object is the message's own, so changes
        // to it change the message.
        if (combineInfo == null) {
            combineInfo = new CombineInfo();
        }
        return combineInfo;
    }

    public void setCombineInfo(CombineInfo combineInfo) {
        this.combineInfo = combineInfo;
    }

    public MarkInfo getMarkInfo() {
        // Lazily created like the other info beans, so callers need no null check.
        if (markInfo == null) {
            markInfo = new MarkInfo();
        }
        return markInfo;
    }

    public void setMarkInfo(MarkInfo markInfo) {
        this.markInfo = markInfo;
    }

    public ExpressionInfo getExpressionInfo() {
        // Lazily created; setExpressionInfo(null) only lasts until the next call to this getter.
        if (expressionInfo == null) {
            expressionInfo = new ExpressionInfo();
        }
        return expressionInfo;
    }

    public ImageInfo getImageInfo() {
        // Lazily created; a message unparceled with a null imageInfo stays null until this getter
        // is called.
        if (imageInfo == null) {
            imageInfo = new ImageInfo();
        }
        return imageInfo;
    }


    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setExpressionInfo(ExpressionInfo expressionInfo) {
        this.expressionInfo = expressionInfo;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * 返回message.reply对应的json字符串
     */
    public String getReplyJson() {
       // Returns the stored JSON unchanged, with no parsing, so it may be null.
       return  reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    /**
     * 将message.reply反序列化成ReplyBean对象
     */
    public ReplyBean getReplyObj() {
        // Parses the stored string on every call and does not cache the result. Changes to the
        // returned ReplyBean are lost unless passed back through setReply(ReplyBean).
        return  JsonUtils.fromJson(reply,ReplyBean.class);
    }

    /**
     * 将ReplyBean类型序列化成对应的json字符串
     */
    public void setReply(ReplyBean reply) {
        // The two setReply overloads both accept null, so a bare setReply(null) needs a cast to
        // compile.
        this.reply = JsonUtils.toJson(reply);
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public String getSignUser() {
        return signUser;
    }

    public void setSignUser(String signUser) {
        this.signUser = signUser;
    }

    public int getVarStatus() {
        return varStatus;
    }

    public void setVarStatus(int varStatus) {
        this.varStatus = varStatus;
    }

    public boolean isDelFlag() {
        return delFlag;
    }

    public void setDelFlag(boolean delFlag) {
        this.delFlag = delFlag;
    }

    public boolean isPriDelFlag() {
        return priDelFlag;
    }

    public void setPriDelFlag(boolean priDelFlag) {
        this.priDelFlag = priDelFlag;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getReadPercent() {
        // TextUtils.isEmpty is true for both null and "", so an unset value reads as "0/0", while
        // a stored "3/10" is returned unchanged. writeToParcel still writes the raw field, so a
        // null value is parceled as null.
        if (TextUtils.isEmpty(readPercent)) {
            return "0" + "/" + "0";
        }
        return readPercent;
    }

    public void setReadPercent(String readPercent) {
        this.readPercent = readPercent;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public int getSerialSign() {
        return serialSign;
    }

    public void setSerialSign(int serialSign) {
        this.serialSign = serialSign;
    }

    public int getNetSign() {
        return netSign;
    }

    public void setNetSign(int netSign) {
        this.netSign = netSign;
    }

    public boolean isNotDisplay() {
        return notDisplay;
    }

    public void setNotDisplay(boolean notDisplay) {
        this.notDisplay = notDisplay;
    }

    public int getHistoryMsgType() {
        return historyMsgType;
    }

    public void setHistoryMsgType(int historyMsgType) {
        this.historyMsgType = historyMsgType;
    }

    public int getAsrType() {
        return asrType;
    }

    public void setAsrType(int asrType) {
        this.asrType = asrType;
    }

    public String getAsrText() {
        return asrText;
    }

    public void setAsrText(String asrText) {
        this.asrText = asrText;
    }

    public String[] getAtMembers() {
        return atMembers;
    }

    public void setAtMembers(String[] atMembers) {
        this.atMembers = atMembers;
    }

    public String getForwardSessionName() {
        return forwardSessionName;
    }

    public void setForwardSessionName(String forwardSessionName) {
        this.forwardSessionName = forwardSessionName;
    }

    public boolean isOrigin() {
        return isOrigin;
    }

    public void setOrigin(boolean origin) {
        isOrigin = origin;
    }

    public int getOrgMsgType() {
        return orgMsgType;
    }

    public void setOrgMsgType(int orgMsgType) {
        this.orgMsgType = orgMsgType;
    }

    public String getRevokeInfo() {
        return revokeInfo;
    }

    public void setRevokeInfo(String revokeInfo) {
        this.revokeInfo = revokeInfo;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isRedDarkenFlag() {
        return redDarkenFlag;
    }

    public void setRedDarkenFlag(boolean redDarkenFlag) {
        this.redDarkenFlag = redDarkenFlag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOriginSender() {
        return originSender;
    }

    public void setOriginSender(String originSender) {
        this.originSender = originSender;
    }

    public float getUploadPercent() {
        return uploadPercent;
    }

    public void setUploadPercent(float uploadPercent) {
        this.uploadPercent = uploadPercent;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test already rejects null. Any subclass instance can also compare equal
        // when its messageId matches.
        if (obj == null || !(obj instanceof Message)) {
            return false;
        }
        // The reference check comes first so that an instance with a null messageId still equals
        // itself.
        Message m = (Message) obj;
        // A message whose messageId is still null equals only itself.
        return m == this || (messageId != null && messageId.equals(m.messageId));
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals. Hash only messageId (identity while it is null), and do
        // not change messageId while the object is held in a HashSet or used as a HashMap key.
        return this.messageId == null ? System.identityHashCode(this) : this.messageId.hashCode();
    }

    @Override
    public Message clone() {
        Message message = null;
        try {
            // Object.clone copies the fields shallowly. The copy shares the nested info beans and
            // the atMembers array with the original, and keeps the same messageId, so it equals
            // the original.
            message = (Message)super.clone();
        } catch(CloneNotSupportedException e) {
            // Message implements Cloneable, so this does not happen
        }
        // Returns null only if super.clone throws, which the Cloneable declaration rules out.
        return message;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads must match writeToParcel exactly in order and type. One missing, extra or reordered
     * read shifts every later field and corrupts the rest of the object.
     */
    protected Message(Parcel in) {
        id = in.readLong();
        uniqueID = in.readString();
        messageId = in.readString();
        msgType = in.readInt();
        cid = in.readLong();
        sender = in.readString();
        body = in.readString();
        boxType = in.readInt();
        state = in.readInt();
        createTime = in.readLong();
        receiveTime = in.readLong();
        readCount = in.readInt();
        customerData = in.readString();
        sessionId = in.readString();
        reply = in.readString();
        // Booleans travel as a single byte, 1 for true and 0 for false, so any non-zero byte reads
        // as true.
        sign = in.readByte() != 0;
        signUser = in.readString();
        replyCount = in.readInt();
        readPercent = in.readString();
        readed = in.readByte() != 0;
        serialSign = in.readInt();
        netSign = in.readInt();

        translate = in.readString();
        url = in.readString();
        localPath = in.readString();
        duration = in.readInt();
        bigImgPath = in.readString();
        thumbImgPath = in.readString();
        hdImagePath = in.readString();
        originFileLength = in.readLong();
        blockID = in.readString();
        weight = in.readInt();

        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found;
        // a null written by writeParcelable reads back as null.
        fileInfo = in.readParcelable(FileInfo.class.getClassLoader());
        combineInfo = in.readParcelable(CombineInfo.class.getClassLoader());
        markInfo = in.readParcelable(MarkInfo.class.getClassLoader());
        expressionInfo = in.readParcelable(ExpressionInfo.class.getClassLoader());
        imageInfo=in.readParcelable(ImageInfo.class.getClassLoader());

        isAt = in.readInt();
        to = in.readString();
        terminal = in.readString();
        showTime = in.readByte() != 0;
        showUnReadLine = in.readByte() != 0;
        isPlayAudio = in.readByte() != 0;
        senderName = in.readString();
        channel = in.readInt();
        mergeDisplay = in.readByte() != 0;
        varStatus = in.readInt();
        delFlag = in.readByte() != 0;
        pushTitle = in.readString();
        pushContent = in.readString();
        priDelFlag = in.readByte() != 0;
        notDisplay = in.readByte() != 0;
        historyMsgType = in.readInt();
        asrType = in.readInt();
        asrText = in.readString();
        // createStringArray rebuilds the array from the length and elements written by
        // writeStringArray.
        atMembers = in.createStringArray();
        revokeInfo = in.readString();
        cross = in.readInt();
        groupType = in.readInt();
        redDarkenFlag = in.readByte() != 0;
        orderId = in.readString();
        originSender = in.readString();
        uploadPercent = in.readFloat();
        // The last field read; a new field has to be added here and at the matching spot in
        // writeToParcel.
        taskId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes raw fields and never calls the getters, so encrypted paths stay encrypted and the
        // info beans are not created lazily here.
        dest.writeLong(id);
        dest.writeString(uniqueID);
        dest.writeString(messageId);
        dest.writeInt(msgType);
        dest.writeLong(cid);
        dest.writeString(sender);
        dest.writeString(body);
        dest.writeInt(boxType);
        dest.writeInt(state);
        dest.writeLong(createTime);
        dest.writeLong(receiveTime);
        dest.writeInt(readCount);
        dest.writeString(customerData);
        dest.writeString(sessionId);
        dest.writeString(reply);
        dest.writeByte((byte) (sign ? 1 : 0));
        dest.writeString(signUser);
        dest.writeInt(replyCount);
        dest.writeString(readPercent);
        dest.writeByte((byte) (readed ? 1 : 0));
        dest.writeInt(serialSign);
        dest.writeInt(netSign);
        dest.writeString(translate);
        dest.writeString(url);
        dest.writeString(localPath);
        dest.writeInt(duration);
        dest.writeString(bigImgPath);
        dest.writeString(thumbImgPath);
        dest.writeString(hdImagePath);
        dest.writeLong(originFileLength);
        dest.writeString(blockID);
        dest.writeInt(weight);

        // A null bean is written as null, not as an empty bean, so the lazy getters on the
        // receiving side create empty ones on demand.
        dest.writeParcelable(fileInfo, flags);
        dest.writeParcelable(combineInfo, flags);
        dest.writeParcelable(markInfo, flags);
        dest.writeParcelable(expressionInfo, flags);
        dest.writeParcelable(imageInfo, flags);

        dest.writeInt(isAt);
        dest.writeString(to);
        dest.writeString(terminal);
        dest.writeByte((byte) (showTime ? 1 : 0));
        dest.writeByte((byte) (showUnReadLine ? 1 : 0));
        dest.writeByte((byte) (isPlayAudio ? 1 : 0));
        dest.writeString(senderName);
        dest.writeInt(channel);
        dest.writeByte((byte) (mergeDisplay ? 1 : 0));
        dest.writeInt(varStatus);
        dest.writeByte((byte) (delFlag ? 1 : 0));
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
        dest.writeByte((byte) (priDelFlag ? 1 : 0));
        dest.writeByte((byte) (notDisplay ? 1 : 0));
        dest.writeInt(historyMsgType);
        dest.writeInt(asrType);
        dest.writeString(asrText);
        dest.writeStringArray(atMembers);
        dest.writeString(revokeInfo);
        dest.writeInt(cross);
        dest.writeInt(groupType);
        dest.writeByte((byte) (redDarkenFlag ? 1 : 0));
        dest.writeString(orderId);
        dest.writeString(originSender);
        dest.writeFloat(uploadPercent);
        // Must remain the final write to mirror the final read in the Parcel constructor.
        dest.writeLong(taskId);
    }

    /**
     * Android looks up this static field by name to rebuild Message objects from a Parcel;
     * newArray supplies typed arrays for parceled lists.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
