/*
 * Receives messages and notifications from the IM SDK and turns them into local updates. Each SDK
 * message is converted to the app's Message by the conversion service. It is then merged with any
 * stored copy that has the same session id and message id, so local-only fields survive, and
 * saved. Voice messages (type 2) also start a background download with retries. Revoke, delete,
 * sign, reply, read and red packet notices go to ReceiveMsgUserCase, session tips go to
 * ConversationUserCase, and the returned streams are subscribed here only to log the outcome.
 */
package com.jallaza.im.data.remote.sdkproxy;

import android.text.TextUtils;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.im.ui.chatting.usercase.DownloadUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.ReceiveMsgUserCase;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.redpacket.SIMRedPacketNoticeElem;
import com.jallaza.imsdk.client.bean.message.elem.revoke.SIMRevokeElem;
import com.jallaza.imsdk.client.bean.session.SIMSessionAddSubBoxTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionDisturbTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionLateDealTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionTip;
import com.jallaza.imsdk.client.bean.session.SIMSessionTipType;
import com.jallaza.imsdk.client.bean.session.SIMSessionTopTip;
import com.jallaza.oss.UploadResult;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageReceiver {

    private final static String TAG = "MessageReceiver";

    /**
     * Shared use case from its own getInstance, used for lookups by session and message id, for
     * saving, and for every notice update.
     */
    private ReceiveMsgUserCase mReceiveMsgUserCase;

    /**
     * Created per receiver and used only by receiveSessionTip for conversation-level changes.
     */
    private ConversationUserCase mConversationUserCase;

    private MessageReceiver() {
        mReceiveMsgUserCase = ReceiveMsgUserCase.getInstance();
        mConversationUserCase = new ConversationUserCase();
    }

    /**
     * Enum holder: the JVM creates INSTANCE, and with it the single receiver, once, on first
     * access through getInstance.
     */
    private enum Singleton {
        INSTANCE;
        MessageReceiver singleton = null;

        private Singleton() {
            singleton = new MessageReceiver();
        }

        public MessageReceiver getInstance() {
            return singleton;
        }
    }

    public static MessageReceiver getInstance() {
        return MessageReceiver.Singleton.INSTANCE.getInstance();
    }


    /**
     * Null input is ignored and a null conversion skips saving; processMessage runs first so the
     * saved object carries the stored row id and local path.
     */
    public void receiveMessage(SIMMessage simMessage) {
        if (simMessage == null) {
            return;
        }
        //转换为Message
        Message message = ServiceManager.getInstance().getConvertService().getMessage(simMessage);
        processMessage(message);
        if (message != null) {
            // 语音消息自动下载，最多尝试3次
            if (message.getMsgType() == 2) {
                // The download is started asynchronously before saveMessage, so its failure
                // handler may run after the save.
                downloadFile(message, 3);
            }
            mReceiveMsgUserCase.saveMessage(message);
        }
    }

    /**
     * Returns the use case's save result, or 0 when the input list is null or empty or no
     * displayable message remains; command messages are saved only together with at least one
     * displayable history message.
     */
    public int receiveHistoryMessages(List<SIMMessage> simMessages, List<SIMMessage> cmdSimMessage) {
        if (simMessages != null && simMessages.size() > 0) {

            List<Message> messages = new ArrayList<>();
            List<Message> cmdMessages = new ArrayList<>();
            Iterator<SIMMessage> iter = simMessages.iterator();
            // Read once before the loop and compared with each red packet notice's sender.
            String loginImno = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
            while (iter.hasNext()) {
                SIMMessage sdkMsg = iter.next();
                //红包提醒相关消息单独处理
                if (sdkMsg.getMsgType() == SIMMsgType.REDPACKET_RECEIVE_NOTICE ||
                        sdkMsg.getMsgType() == SIMMsgType.REDPACKET_FINISH_NOTICE ||
                        sdkMsg.getMsgType() == SIMMsgType.REDPACKET_OVERDUE_NOTICE) {
                    SIMElem elem = sdkMsg.getElem();
                    if (elem != null && (elem instanceof SIMRedPacketNoticeElem)) {
                        SIMRedPacketNoticeElem redPacketNoticeElem = (SIMRedPacketNoticeElem) elem;
                        SIMRedPacketNoticeElem.RedSenderElem redSender = (SIMRedPacketNoticeElem.RedSenderElem) redPacketNoticeElem.getRedSender().get(0);
                        // Only the first sender in the notice is checked. A notice from another
                        // account is removed from the caller's list through the iterator and
                        // skipped, while a notice without a red packet elem falls through as a
                        // normal message.
                        if (!redSender.getAccount().equals(loginImno)) {
                            iter.remove();
                            continue;
                        }
                    }
                }

                Message message = ServiceManager.getInstance().getConvertService().getMessage(sdkMsg);
                processMessage(message);
                if (message != null) {
                    if (message.getMsgType() == 2) {
                        downloadFile(message, 3);
                    }
                    // Hidden messages are still merged and may download, but only displayable ones
                    // are saved, tagged history type 0; command messages below get type 1.
                    if (!message.isNotDisplay()) {
                        message.setHistoryMsgType(0);
                        messages.add(message);
                    }
                }
            }
            // Command messages are merged by processCMD and dropped when an equal message, per
            // Message.equals, is already in the displayable list.
            for (SIMMessage sdkMsg : cmdSimMessage) {
                Message message = ServiceManager.getInstance().getConvertService().getMessage(sdkMsg);
                processCMD(message);
                if (message != null && !messages.contains(message)) {
                    message.setHistoryMsgType(1);
                    cmdMessages.add(message);
                }
            }
            if (!messages.isEmpty()) {
                return mReceiveMsgUserCase.saveHistoryMesssages(messages, cmdMessages);
            }
        }
        return 0;
    }

    /**
     * Converts each message and hands it to sendNoticeIfNeed only; nothing is merged or saved
     * here.
     */
    public void receiveLastMinuteVideoMessages(List<SIMMessage> simMsgs) {
        for (SIMMessage sdkMsg : simMsgs) {
            Message message = ServiceManager.getInstance().getConvertService().getMessage(sdkMsg);
            if (message != null) {
                mReceiveMsgUserCase.sendNoticeIfNeed(message);
            }
        }
    }

    /**
     * Fresh server content replaces the stored copy, but its row id and local path are copied
     * over; for type 16383 the stored customer data is kept as well.
     */
    private void processMessage(Message message) {
        if (message == null) {
            return;
        }
        Message localMessage = mReceiveMsgUserCase.getMessageById(message.getSessionId(), message.getMessageId());
        if (localMessage != null) {
            message.setId(localMessage.getId());
            message.setLocalPath(localMessage.getLocalPath());
            if (message.getMsgType() == 16383) {
                message.setCustomerData(localMessage.getCustomerData());
            }

        }
    }

    /**
     * Same merge as processMessage for command messages, except that the stored serial sign is
     * kept instead of customer data.
     */
    private void processCMD(Message message) {
        if (message == null) {
            return;
        }
        Message localMessage = mReceiveMsgUserCase.getMessageById(message.getSessionId(), message.getMessageId());
        if (localMessage != null) {
            message.setId(localMessage.getId());
            message.setLocalPath(localMessage.getLocalPath());
            message.setSerialSign(localMessage.getSerialSign());
        }
    }


    public void finishFetchHistory(String sessionId) {
        mReceiveMsgUserCase.finishFetchHistory(sessionId);
    }


    public void revokeNotify(String sessionId, String sourceMessageId) {
        XLog.i(TAG, "[revokeNotify] revoke ");
        // Subscribing starts the revoke processing in the use case; only a success value is
        // logged.
        mReceiveMsgUserCase.receiveRevokeNotice(sessionId, sourceMessageId).subscribe(aBoolean -> XLog.d(TAG, "[receiverRevokeNotify]"));

    }

    /**
     * 数据同步访问 获取到删除
     *
     * @param sessionId
     * @param msgId
     */
    public void receiveDelNotify(String sessionId, String msgId) {
        XLog.i(TAG, "[receiveDelNotify] sessionId:" + sessionId + "msgId:" + msgId);
        mReceiveMsgUserCase.receiveDelNotice(sessionId, msgId).subscribe(aBoolean -> XLog.d(TAG, "[receiverRevokeNotify]"));
    }

    public void receiveSignNotify(String sessionId, String msgId, boolean isSign, String signStamp) {
        XLog.i(TAG, "[receiveSignNotify] sessionId:" + sessionId + ";msgId:" + msgId + ";sign:" + isSign);
        mReceiveMsgUserCase.receiveSignNotice(sessionId, msgId, isSign, signStamp)
                .subscribe(aBoolean -> XLog.d(TAG, "[receiveSignNotify]"));

    }

    public void receiveReplyNotify(String sessionId, String msgId, int replyState) {
        XLog.i(TAG, "[receiveSignNotify] sessionId:" + sessionId + ";msgId:" + msgId + ";replyCount:" + replyState);
        mReceiveMsgUserCase.receiveReplyNotice(sessionId, msgId, replyState)
                .subscribe(aBoolean -> XLog.d(TAG, "[receiveReplyNotify]"));
    }

    /**
     * 专属会话已读同步
     *
     * @param sessionId
     * @param messageIds
     */
    public void receiveSYNReadNotify(String sessionId, List<String> messageIds) {
        XLog.i(TAG, "[receiveSYNReadNotify] sessionId=" + sessionId);
        mReceiveMsgUserCase.updateMessageRead(sessionId, messageIds)
                .subscribe(aBoolean -> XLog.d(TAG, "[receiveSYNReadNotify]" + aBoolean));
    }

    /**
     * 消息已读状态变化的同步信息
     *
     * @param sessionId
     * @param msgId
     * @param readPercent
     */
    public void receiveTipReadMessage(String sessionId, String msgId, String readPercent) {
        XLog.i(TAG, "[receiveTipReadMessage] sessionId=" + sessionId);
        mReceiveMsgUserCase.updateMessageReadPercent(sessionId, msgId, readPercent)
                .subscribe(aBoolean -> XLog.d(TAG, "[receiveTipReadMessage]" + aBoolean));
    }

    /**
     * The revoked message's session and id come from the elem, not the carrier message; an elem of
     * another type throws ClassCastException at the cast.
     */
    public void updateRevokeState(SIMMessage simMessage) {
        SIMRevokeElem simRevokeElem = (SIMRevokeElem) simMessage.getElem();
        String sessionId = simRevokeElem.getSessionId();
        String sourceMsgId = simRevokeElem.getMessageId();
        mReceiveMsgUserCase.updateMessageRevokeAsync(sessionId, sourceMsgId);
    }

    /**
     * Branches on tip type and casts to the matching tip subclass. The not-disturb flag is
     * inverted before it is stored, both DEL and HIDE delete the local conversation, and unknown
     * types are only logged.
     */
    public void receiveSessionTip(SIMSessionTip sessionTip) {
        //根据会话提示更新本地
        XLog.i(TAG, "sessiontip id:" + sessionTip.getSessionId() + " sessiontip type :" + sessionTip.getType());
        if (sessionTip.getType() == SIMSessionTipType.DISTURB) {
            SIMSessionDisturbTip disturbTip = (SIMSessionDisturbTip) sessionTip;
            mConversationUserCase.updateDisturb(sessionTip.getSessionId(), !disturbTip.isNotDisturb());
        } else if (sessionTip.getType() == SIMSessionTipType.TOP) {
            SIMSessionTopTip topTip = (SIMSessionTopTip) sessionTip;
            // Pinning records the calibrated clock time as the pin time; unpinning passes false
            // with 0.
            long time = topTip.isTop() ? TimeCalibrator.getIntance().getTime() : 0L;
            mConversationUserCase.updateTop(sessionTip.getSessionId(), topTip.isTop(), time);
        } else if (sessionTip.getType() == SIMSessionTipType.DEL || sessionTip.getType() == SIMSessionTipType.HIDE) {
            mConversationUserCase.deleteConversation(sessionTip.getSessionId());
        } else if (sessionTip.getType() == SIMSessionTipType.CLEAR_COUNT) {
            mConversationUserCase.clearLocalCount(sessionTip.getSessionId());
        } else if (sessionTip.getType() == SIMSessionTipType.LATEDEAL) {
            SIMSessionLateDealTip laterdeal = (SIMSessionLateDealTip) sessionTip;
            mConversationUserCase.receiveLateDeal(laterdeal.getSessionId(), laterdeal.getIsLaterDeal());
        } else if (sessionTip.getType() == SIMSessionTipType.ADDSUBBOX) {
            SIMSessionAddSubBoxTip addSubBoxTip = (SIMSessionAddSubBoxTip) sessionTip;
            mConversationUserCase.updateConversationLevel(addSubBoxTip.getSessionId(), addSubBoxTip.getSessionLevel());
        }else {
            XLog.w(TAG, "[receiveSessionTip] 未处理" );
        }
    }

    /**
     * Converts again instead of reading the stored row, so the whole converted message with the
     * new state goes to the async update; the overload below updates by ids only.
     */
    public void updateState(SIMMessage simMessage, int state) {
        //转换为Message
        Message message = ServiceManager.getInstance().getConvertService().getMessage(simMessage);
        if (message != null) {
            message.setState(state);
            mReceiveMsgUserCase.updateStateAsync(message);
        }
    }

    public void updateState(String sessionId, String messageId, int state) {
        mReceiveMsgUserCase.updateStateAsync(sessionId, messageId, state);
    }

    /**
     * Progress is not stored; the converted message with percent and task id is posted on the
     * event bus under code 1003 for its subscribers.
     */
    public void updateUploadProgress(SIMMessage simMessage, UploadResult uploadResult) {
        Message message = ServiceManager.getInstance().getConvertService().getMessage(simMessage);
        if (message != null) {
            message.setUploadPercent(uploadResult.getPercent());
            message.setTaskId(uploadResult.getTaskId());
            EventBusUtil.sendMessage(new EventMessage<>(1003,
                    message));
        }
    }

    /**
     * Returns early when the local path names a file that already exists. Each failure calls this
     * again with retryCount minus one, and the attempt made with retryCount 1 gives up, setting
     * state 3 and saving through updateVoiceMsgAsync. Example: starting at 3, attempts run at 3, 2
     * and 1, and only the third failure marks the message.
     */
    private void downloadFile(Message message, int retryCount) {
        if (message == null && retryCount <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(message.getLocalPath()) && new File(message.getLocalPath()).exists()) {
            return;
        }
        // Downloads into the message's own local path; the per-file callback is empty and
        // completion is only logged.
        DownloadUserCase.downloadFileRx(message.getMessageId(), message.getUrl(), message.getLocalPath()).subscribe(file -> {
        }, (Throwable throwable) -> {
            if (retryCount == 1) {
                XLog.e(TAG, message.getMessageId() + " 下载失败");
                message.setState(3);
                mReceiveMsgUserCase.updateVoiceMsgAsync(message);
            } else {
                downloadFile(message, retryCount - 1);
            }
        }, () -> {
            XLog.i(TAG, message.getMessageId() + " 下载成功");
        });
    }

    /**
     * 收到服务器红包通知，更新红包状态
     *
     * @param simMessage
     */
    public void updateRedPacketState(SIMMessage simMessage) {
        // Uses the carrier message's session id and message id to find the red packet message to
        // update.
        mReceiveMsgUserCase.updateRedPacketState(simMessage.getSessionId(), simMessage.getMsgId())
                .subscribe(aBoolean -> XLog.d(TAG, "[updateRedPacketState]"));
    }
}
