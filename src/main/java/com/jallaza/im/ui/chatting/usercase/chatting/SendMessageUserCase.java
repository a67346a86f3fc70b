/*
 * Builds outgoing chat messages and hands them to the messaging SDK proxy. It also sends command
 * messages (revoke, read, delete, red-packet click), sign requests, and history paging and search
 * requests. Most send methods queue work on a shared three-thread pool. There, the create service
 * builds a local Message, and send converts it to a SIMMessage, copies the new message id back,
 * caches it, marks whether the session crosses areas, stores it locally and finally transmits it.
 * Resend follows the same path but updates the stored row instead of inserting one. Command
 * messages are built by the convert service from a message list and a numeric command type, with
 * the same cross marking.
 */
package com.jallaza.im.ui.chatting.usercase.chatting;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.common.Contants;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.cache.IMMeetingCache;
import com.jallaza.im.data.persistence.Expression;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.LocationInfo;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.im.data.persistence.bean.SubscrpTxtInfo;
import com.jallaza.im.data.remote.sdkproxy.IMChattingProxy;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.entities.javabean.DBBean;
import com.jallaza.im.ui.expression.usercase.ExpressionUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.imsdk.client.bean.group.GroupType;
import com.jallaza.imsdk.client.bean.message.SIMCross;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.jallaza.imsdk.client.bean.message.elem.off.SIMOffDirect;
import com.jallaza.imsdk.client.bean.message.elem.off.SIMOffMsgParam;
import com.jallaza.imsdk.client.bean.message.elem.search.SIMSearchFormat;
import com.jallaza.imsdk.client.bean.message.elem.search.SIMSearchMsgParam;
import com.jallaza.imsdk.client.bean.sign.SIMSignRequest;
import com.google.gson.Gson;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.function.BiConsumer;
import com.briroza.platform.framework.utils.concurrent.Executors;
import com.peldetor.common.utils.UserIdParser;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class SendMessageUserCase extends BaseMessageUserCase {
    public static final String TAG = "SendMessageUserCase";
    /**
     * Static and shared by every instance, so sends from any screen run on these three threads,
     * and separately queued sends may finish in any order.
     */
    private static final ExecutorService mExecutors = Executors.newFixedThreadPool(3, "SMUC-pool");
    /**
     * Read by isCross to look up a group's type when deciding the cross flag.
     */
    private GroupUserCase mGroupUserCase = new GroupUserCase();
    /**
     * Serializes the meeting message's customer data to JSON.
     */
    private Gson gson = new Gson();

    public void sendTextMessage(String sessionId, String content, String[] atUserIds) {
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService()
                    .createTextMessage(sessionId, content, atUserIds);
            send(message);
        });
    }

    public void sendMeetingTextMessage(String sessionId, String content, String[] atUserIds) {
        // Starts from an ordinary text message, then overrides group type (6), message type
        // (10010) and cross flag (1). The customer data holds a BaseBean wrapping a DBBean with
        // display set to false.
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService()
                    .createTextMessage(sessionId, content, atUserIds);
            //这里重新修改下会议消息的groupType
            message.setGroupType(6);
            message.setMsgType(10010);
            message.setCross(1);
            //添加显示字段
            BaseBean baseBean = new BaseBean();
            DBBean dbBean = new DBBean();
            dbBean.setDisplay(false);
            baseBean.setData(dbBean);
            message.setCustomerData(gson.toJson(baseBean));
            send(message);
        });
    }

    public void sendMessage(Message message) {
        // Sends a Message the caller has already built, bypassing the create service.
        mExecutors.execute(() -> {
            send(message);
        });
    }

    public void sendImageMessage(final String sessionId, final String path,
                                 final boolean isOriginal) {
        mExecutors.execute(() -> {
            send(ServiceManager.getInstance().getCreateService().createImageMessage(sessionId, path, isOriginal));
        });
    }

    public void sendVideoMessage(String sessionId, String path, long length) {
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService()
                    .createVideoMessage(sessionId, path, length);
            send(message);
        });
    }

    public void forwardMessage(String sessionId, Message message) {
        mExecutors.execute(() -> {
            Message wholeMessage = ServiceManager.getInstance().getCreateService()
                    .createForwardMessage(sessionId, message);
            send(wholeMessage);
        });
    }

    public void forwardMessageArray(String sessionId, Message[] messages) {
        // Sorting and filtering happen first. Then one forward message per kept entry is created
        // and sent inside this single pool task, so the sends are issued in ascending creation
        // time.
        mExecutors.execute(() -> {
            List<Message> list = sortMessage(messages);
            for (Message message : list) {
                Message wholeMessage = ServiceManager.getInstance().getCreateService()
                        .createForwardMessage(sessionId, message);
                send(wholeMessage);
            }
        });
    }

    public void cancelUploadVideo(long key) {
        mExecutors.execute(() -> {
            IMChattingProxy.getInstance().cancelUploadVideo(key);
        });
    }

    /**
     * Sorts the caller's array in place by ascending createTime and returns only forwardable
     * entries: types in Contants.SUPPORT_COMBINE, plus type 10034 unless its file format is
     * FOLDER. Each outer pass runs a full backward bubble pass, which settles the smallest
     * remaining value at index i before mList[i] is tested. For createTime values 30, 10, 20, pass
     * 0 gives 10, 30, 20 and checks 10, pass 1 gives 10, 20, 30 and checks 20, and pass 2 checks
     * 30. An empty array yields an empty list.
     */
    private List<Message> sortMessage(Message[] mList) {
        List<Message> list = new ArrayList<>();
        for (int i = 0; i < mList.length; i++) {
            for (int j = mList.length - 1; j > 0; j--) {
                Message temp;
                if (mList[j - 1].getCreateTime() > mList[j].getCreateTime()) {
                    temp = mList[j - 1];
                    mList[j - 1] = mList[j];
                    mList[j] = temp;
                }
            }
            if (Contants.SUPPORT_COMBINE.contains(mList[i].getMsgType())) {
                list.add(mList[i]);
            } else if (mList[i].getMsgType() == 10034) {
                // 文件夹不转发
                if (mList[i].getFileInfo().getFileFormat() != SIMFileFormat.FOLDER.value()
                ) {
                    list.add(mList[i]);
                }
            }
        }
        return list;
    }

    public void sendVoiceMessage(final String sessionId, String path, long duration) {
        mExecutors.execute(() -> {
            // A blank path or session ends the task silently, so nothing is created, stored or
            // sent.
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(sessionId)) {
                return;
            }
            // 时长无效时根据文件计算
            long voiceDuration = duration <= 0 ? IMUtil.calculateVoiceTime(path) : duration;
            Message message = ServiceManager.getInstance().getCreateService()
                    .createVoiceMessage(sessionId, path, voiceDuration);
            send(message);
        });
    }

    public void sendExpressionMessage(final String sessionId, String expressionId) {
        mExecutors.execute(() -> {
            // The expression is looked up locally by id. When none is found, nothing is sent and
            // the caller is not told.
            Expression expression = new ExpressionUserCase().getExpression(expressionId);
            if (expression != null) {
                Message message = ServiceManager.getInstance().getCreateService().createExpressionMessage(sessionId,
                        expression.getImgMd(), expression.getImgUrl());
                send(message);
            }
        });
    }

    public void sendFileMessage(String sessionId, String filePath) {
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService().createFileMessage(sessionId, filePath);
            send(message);
        });
    }

    /**
     * Runs synchronously on the caller's thread and only builds the combined message; sending it
     * is left to the caller, for example through sendMessage.
     */
    public Message createCombineMessage(String sessionId, Context context, Message[] mList, boolean isSingle,
                                        String name) {
        return ServiceManager.getInstance().getCreateService().createCombineMessage(sessionId, context, mList,
                isSingle, name);
    }

    /**
     * Builds the reply from a ReplyBean; the overload below builds it from the original Message
     * and a reply id instead.
     */
    public void sendReplyMessage(String sessionId, String content, ReplyBean replyBean, String[] ids) {
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService().createReplyMessage(sessionId, content,
                    ids, replyBean);
            send(message);
        });
    }

    public void sendReplyMessage(String sessionId, String content, Message origin, String replyMsgId, String[] ids) {
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService().createReplyMessage(sessionId, content,
                ids, origin, replyMsgId);
            send(message);
        });
    }

    public void sendCloudFileMessage(String sessionId, CloudFileBean cloudFileBean) {
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService().createNetdiskMessage(sessionId, cloudFileBean);
            send(message);
        });
    }

    public void sendContactMessage(String sessionId, String userId, String userName, String headPath) {
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService().createContactMessage(sessionId,
                    userName, headPath, userId);
            send(message);
        });
    }

    public void sendLocationMessage(String sessionId, LocationInfo info) {
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService().createLocationMessage(sessionId, info);
            send(message);
        });
    }

    public void sendLinkTxtMessage(String sessionId, SubscrpTxtInfo info) {
        mExecutors.execute(() -> {
            Message message = ServiceManager.getInstance().getCreateService().createSubstxtMessage(sessionId, info);
            send(message);
        });
    }

    public void resendMessage(Message message) {
        // resetMessage runs before resend in the same task, so the message is reset before it is
        // converted again.
        mExecutors.execute(() -> {
            ServiceManager.getInstance().getCreateService().resetMessage(message);
            resend(message);
        });
    }

    public void revokeMessage(Message message) {
        // Revoke is command type 2, built from a one-element list, with the cross flag derived
        // from this message's session before the proxy sends it.
        mExecutors.execute(() -> {
            List<Message> list = new ArrayList<>();
            list.add(message);
            SIMMessage simMessage = ServiceManager.getInstance().getConvertService().getCMD(list, 2);
            dealCross(message, simMessage);
            IMChattingProxy.getInstance().sendRevokeMessage(simMessage);
        });
    }

    public void readMessages(List<Message> list) {
        // Command type 4 covers every listed message, but only the first message decides the cross
        // flag, so an empty list throws inside the task.
        mExecutors.execute(() -> {
            SIMMessage simMessage = ServiceManager.getInstance().getConvertService().getCMD(list,
                    4);
            dealCross(list.get(0), simMessage);
            IMChattingProxy.getInstance().sendReadMessage(simMessage);
        });
    }

    /**
     * Unlike the other commands, this one is built immediately on the caller's thread, with
     * command type 1 and no cross marking. The proxy's Single is returned for the caller to
     * subscribe.
     */
    public Single<Boolean> deleteMessage(List<Message> list) {
        SIMMessage simMessage = ServiceManager.getInstance().getConvertService().getCMD(list, 1);
        return IMChattingProxy.getInstance().sendDelMessage(simMessage);

    }

    private void send(Message message) {
        // The converted SIMMessage supplies the id, which is written into the local Message before
        // caching, saving and sending, so all three copies carry the same id.
        SIMMessage simMessage = ServiceManager.getInstance().getConvertService().getSIMMessage(message);
        message.setMessageId(simMessage.getMsgId());
        IMMeetingCache.INSTANCE.putMessage(message);
        dealCross(message, simMessage);
        // The local save comes before the proxy is asked to send, so the message is already stored
        // when transmission starts.
        saveMessage(message);
        IMChattingProxy.getInstance().sendSIMMessage(simMessage);
    }

    private void resend(Message message) {
        // Same conversion and id copy as send, but the existing row is updated instead of
        // inserted, and IMMeetingCache is not touched.
        SIMMessage simMessage = ServiceManager.getInstance().getConvertService().getSIMMessage(message);
        message.setMessageId(simMessage.getMsgId());
        //更新信息
        dealCross(message, simMessage);
        updateMessageByResend(message);
        IMChattingProxy.getInstance().sendSIMMessage(simMessage);
    }

    /**
     * Keeps the local integer flag (1 or 0) and the SIMMessage's boolean flag in agreement.
     */
    private void dealCross(Message message, SIMMessage simMessage) {
        boolean isCross = isCross(message.getSessionId());
        message.setCross(isCross ? 1 : 0);
        simMessage.setCross(isCross);

    }

    /**
     * Defaults to cross. For a one-to-one session, cross means the current user's id and the
     * peer's id parse to different areas. For a group, the result is inside only when the group is
     * found locally with a positive type that is neither OUTSIDE nor MEETING. A missing group, a
     * type of 0 or less, or either of those two types stays cross.
     */
    private boolean isCross(String sessionId) {
        boolean isCross = true;
        if (IMUtil.isP2P(sessionId)) {
            String targetId = UserTypeUtil.toUserId(sessionId);
            isCross = !UserIdParser.parse(CommonHelper.getUserId()).getArea()
                    .equals(UserIdParser.parse(targetId).getArea());
        } else {
            Group group = mGroupUserCase.getGroupById(sessionId);
            if (group != null && group.getGroupType() > 0 && group.getGroupType() != GroupType.OUTSIDE.ordinal()
                    && group.getGroupType() != GroupType.MEETING.ordinal()) {
                isCross = false;
            }
        }
        return isCross;
    }

    /**
     * Static request for server-side history. An empty session returns without ever calling the
     * consumer.
     */
    public static void getOffMsgList(String sessionId, String msgId, int direction, int rows,
                                     BiConsumer<Boolean, Integer> consumer) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        SIMOffMsgParam param = new SIMOffMsgParam();
        param.setRows(rows);
        if (direction == 0) {
            //获取比msgId小的数据（向上获取）
            param.setDirect(SIMOffDirect.NEGATIVE);
        } else if (direction == 1) {
            //获取比msgId大的数据（向下获取）
            param.setDirect(SIMOffDirect.POSITIVE);
        } else {
            // Any direction other than 0 or 1 fetches around msgId, with rows halved by integer
            // division; for example, 21 becomes 10.
            param.setDirect(SIMOffDirect.LOCATION);
            param.setRows(rows / 2);
        }
        param.setMsgId(msgId);
        param.setSessionId(sessionId);
        param.setSecurityType(SIMSecType.NORMAL);
        // The session type is derived from the session id through IMUtil and mapped into the SDK
        // enum by its value.
        param.setSessionType(SIMSessionType.getType(IMUtil.getSessionType(sessionId).getValue()));
        IMChattingProxy.getInstance().getOffMsgList(param, consumer);
    }

    public Single<List<Message>> searchMsgList(String sessionId, String msgId, String keyword, int searchMode) {
        // An empty session id yields a Single that emits an empty list without contacting the
        // proxy.
        if (TextUtils.isEmpty(sessionId)) {
            return Single.create((SingleEmitter<List<Message>> emitter) -> {
                emitter.onSuccess(Collections.emptyList());
            });
        }

        SIMSearchMsgParam param = new SIMSearchMsgParam();
        // Mode 1 searches files and 2 media; 0 and any other value search all formats.
        if (searchMode == 1) {
            param.setFormat(SIMSearchFormat.FILE);
        } else if (searchMode == 2) {
            param.setFormat(SIMSearchFormat.MEDIA);
        } else if (searchMode == 0) {
            param.setFormat(SIMSearchFormat.ALL);
        } else {
            param.setFormat(SIMSearchFormat.ALL);
        }

        param.setMsgId(msgId);
        param.setSessionId(sessionId);
        param.setName(keyword);
        // Each request asks for 100 rows, and the keyword travels in the name field.
        param.setRows(100);
        param.setSecurityType(SIMSecType.NORMAL);
        param.setSessionType(SIMSessionType.getType(IMUtil.getSessionType(sessionId).getValue()));
        return IMChattingProxy.getInstance().searchMsgList(param);
    }

    public void signOrUnsignMessage(String sessionId, String messageId, int crossType, boolean isSign,
                                    BiConsumer<Boolean, String> consumer) {
        // Missing ids return at once, and the consumer is never called.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(messageId)) {
            return;
        }
        SIMSignRequest param = new SIMSignRequest();
        param.setSessionId(sessionId);
        param.setSessionType(SIMSessionType.getType(IMUtil.getSessionType(sessionId).getValue()));
        param.setMsgId(messageId);
        param.setSign(isSign);
        param.setSecurityType(SIMSecType.NORMAL);
        // The cross value comes from the caller, not from isCross: 0 marks the request inside, and
        // every other value marks it outside.
        param.setCross(crossType == 0 ? SIMCross.INSIDE : SIMCross.OUTSIDE);
        IMChattingProxy.getInstance().signOrUnsignMessage(param, consumer);
    }

    //发送红包
    public void sendRedPacketMessage(String sessionId, String callBackData) {
        // Built from the callback data passed in and sent through the normal send path.
        mExecutors.execute(() -> {
            Message message =
                    ServiceManager.getInstance().getCreateService().createRedpakcetMessage(sessionId, callBackData);
            send(message);
        });
    }

    public void sendRedPacketClick(Message message) {
        // A click is sent as command type 5 for this one message.
        sendCmdMessage(message, 5);
    }

    private void sendCmdMessage(Message message, int cmdType) {
        // Shared command path: the message is wrapped in a one-element list, converted with the
        // given command type, marked for cross, and handed to sendCMDMessage on the pool.
        mExecutors.execute(() -> {
            List<Message> list = new ArrayList<>();
            list.add(message);
            SIMMessage id = ServiceManager.getInstance().getConvertService().getCMD(list, cmdType);
            dealCross(list.get(0), id);
            IMChattingProxy.getInstance().sendCMDMessage(id, cmdType);
        });
    }
}
