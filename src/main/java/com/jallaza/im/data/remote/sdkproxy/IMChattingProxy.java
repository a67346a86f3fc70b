/*
 * Bridges the IM SDK message manager and the app's local message store in both directions.
 * Outgoing messages go through sendSIMMessage. It picks a per-type handler that uploads any local
 * voice, image, video or file, swaps the request element for the final element and then sends. One
 * shared callback records the result in MessageReceiver and IMMeetingCache. As the SDK listener,
 * the proxy routes pushed messages, read, revoke, delete, sign and reply notices, and group,
 * system, red-packet and login tips to MessageReceiver, GroupNoticeReceiver, CustomReceiver or
 * IMLoginProxy. Pull and search calls are wrapped in RxJava Singles; all but searchMsgList report
 * SDK failures as a success value (an ImResult or false) rather than an error, and the singleton's
 * pool carries receive, refresh and history-storing work off the calling thread.
 */
package com.jallaza.im.data.remote.sdkproxy;

import android.Manifest;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.cache.IMMeetingCache;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.ImResult;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.remote.ReadMessageCache;
import com.jallaza.im.data.remote.resend.AutoResendHandler;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.imsdk.client.bean.custom.SIMCustomTip;
import com.jallaza.imsdk.client.bean.friend.tip.SIMSNSChangeInfo;
import com.jallaza.imsdk.client.bean.message.MsgUtil;
import com.jallaza.imsdk.client.bean.message.SIMChannelType;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.SIMSecType;
import com.jallaza.imsdk.client.bean.message.SIMSessionType;
import com.jallaza.imsdk.client.bean.message.elem.SIMElem;
import com.jallaza.imsdk.client.bean.message.elem.delete.SIMDeleteElem;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileElem;
import com.jallaza.imsdk.client.bean.message.elem.group.SIMGroupTipsElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImage;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageFormat;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageReqElem;
import com.jallaza.imsdk.client.bean.message.elem.image.SIMImageType;
import com.jallaza.imsdk.client.bean.message.elem.off.SIMOffDirect;
import com.jallaza.imsdk.client.bean.message.elem.off.SIMOffMsgParam;
import com.jallaza.imsdk.client.bean.message.elem.read.SIMReadElem;
import com.jallaza.imsdk.client.bean.message.elem.read.SIMReadTipElem;
import com.jallaza.imsdk.client.bean.message.elem.redpacket.SIMRedPacketNoticeElem;
import com.jallaza.imsdk.client.bean.message.elem.replay.SIMReplyElem;
import com.jallaza.imsdk.client.bean.message.elem.revoke.SIMRevokeElem;
import com.jallaza.imsdk.client.bean.message.elem.search.SIMSearchMsgParam;
import com.jallaza.imsdk.client.bean.message.elem.sign.SIMSignElem;
import com.jallaza.imsdk.client.bean.message.elem.sign.SIMSignType;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoElem;
import com.jallaza.imsdk.client.bean.message.elem.video.SIMVideoReqElem;
import com.jallaza.imsdk.client.bean.message.elem.voice.SIMVoiceElem;
import com.jallaza.imsdk.client.bean.message.elem.voice.SIMVoiceReqElem;
import com.jallaza.imsdk.client.bean.offline.SIMRecentMsgPage;
import com.jallaza.imsdk.client.bean.read.ReadUnreadRecord;
import com.jallaza.imsdk.client.bean.read.SIMReadMsgRequest;
import com.jallaza.imsdk.client.bean.session.SIMSessionTip;
import com.jallaza.imsdk.client.bean.sign.SIMSignRequest;
import com.jallaza.imsdk.client.bean.system.SIMLoginTip;
import com.jallaza.imsdk.client.bean.system.SIMOffLineTip;
import com.jallaza.imsdk.client.listener.SIMCallBack;
import com.jallaza.imsdk.client.listener.SIMListener;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.client.manager.message.send.SIMMessageManager;
import com.jallaza.imsdk.util.FileUtil;
import com.jallaza.oss.UploadResult;
import com.jallaza.oss.protocol.CompleteCallback;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.safety.FileRecordType;
import com.briroza.platform.common.safety.SafetyUserCase;
import com.briroza.platform.common.utils.PermissionUtil;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.function.BiConsumer;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Executors;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.peldetor.im.user.UserManager;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class IMChattingProxy implements SIMListener {

    private static final String TAG = "IMChattingProxy";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     * release sets it back to null, so the next getInstance builds a new proxy with a new pool.
     */
    private static volatile IMChattingProxy sInstance;
    /**
     * Ten-thread pool shared by pushed-message handling, refreshed messages, history storing in
     * getOffMsgList and the group and user lookups in addFileOptRecord. release shuts it down,
     * after which this instance no longer accepts new tasks.
     */
    private final ExecutorService mExecutors = Executors.newFixedThreadPool(10, "IMCP-pool");
    private MessageReceiver mMessageReceiver;
    private GroupNoticeReceiver mGroupReceiver;
    private CustomReceiver mCustomReceiver;
    /**
     * Used only for the group lookup in addFileOptRecord, which is run on mExecutors.
     */
    private GroupUserCase mGroupUserCase;

    private IMChattingProxy() {
        initManager();
    }

    public static IMChattingProxy getInstance() {
        if (sInstance == null) {
            synchronized (IMChattingProxy.class) {
                if (sInstance == null) {
                    sInstance = new IMChattingProxy();
                }
            }
        }
        return sInstance;
    }

    /**
     * MessageReceiver is a shared singleton, while the group receiver, the custom receiver and the
     * group use case belong to this instance. A proxy rebuilt after release therefore gets new
     * ones of those three but the same MessageReceiver.
     */
    private void initManager() {
        mMessageReceiver = MessageReceiver.getInstance();
        mGroupReceiver = new GroupNoticeReceiver(BaseApplication.getInstance());
        mCustomReceiver = new CustomReceiver();
        mGroupUserCase = new GroupUserCase();
    }

    /**
     * Clears login state through IMLoginProxy, stops the pool and drops the singleton. Callers
     * still holding the old reference keep an instance whose pool is shut down, so they must fetch
     * a new one through getInstance.
     */
    public void release() {
        IMLoginProxy.getIntance().clear();
        mExecutors.shutdown();
        sInstance = null;
    }

    /**
     * 撤回
     *
     * @param msg
     */
    public void sendRevokeMessage(SIMMessage msg) {
        if (msg == null) {
            return;
        }
        // Both outcomes dismiss the shared progress dialog from DialogUtils. Only success changes
        // the local copy through updateRevokeState; failure shows a toast and leaves the message
        // as it was.
        SIMMessageManager.getInstance().revokeMessage(msg, new SIMCallBack() {

            @Override
            public void onSuccess() {
                DialogUtils.getInstants().dismiss();
                XLog.i(TAG, "[ChatRevokeListener] success" + msg.getMsgId());
                mMessageReceiver.updateRevokeState(msg);
            }

            @Override
            public void onError(int errCode, final String errMsg) {
                DialogUtils.getInstants().dismiss();
                ToastUtils.showToast(BaseApplication.getInstance().getString(R.string.chat_revoke_failed));
                XLog.i(TAG, "[ChatRevokeListener] failed" + errMsg);
            }
        });
    }

    /**
     * 已读
     *
     * @param msg
     */
    public void sendReadMessage(SIMMessage msg) {
        if (msg == null) {
            return;
        }
        SIMMessageManager manager = SIMMessageManager.getInstance();
        if (manager != null) {
            // Nothing is sent when the SDK manager is null. On success, a SIMReadElem's session id
            // and message ids are handed to AutoResendHandler.sendReadSuccess. A message with any
            // other element is only logged.
            manager.setReadMessage(msg, new SIMCallBack() {
                @Override
                public void onSuccess() {
                    XLog.d(TAG, "[setReadMessage] success" + msg.getMsgId());
                    SIMElem elem = msg.getElem();
                    if (elem == null || !(elem instanceof SIMReadElem)) {
                        return;
                    }
                    SIMReadElem simReadElem = (SIMReadElem) elem;
                    AutoResendHandler.getInstance().sendReadSuccess(simReadElem.getSessionId(), simReadElem.getMessageIds());
                }

                @Override
                public void onError(int code, String desc) {
                    XLog.d(TAG, "[setReadMessage] failed" + desc);
                }
            });
        }
    }

    /**
     * 删除一条消息。
     *
     * @param message
     * @return
     */
    public Single<Boolean> sendDelMessage(SIMMessage message) {
        // Deferred, so the delete starts on subscribe. The Single never signals an error: a null
        // message, a null manager or an SDK failure all emit false, and only an SDK success emits
        // true.
        return Single.create(emitter -> {
            SIMMessageManager manager = SIMMessageManager.getInstance();
            if (message == null || manager == null) {
                XLog.w(TAG, "[sendDelMessage]msg" + message + "messageManager" + manager);
                emitter.onSuccess(false);
                return;
            }
            manager.deleteMessage(message, new SIMCallBack() {
                @Override
                public void onSuccess() {
                    emitter.onSuccess(true);
                }

                @Override
                public void onError(int code, String desc) {
                    XLog.e(TAG, "[sendDelMessage]code:" + code + " desc:" + desc);
                    emitter.onSuccess(false);
                }
            });
        });
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendSIMMessage(final com.jallaza.imsdk.client.bean.message.SIMMessage msg) {
        if (msg != null) {
            String msgId = msg.getMsgId();
            XLog.i(TAG, "[sendSIMMessage] ;msgId ==" + msgId);
            String sessionId = msg.getReceiver();
            // Both values are taken before dispatch. dealFile writes the uploaded URL into the
            // same file element, so testing after the send would find a URL and count an upload as
            // a forward. uploadStart must come before the upload so that send_time in
            // addFileOptRecord covers upload plus send.
            boolean isUploadFile = isNotForwardFile(msg);
            long uploadStart = System.currentTimeMillis();
            // Shared result callback for every type handler, which also call it on upload failure
            // or a missing storage permission. A non-null success sets state 2 in MessageReceiver
            // and IMMeetingCache and may add a file record; a null success result changes nothing.
            // A failure tracks msg_detail_msg_send_fail with a type label and the code and
            // description, then sets state 3.
            SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage> back = new SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage>() {
                @Override
                public void onSuccess(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
                    XLog.d(TAG, "[sendSIMMessage] send message success ;msgId ==" + msgId);
                    if (message == null) {
                        return;
                    }
                    mMessageReceiver.updateState(msg, 2);
                    addFileOptRecord(message, isUploadFile, sessionId, uploadStart);
                    IMMeetingCache.INSTANCE.updateMessageState(msgId, 2);
                }

                @Override
                public void onError(int code, String desc) {
                    XLog.d(TAG, "[sendSIMMessage] send message failed. code: " + code + " errmsg: " + desc + ";msgId ==" + msgId);
                    Map<String, Object> params = new HashMap<>();
                    String msgTye;
                    // Known types get a fixed bracketed label. Any other type falls back to its
                    // value() wrapped in the same brackets.
                    switch (msg.getMsgType()) {
                        case TXT:
                            msgTye = "【文本】";
                            break;
                        case VOICE:
                            msgTye = "【语音】";
                            break;
                        case IMAGE:
                            msgTye = "【图片】";
                            break;
                        case FILE:
                            msgTye = "【文件】";
                            break;
                        case EXPRESSION:
                            msgTye = "【自定义表情】";
                            break;
                        case VIDEO:
                            msgTye = "【视频】";
                            break;
                        default:
                            msgTye = "【" + msg.getMsgType().value() + "】";
                            break;
                    }
                    params.put("content_type", msgTye);
                    params.put("failure_reason", "code:" + code + ";" + desc);
                    EventTrace.track("msg_detail_msg_send_fail", params);
                    mMessageReceiver.updateState(msg, 3);
                    IMMeetingCache.INSTANCE.updateMessageState(msgId, 3);
                }
            };
            // Voice, image, file and video go through handlers that may upload first. Every other
            // type, text included, is sent as is through dealText.
            switch (msg.getMsgType()) {
                case VOICE:
                    dealVoice(msg, back);
                    break;
                case IMAGE:
                    dealImage(msg, back);
                    break;
                case FILE:
                    dealFile(msg, back);
                    break;
                case VIDEO:
                    dealVideo(msg, back);
                    break;
                default:
                    dealText(msg, back);
                    break;
            }
        }
    }

    /**
     * True only for a FILE message whose element has no download URL yet, which is the case
     * dealFile uploads. A file that already carries a URL counts as a forward. The cast relies on
     * FILE messages holding a SIMFileElem.
     */
    private boolean isNotForwardFile(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        return message.getMsgType() == com.jallaza.imsdk.client.bean.message.SIMMsgType.FILE && TextUtils.isEmpty(((SIMFileElem) message.getElem()).getDownUrl());
    }

    /**
     * 添加文件记录
     *
     * @param isUploadFile 是否是上传文件操作
     */
    private void addFileOptRecord(final com.jallaza.imsdk.client.bean.message.SIMMessage message, boolean isUploadFile, final String sessionId, final long uploadStart) {
        // Non-file messages are ignored. For uploads it also tracks msg_detail_file_send with the
        // formatted size and the elapsed time; for example, a start at 1000 ms and a success at
        // 4500 ms give send_time 3500.
        if (message.getMsgType() != com.jallaza.imsdk.client.bean.message.SIMMsgType.FILE) {
            return;
        }
        int fileRecordType;
        if (isUploadFile) {
            fileRecordType = FileRecordType.UPLOAD.value();
            long uploadEnd = System.currentTimeMillis();
            SIMFileElem simFileElem = (SIMFileElem) message.getElem();
            Map<String, Object> params = new HashMap<>();
            params.put("file_size", FileUtils.formatFileSize(simFileElem.getSize()));
            params.put("send_time", uploadEnd - uploadStart);
            EventTrace.track("msg_detail_file_send", params);
        } else {
            fileRecordType = FileRecordType.FORWARD.value();
        }
        // Each record holds one id and one name: the download URL and file name taken from the
        // message the SDK returned.
        List<String> fileIds = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        fileIds.add(((SIMFileElem) message.getElem()).getDownUrl());
        fileNames.add(((SIMFileElem) message.getElem()).getFilename());
        // The title depends on the session. Group and personal titles need a name lookup, which
        // runs on mExecutors because the subscribeOn nearest Single.create decides where the
        // create block runs; the record is then added on that thread, and a lookup failure only
        // logs through XLog::e. The two fixed session ids and service sessions get a fixed title
        // and are recorded at once on the current thread.
        if (IMUtil.isGroup(sessionId)) {
            Single.create((SingleOnSubscribe<Group>) emitter -> {
                emitter.onSuccess(mGroupUserCase.getGroupById(sessionId));
            })
                    .subscribeOn(Schedulers.from(mExecutors))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(group -> {
                        String title = "发送给群组" + group.diaplayName() + "(" + sessionId + ")";
                        SafetyUserCase.getInstance().addFileOptRecord(fileIds, fileNames, fileRecordType, title);
                    }, XLog::e);
        } else if ("A_1000".equals(sessionId)) {
            String title = "发送给待办小布(" + sessionId + ")";
            SafetyUserCase.getInstance().addFileOptRecord(fileIds, fileNames, fileRecordType, title);
        } else if (IMUtil.isImService(sessionId)) {
            String title = "发送给客服(" + sessionId + ")";
            SafetyUserCase.getInstance().addFileOptRecord(fileIds, fileNames, fileRecordType, title);
        } else if ("A_1002".equals(sessionId)) {
            String title = "发送给会议助手(" + sessionId + ")";
            SafetyUserCase.getInstance().addFileOptRecord(fileIds, fileNames, fileRecordType, title);
        } else {
            Single.create((SingleOnSubscribe<UserInfo>) emitter -> emitter.onSuccess(UserManager.getInstance().getUserByImNo(sessionId)))
                    .subscribeOn(Schedulers.from(mExecutors))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(userInfo -> {
                        String title = "发送给个人" + PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()) + "(" + sessionId + ")";
                        SafetyUserCase.getInstance().addFileOptRecord(fileIds, fileNames, fileRecordType, title);
                    }, XLog::e);
        }
    }

    /**
     * The session type is converted at call time. On subscribe, the ids are joined with commas, so
     * [a, b, c] becomes "a,b,c" and an empty list becomes an empty string; sourceIdId is passed
     * before SessionId. Each returned SIMMessage is converted through the convert service, and a
     * failure comes back as an unsuccessful ImResult carrying the SDK code and message.
     */
    public Single<ImResult<List<Message>>> pullMsgListWithMsgIds(List<String> msgIds, String SessionId, String sourceIdId, SessionType sessionType) {
        SIMSessionType type = SessionType.convert(sessionType);
        return Single.create(emitter -> {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < msgIds.size(); i++) {
                if (i == msgIds.size() - 1) {
                    stringBuilder.append(msgIds.get(i));
                } else {
                    stringBuilder.append(msgIds.get(i)).append(",");
                }
            }
            SIMMessageManager.getInstance().pullMsgListWithMsgIds(sourceIdId, SessionId, stringBuilder.toString(), type, new SIMValueCallBack<List<com.jallaza.imsdk.client.bean.message.SIMMessage>>() {
                @Override
                public void onSuccess(List<com.jallaza.imsdk.client.bean.message.SIMMessage> simMessageList) {
                    ArrayList<Message> transferList = new ArrayList<>(simMessageList.size());
                    for (com.jallaza.imsdk.client.bean.message.SIMMessage MessageBean : simMessageList) {
                        transferList.add(ServiceManager.getInstance().getConvertService().getMessage(MessageBean));
                    }
                    ImResult<List<Message>> imResult = new ImResult<>();
                    imResult.setSuccess(true);
                    imResult.setData(transferList);
                    emitter.onSuccess(imResult);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ImResult<List<Message>> imResult = new ImResult<>();
                    imResult.setSuccess(false);
                    imResult.setDesc(errMsg);
                    imResult.setCode(errCode);
                    emitter.onSuccess(imResult);
                }
            });
        });
    }

    /**
     * Same shape as the list pull, for one id: success wraps the converted message, failure fills
     * code and description, and neither callback makes the Single error.
     */
    public Single<ImResult<Message>> pullMsgWithId(String MsgId, SessionType sessionType) {
        SIMSessionType type = SessionType.convert(sessionType);
        return Single.create(emitter -> {
            SIMMessageManager.getInstance().pullMsgWithId(MsgId, type, new SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage>() {
                @Override
                public void onSuccess(com.jallaza.imsdk.client.bean.message.SIMMessage simMessage) {
                    ImResult<Message> imResult = new ImResult<>();
                    imResult.setSuccess(true);
                    imResult.setData(ServiceManager.getInstance().getConvertService().getMessage(simMessage));
                    emitter.onSuccess(imResult);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ImResult<Message> imResult = new ImResult<>();
                    imResult.setSuccess(false);
                    imResult.setDesc(errMsg);
                    imResult.setCode(errCode);
                    emitter.onSuccess(imResult);
                }
            });
        });

    }

    /**
     * Unlike pullMsgWithId, this returns nothing to the caller. It marks the fetched copy with
     * channel type REFRESH and feeds it on the pool to handleOffLineMessage, which passes it to
     * MessageReceiver.receiveMessage. Failures are only logged.
     */
    public void refereshUnknownMessage(String MsgId, SessionType sessionType) {
        SIMSessionType type = SessionType.convert(sessionType);
        SIMMessageManager.getInstance().pullMsgWithId(MsgId, type, new SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage>() {
            @Override
            public void onSuccess(com.jallaza.imsdk.client.bean.message.SIMMessage simMessage) {
                simMessage.setChannelType(SIMChannelType.REFRESH);
                mExecutors.execute(() -> handleOffLineMessage(simMessage, 3));
            }

            @Override
            public void onError(int errCode, String errMsg) {
                XLog.i(TAG, "refereshUnknownMessage ");
            }
        });

    }

    /**
     * Fetches the replies under a root message and converts each one in the order the SDK gave.
     * The result shape matches the other pull methods.
     */
    public Single<ImResult<List<Message>>> pullMsgReplyListWithRootMsgId(String rootMsgId, SessionType sessionType) {
        SIMSessionType type = SessionType.convert(sessionType);
        return Single.create(emitter -> {
            SIMMessageManager.getInstance().pullMsgReplyListWithRootMsgId(rootMsgId, type, new SIMValueCallBack<List<com.jallaza.imsdk.client.bean.message.SIMMessage>>() {
                @Override
                public void onSuccess(List<com.jallaza.imsdk.client.bean.message.SIMMessage> simMessage) {
                    ImResult<List<Message>> imResult = new ImResult<>();
                    imResult.setSuccess(true);
                    List<Message> list = new ArrayList<>(simMessage.size());
                    for (com.jallaza.imsdk.client.bean.message.SIMMessage simMessage1 : simMessage) {
                        list.add(ServiceManager.getInstance().getConvertService().getMessage(simMessage1));
                    }
                    imResult.setData(list);
                    emitter.onSuccess(imResult);
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    ImResult<List<Message>> imResult = new ImResult<>();
                    imResult.setSuccess(false);
                    imResult.setDesc(errMsg);
                    imResult.setCode(errCode);
                    emitter.onSuccess(imResult);
                }
            });
        });
    }

    /**
     * 获取最近一分钟的视频消息
     */
    public void fetchLastOneMinuteVideoMsgs() {
        // Uses the chat manager from SDKCoreProxy and does nothing if it is null. A null or empty
        // result is dropped; otherwise the whole list goes to receiveLastMinuteVideoMessages.
        SIMMessageManager manager = SDKCoreProxy.getInstance().getChatManager();
        if (manager != null) {
            manager.getLastOneMinuteVideoMsgs(new SIMValueCallBack<List<com.jallaza.imsdk.client.bean.message.SIMMessage>>() {
                @Override
                public void onSuccess(List<com.jallaza.imsdk.client.bean.message.SIMMessage> messages) {
                    if (messages == null || messages.isEmpty()) {
                        return;
                    }
                    mMessageReceiver.receiveLastMinuteVideoMessages(messages);
                }

                @Override
                public void onError(int code, String desc) {
                    XLog.i(TAG, "[fetchLastOneMinuteVideoMsgs] get offMessage failed. code: " + code + " errmsg: " + desc);
                }
            });
        }
    }

    /**
     * 拉取离线消息
     *
     * @param param
     * @param consumer
     */
    public void getOffMsgList(SIMOffMsgParam param, BiConsumer<Boolean, Integer> consumer) {
        // start tags every log line of one call and later splits the final timing into a network
        // part and a storage part.
        long start = System.currentTimeMillis();
        XLog.i(TAG, "getOffMsgList[" + start + "]: " +
                "sessionid=" + param.getSessionId() + ";" +
                "msgid=" + param.getMsgId() + ";" +
                "direct=" + param.getDirect());
        SIMMessageManager manager = SDKCoreProxy.getInstance().getChatManager();
        if (manager != null) {
            // 拉取消息
            manager.getOffMsgList(param, new SIMValueCallBack<Pair<List<SIMMessage>, List<SIMMessage>>>() {
                @Override
                public void onSuccess(Pair<List<com.jallaza.imsdk.client.bean.message.SIMMessage>, List<com.jallaza.imsdk.client.bean.message.SIMMessage>> result) {
                    XLog.i(TAG, "getOffMsgList[" + start + "]: success");
                    // 网络完成时间
                    long networkEnd = System.currentTimeMillis();
                    // Storing runs on the pool. Both lists go to receiveHistoryMessages, which
                    // returns the count logged as stored; paging decisions look only at
                    // result.first.
                    mExecutors.execute(() -> {
                        int insertCount = mMessageReceiver.receiveHistoryMessages(result.first, result.second);
                        // The last page is reached when nothing came back, or when the only
                        // message is the anchor msgId itself. The receiver is then told fetching
                        // is finished for the session, and the consumer gets true with the count.
                        if (result.first.isEmpty() ||
                                (result.first.size() == 1 &&
                                        result.first.get(0).getMsgId().equals(param.getMsgId()))) {
                            XLog.i(TAG, "会话" + param.getSessionId() + "已经拉到最后一页");
                            mMessageReceiver.finishFetchHistory(param.getSessionId());
                            consumer.accept(true, insertCount);
                            XLog.i(TAG, Thread.currentThread().toString() + "存储耗时:拉取=" + result.first.size() + ";入库=" + insertCount +
                                    ";总耗时=" + (System.currentTimeMillis() - start) +
                                    ";其中 网络耗时=" + (networkEnd - start) +
                                    ";数据库耗时=" + (System.currentTimeMillis() - networkEnd));
                            return;
                        } else if (result.first.size() > 0 && insertCount == 0 && param.getDirect() != SIMOffDirect.LOCATION) {
                            com.jallaza.imsdk.client.bean.message.SIMMessage latestMessage = null;
                            if (param.getDirect() == SIMOffDirect.POSITIVE) {
                                latestMessage = result.first.get(result.first.size() - 1);
                            } else if (param.getDirect() == SIMOffDirect.NEGATIVE) {
                                latestMessage = result.first.get(0);
                            }
                            param.setMsgId(latestMessage.getMsgId());
                            getOffMsgList(param, consumer);
                        } else {
                            consumer.accept(true, insertCount);
                        }
                        XLog.i(TAG, Thread.currentThread().toString() + "存储耗时:拉取=" + result.first.size() + ";入库=" + insertCount +
                                ";总耗时=" + (System.currentTimeMillis() - start) +
                                ";其中 网络耗时=" + (networkEnd - start) +
                                ";数据库耗时=" + (System.currentTimeMillis() - networkEnd));
                    });
                }

                @Override
                public void onError(int code, String desc) {
                    // A network failure ends the chain with false and 0, even when it comes
                    // several pages deep.
                    XLog.i(TAG, "getOffMsgList[" + start + "]: get offMessage failed. code: " + code + " errmsg: " + desc);
                    consumer.accept(false, 0);
                }
            });
        }
    }

    /**
     * 离线消息搜索
     *
     * @param param 搜索参数
     */
    public Single<List<Message>> searchMsgList(SIMSearchMsgParam param) {
        // Runs the search on subscribe. Items with isDelFlag are skipped, and a null or empty
        // result emits an empty list. An SDK failure is the one case among these Singles that ends
        // with an error, built from the description.
        return Single.create(emitter -> {
            SIMMessageManager manager = SDKCoreProxy.getInstance().getChatManager();
            if (manager != null) {
                manager.searchMsgList(param, new SIMValueCallBack<List<com.jallaza.imsdk.client.bean.message.SIMMessage>>() {
                    @Override
                    public void onSuccess(List<com.jallaza.imsdk.client.bean.message.SIMMessage> result) {
                        if (result == null || result.size() == 0) {
                            emitter.onSuccess(Collections.emptyList());
                            return;
                        }
                        List<Message> returnData = new ArrayList<>();
                        for (final com.jallaza.imsdk.client.bean.message.SIMMessage item : result) {
                            if (item.isDelFlag()) {
                                continue;
                            }
                            returnData.add(ServiceManager.getInstance().getConvertService().getMessage(item));
                        }
                        emitter.onSuccess(returnData);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        XLog.i(TAG, "[getDownOffMsgList] get offMessage failed. code: " + code + " errmsg: " + desc);
                        emitter.onError(new Throwable(desc));
                    }
                });
            }
        });
    }

    /**
     * The manager is read when getMarkList is called, not on subscribe. The pull always uses
     * SIMSecType.NORMAL, and timeStamp and mark pass straight through to
     * pullMsgSignListWithGroupId.
     */
    public Single<ImResult<List<Message>>> getMarkList(String groupId, SessionType sessionType, long timeStamp, int mark) {
        SIMMessageManager manager = SDKCoreProxy.getInstance().getChatManager();
        SIMSessionType type = SessionType.convert(sessionType);
        return Single.create(emitter -> manager.pullMsgSignListWithGroupId(groupId, type, SIMSecType.NORMAL, timeStamp, mark, new SIMValueCallBack<List<com.jallaza.imsdk.client.bean.message.SIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ImResult<List<Message>> imResult = new ImResult<>();
                imResult.setSuccess(false);
                imResult.setDesc(desc);
                imResult.setCode(code);
                emitter.onSuccess(imResult);
            }

            @Override
            public void onSuccess(List<com.jallaza.imsdk.client.bean.message.SIMMessage> simMessage) {
                ImResult<List<Message>> imResult = new ImResult<>();
                imResult.setSuccess(true);
                List<Message> list = new ArrayList<>(simMessage.size());
                for (com.jallaza.imsdk.client.bean.message.SIMMessage simMessage1 : simMessage) {
                    list.add(ServiceManager.getInstance().getConvertService().getMessage(simMessage1));
                }
                imResult.setData(list);
                emitter.onSuccess(imResult);
            }
        }));

    }

    /**
     * Reports true with a null text on success. SDK code 204 is replaced by the localized
     * expression_operate_failed string, and any other code passes the SDK description through.
     * consumer is called without a null check.
     */
    public void signOrUnsignMessage(SIMSignRequest simSignRequest, BiConsumer<Boolean, String> consumer) {
        SIMMessageManager manager = SDKCoreProxy.getInstance().getChatManager();
        manager.signOrUnsignMessage(simSignRequest, new SIMCallBack() {
            @Override
            public void onSuccess() {
                consumer.accept(true, null);
            }

            @Override
            public void onError(int code, String desc) {
                if (code == 204) {
                    consumer.accept(false, BaseApplication.getInstance().getString(R.string.expression_operate_failed));
                } else {
                    consumer.accept(false, desc);
                }
            }
        });
    }

    /**
     * 获取消息已读/未读列表
     *
     * @param msgId
     * @param succConsumer 已读、未读、群员列表
     * @param failConsumer 错误信息
     */
    public void getReadStatusListForMsg(String msgId, Consumer<List<ReadUnreadRecord>> succConsumer, Consumer<String> failConsumer) {
        // Either consumer may be null and is then skipped. Errors use the same 204 mapping as
        // signOrUnsignMessage.
        SDKCoreProxy.getInstance().getChatManager().getReadStatusListForMsg(msgId, new SIMValueCallBack<List<ReadUnreadRecord>>() {
            @Override
            public void onSuccess(List<ReadUnreadRecord> list) {
                if (succConsumer != null) {
                    succConsumer.accept(list);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (failConsumer != null) {
                    String errorMsg = "";
                    if (code == 204) {
                        errorMsg = BaseApplication.getInstance().getString(R.string.expression_operate_failed);
                    } else {
                        errorMsg = desc;
                    }
                    failConsumer.accept(errorMsg);
                }
            }
        });
    }

    /**
     * Hands a refreshed message to the receiver the same way as a live push, after logging its id,
     * time and type.
     */
    private void handleOffLineMessage(com.jallaza.imsdk.client.bean.message.SIMMessage message, int ackFlag) {
        XLog.i(TAG, "[handleOffLineMessage]" +
                "msgId" + message.getMsgId() +
                "msgTime" + message.getPacketTime() +
                "msgType" + message.getMsgType());
        mMessageReceiver.receiveMessage(message);

    }

    @Override
    public void onReceivedMessage(final com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        XLog.i(TAG, "[OnReceivedMessage]" +
                "sender:" + message.getSender() +
                "receiver:" + message.getReceiver() +
                "msgId" + message.getMsgId() +
                "msgTime" + message.getPacketTime() +
                "msgType" + message.getMsgType());
        // Receiving moves to the pool so that the SDK's listener call returns at once. Pushed
        // messages may therefore be handled concurrently by the pool's threads.
        mExecutors.execute(() -> mMessageReceiver.receiveMessage(message));

    }

    /**
     * 接收到同步已读推送
     *
     * @param message
     */
    @Override
    public void onReadSYNMessage(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        XLog.d(TAG, "[onReadSYNMessage]");
        SIMElem elem = message.getElem();
        // Only a SIMReadElem carries the ids, and other elements are ignored. The session id here
        // comes from the message, while sendReadMessage reads it from the element.
        if (elem == null || !(elem instanceof SIMReadElem)) {
            return;
        }
        SIMReadElem simReadElem = (SIMReadElem) elem;
        mMessageReceiver.receiveSYNReadNotify(message.getSessionId(), simReadElem.getMessageIds());
    }

    /**
     * 接收已读推送
     *
     * @param message
     */
    @Override
    public void onReadTipMessage(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        XLog.d(TAG, "[onReadTipMessage]");
        SIMElem elem = message.getElem();
        if (elem == null || !(elem instanceof SIMReadTipElem)) {
            return;
        }
        SIMReadTipElem simReadTipElem = (SIMReadTipElem) elem;
        // The third argument is the read count over the total; for example, getPReaded 3 and
        // getPAll 10 give "3/10".
        mMessageReceiver.receiveTipReadMessage(message.getSessionId(), simReadTipElem.getMessageId(), String.valueOf(message.getPReaded()).concat("/").concat(String.valueOf(message.getPAll())));
    }

    @Override
    public void onRevokeMessage(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        if (message == null) {
            return;
        }
        // The cast expects a revoke push to hold a SIMRevokeElem, and a null element is ignored.
        // Both the session id and the message id come from the element.
        SIMRevokeElem simRevokeElem = (SIMRevokeElem) message.getElem();
        if (simRevokeElem == null) {
            return;
        }
        XLog.i(TAG, "[OnReceivedNotify]" + simRevokeElem.getMessageId());
        mMessageReceiver.revokeNotify(simRevokeElem.getSessionId(), simRevokeElem.getMessageId());
    }

    /**
     * 接收消息删除通知
     *
     * @param message
     */
    @Override
    public void onDeleteMessage(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        XLog.i(TAG, "[onDeleteMessage]");
        // Each id in the element gets its own receiveDelNotify call with the element's session id.
        // A null element or a null id list stops without any call.
        SIMDeleteElem simDeleteElem = (SIMDeleteElem) message.getElem();
        if (simDeleteElem == null) {
            return;
        }
        List<String> messageIds = simDeleteElem.getMessageIds();
        if (messageIds == null) {
            XLog.i(TAG, "[onDeleteMessage] messageIds == null");
            return;
        }
        for (String messageId : messageIds) {
            mMessageReceiver.receiveDelNotify(simDeleteElem.getSessionId(), messageId);
        }

    }

    @Override
    public void onSignMessage(final com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        SIMSignElem signElem = (SIMSignElem) message.getElem();
        if (signElem == null) {
            return;
        }
        XLog.i(TAG, "onSignMessage " + signElem.getMessageId());
        // The boolean is true only for SIMSignType.SIGN, so any other type is passed on as an
        // unsign.
        mMessageReceiver.receiveSignNotify(signElem.getSessionId(), signElem.getMessageId(), signElem.getType() == SIMSignType.SIGN, signElem.getSigner());
    }

    @Override
    public void onReplyMessage(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        SIMReplyElem simReplyElem = (SIMReplyElem) message.getElem();
        if (simReplyElem == null) {
            return;
        }
        XLog.i(TAG, "onReplyMessage " + simReplyElem.getMessageId());
        // Forwards the element's session id, target message id and reply count; a null element is
        // ignored.
        mMessageReceiver.receiveReplyNotify(simReplyElem.getSessionId(), simReplyElem.getMessageId(), simReplyElem.getReplyCount());
    }

    @Override
    public void onReceiveSessionTips(SIMSessionTip tips) {
        if (tips == null) {
            XLog.w(TAG, "[onReceiveSessionTips] tip == mull");
            return;
        }
        mMessageReceiver.receiveSessionTip(tips);
    }

    @Override
    public void onReceiveGroupTips(final com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        XLog.i(TAG, "[onReceiveGroupTips]" +
                "msgId" + message.getMsgId() +
                "msgTime" + message.getPacketTime() +
                "msgType" + message.getMsgType());
        // Group tips and system tips share one path through dealGroupNotice.
        dealGroupNotice(message);
    }

    @Override
    public void onReceiveSystemTips(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        XLog.i(TAG, "[onReceiveSystemTips]" +
                "msgId" + message.getMsgId() +
                "msgTime" + message.getPacketTime() +
                "msgType" + message.getMsgType());
        dealGroupNotice(message);
    }

    @Override
    public void onReceiveCustomTip(SIMCustomTip simCustomTip) {
        XLog.i(TAG, "[onReceiveCustomTip]" + simCustomTip.getCustom());
        mCustomReceiver.receive(simCustomTip);
    }

    /**
     * 处理群通知/系统通知
     *
     * @param message
     */
    private void dealGroupNotice(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        // Two independent background tasks. The first adds the tip to the message list unless
        // isGroupQuitFilter drops it; the second always passes it to GroupNoticeReceiver, so a
        // filtered quit still reaches the group receiver. Neither create block emits, so only
        // their side effects matter and subscribe() takes no handlers.
        Single.create(emitter -> {
                    // 与本人无关的退群/移出群通知不入消息列表
                    if (!isGroupQuitFilter(message)) {
                        mMessageReceiver.receiveMessage(message);
                    }
                })
                .subscribeOn(Schedulers.single())
                .subscribe();
        Single.create(emitter -> {
                    mGroupReceiver.receiveGroupNoticeMsg(message);
                })
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * 过滤被动退出群组的通知（非本人，故不再接收群消息）
     *
     * @param message
     * @return
     */
    private boolean isGroupQuitFilter(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        SIMElem simElem = message.getElem();
        com.jallaza.imsdk.client.bean.message.SIMMsgType type = message.getMsgType();
        // True for a GROUP_QUIT or GROUP_REMOVE_MEMBER message with a SIMGroupTipsElem whose
        // getMgrList() lacks the logged-in user's IM number. Example: user U7 sees a tip with list
        // [U3], so it returns true and the tip stays out of the list; a tip listing U7 returns
        // false and is stored.
        return (type == SIMMsgType.GROUP_QUIT || type == SIMMsgType.GROUP_REMOVE_MEMBER) && simElem != null && simElem instanceof SIMGroupTipsElem
                && !((SIMGroupTipsElem) simElem).getMgrList().contains(CommonHelper.getLoginConfig().getmUserInfo().getImNo());
    }

    @Override
    public void onReceiveLoginTips(SIMLoginTip loginTip) {
        if (loginTip == null) {
            XLog.i(TAG, "[onReceiveLoginTips] 通知为空");
            return;
        }
        XLog.i(TAG, "[onReceiveLoginTips]" + loginTip.getData());
        // Login tips and kick-offs are handled entirely by IMLoginProxy; here only a null login
        // tip is filtered out.
        IMLoginProxy.getIntance().onReceiveLoginTips(loginTip);
    }

    @Override
    public void onReceiveKickOff(SIMOffLineTip offLineTip) {
        IMLoginProxy.getIntance().onReceiveKickOff(offLineTip);
    }

    /**
     * Recent-message pages and SNS changes are accepted from the SDK but have no effect here.
     */
    @Override
    public void onReceiveRecentMessages(SIMRecentMsgPage info) {

    }

    @Override
    public void onReceiveSNSMessage(SIMSNSChangeInfo info) {

    }

    /**
     * 收到红包发送的结果
     *
     * @param message
     */
    @Override
    public void onReceiveRedpacket(com.jallaza.imsdk.client.bean.message.SIMMessage message) {
        // Runs on an io scheduler. Only the three red-packet notice types are considered, and only
        // when the element is a SIMRedPacketNoticeElem whose first red sender account equals the
        // logged-in user's IM number. Every other push is dropped without being stored.
        Single.create(emitter -> {
            com.jallaza.imsdk.client.bean.message.SIMMsgType type = message.getMsgType();
            if (type == com.jallaza.imsdk.client.bean.message.SIMMsgType.REDPACKET_RECEIVE_NOTICE
                    || type == com.jallaza.imsdk.client.bean.message.SIMMsgType.REDPACKET_FINISH_NOTICE
                    || type == com.jallaza.imsdk.client.bean.message.SIMMsgType.REDPACKET_OVERDUE_NOTICE) {
                SIMElem elem = message.getElem();
                if (elem == null || !(elem instanceof SIMRedPacketNoticeElem)) {
                    return;
                }
                List<SIMRedPacketNoticeElem.RedSenderElem> redSenderElemList = ((SIMRedPacketNoticeElem) elem).getRedSender();
                if (redSenderElemList == null || redSenderElemList.size() <= 0 || !TextUtils.equals(redSenderElemList.get(0).getAccount(), CommonHelper.getLoginConfig().getmUserInfo().getImNo())) {
                    return;
                }
                mMessageReceiver.receiveMessage(message);
            }
        }).subscribeOn(Schedulers.io("onReceiveRedpacket")).subscribe();
    }

    /**
     * 发送消息已读回执
     *
     * @param messageIds
     */
    public void applyReadMessages(List<String> messageIds, String sessionId) {
        // Removes ids already in ReadMessageCache from the caller's list in place, so the list
        // must be modifiable. For example, [a, b, c] with b cached sends [a, c], and an all-cached
        // list sends nothing. Ids are added to the cache only after the SDK confirms, so after a
        // failure the next call that includes them sends them again.
        messageIds.removeAll(ReadMessageCache.getSyncedMessages());
        if (messageIds.isEmpty()) {
            return;
        }
        SIMReadMsgRequest simReadMsgRequest = new SIMReadMsgRequest();
        simReadMsgRequest.setMessageIds(messageIds);
        simReadMsgRequest.setGroup(IMUtil.isGroup(sessionId));
        simReadMsgRequest.setSessionId(sessionId);
        simReadMsgRequest.setTime(TimeCalibrator.getIntance().getTime());
        SIMMessageManager.getInstance().applyReadMessages(simReadMsgRequest, new SIMCallBack() {
            @Override
            public void onSuccess() {
                ReadMessageCache.add(messageIds);
            }

            @Override
            public void onError(int code, String desc) {
                XLog.e(TAG, "applyReadMessages err:" + code + "," + desc);
            }
        });
    }

    /**
     * 发送命令消息
     *
     * @param msg
     */
    public void sendCMDMessage(SIMMessage msg, int cmdType) {
        if (msg == null) {
            return;
        }
        // Uses the same dialog handling as sendRevokeMessage. On success, only cmdType 5 triggers
        // updateRedPacketState; a failure shows no toast.
        SIMMessageManager.getInstance().cmdMessage(msg, new SIMCallBack() {

            @Override
            public void onSuccess() {
                DialogUtils.getInstants().dismiss();
                XLog.i(TAG, "[ChatRevokeListener] success" + msg.getMsgId());
                if (cmdType == 5) {
                    mMessageReceiver.updateRedPacketState(msg);
                }
            }

            @Override
            public void onError(int errCode, final String errMsg) {
                DialogUtils.getInstants().dismiss();
                XLog.i(TAG, "[ChatRevokeListener] failed" + errMsg);
            }
        });
    }

    /**
     * 文本消息
     *
     * @param message
     * @param back
     */
    private void dealText(com.jallaza.imsdk.client.bean.message.SIMMessage message, SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage> back) {
        sendMessage(message, back);
    }

    /**
     * 发送语音消息
     *
     * @param message
     * @param back
     */
    private void dealVoice(final com.jallaza.imsdk.client.bean.message.SIMMessage message, final SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage> back) {
        // The permission check comes first and reports error 211 through back. The request element
        // is swapped for a SIMVoiceElem before upload, so progress updates and the final send both
        // carry the converted element; its download URL and size are filled in only after a
        // successful upload.
        if (checkPermission(back)) {
            return;
        }
        SIMVoiceReqElem simElem = (SIMVoiceReqElem) message.getElem();
        String path = simElem.getPath();
        SIMVoiceElem simVoiceElem = new SIMVoiceElem();
        MsgUtil.convert(simElem, simVoiceElem);
        message.setElem(simVoiceElem);
        // The upload callback can fire several times. Loading results feed updateUploadProgress,
        // success fills the element and sends, and any other result reports the upload's code and
        // description through back.
        UploadManager.upLoadFile(path, true, result -> {
            if (result.isSucc()) {
                long size = FileUtil.decodeFileLength(path);
                simVoiceElem.setDownUrl(result.getUrl());
                simVoiceElem.setSize((int) size);
                sendMessage(message, back);
            } else if (result.isLoading()) {
                mMessageReceiver.updateUploadProgress(message, result);
            } else {
                if (back != null) {
                    back.onError(result.getCode(), result.getDesc());
                }
            }
        });
    }

    /**
     * 图片
     *
     * @param message
     * @param back
     */
    private void dealImage(final com.jallaza.imsdk.client.bean.message.SIMMessage message, final SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage> back) {
        if (checkPermission(back)) {
            return;
        }
        SIMElem sIMElem = message.getElem();
        // A SIMImageReqElem is converted and uploaded, while a SIMImageElem is sent directly
        // without upload. Any other element type is neither sent nor reported through back.
        if (sIMElem instanceof SIMImageReqElem) {
            SIMImageReqElem simImageReqElem = (SIMImageReqElem) sIMElem;
            SIMImageElem imageElem = new SIMImageElem();
            MsgUtil.convert(simImageReqElem, imageElem);
            message.setElem(imageElem);
            String path = simImageReqElem.getPath();
            UploadManager.upLoadFile(path, true, result -> {
                if (result.isSucc()) {
                    // Dimensions and length are read from the local file once the upload succeeds.
                    // The format is derived from the path only when the converted element has none
                    // or UNKNOWN.
                    Pair<Long, Long> size = FileUtil.getImageSizePair(path);
                    long netSize = FileUtil.decodeFileLength(path);
                    if (imageElem.getImageFormat() == null || imageElem.getImageFormat() == SIMImageFormat.UNKNOWN) {
                        imageElem.setImageFormat(MsgUtil.getImageFormat(path));
                    }
                    fillImageElem(imageElem, result, size, netSize, simImageReqElem.isOrigin());
                    sendMessage(message, back);
                } else if (result.isLoading()) {
                    mMessageReceiver.updateUploadProgress(message, result);
                } else {
                    XLog.e(TAG, "send image" + result.getDesc());
                    if (back != null) {
                        back.onError(result.getCode(), result.getDesc());
                    }
                }
            });
        } else if (sIMElem instanceof SIMImageElem) {
            sendMessage(message, back);
        }
    }

    /**
     * 视频
     *
     * @param message
     * @param back
     */
    private void dealVideo(final com.jallaza.imsdk.client.bean.message.SIMMessage message, final SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage> back) {
        if (checkPermission(back)) {
            return;
        }
        SIMVideoReqElem simVideoReqElem = (SIMVideoReqElem) message.getElem();
        SIMVideoElem simVideoElem = new SIMVideoElem();
        MsgUtil.convert(simVideoReqElem, simVideoElem);
        message.setElem(simVideoElem);
        String path = simVideoReqElem.getVideoPath();
        String coverPath = simVideoReqElem.getCoverPath();
        // The video uploads first. The cover is uploaded only inside the video's success callback,
        // and the send then happens from the cover's callback. A path already starting with http
        // skips both uploads.
        if (TextUtils.isEmpty(path) || !path.startsWith("http")) {//已上传就无需再校验
            UploadManager.upLoadFile(path, true, result -> {
                if (result.isSucc()) {
                    long netSize = FileUtil.decodeFileLength(path);
                    simVideoElem.setVideoUrl(result.getUrl());
                    simVideoElem.setVideoSize((int) netSize);
                    // If the cover upload fails, the message is still sent, but without the cover
                    // URL, size, format or dimensions; also when the uploader refuses the cover
                    // through error() (an empty cover: a video with no frame to take).
                    if (!TextUtils.isEmpty(coverPath) && !coverPath.startsWith("http")) {//已上传就无需再校验
                        UploadManager.upLoadFile(coverPath, false, new CompleteCallback() {
                            @Override
                            public void onComplete(UploadResult result1) {
                                if (result1.isSucc()) {
                                    long netSize_c = FileUtil.decodeFileLength(coverPath);
                                    Pair<Long, Long> size = FileUtil.getImageSizePair(coverPath);
                                    simVideoElem.setCoverUrl(result1.getUrl());
                                    simVideoElem.setCoverSize((int) netSize_c);
                                    if (simVideoElem.getCoverFormat() == null || simVideoElem.getCoverFormat() == SIMImageFormat.UNKNOWN) {
                                        simVideoElem.setCoverFormat(MsgUtil.getImageFormat(coverPath));
                                    }
                                    simVideoElem.setCoverWidth(size.first.intValue());
                                    simVideoElem.setCoverHeight(size.second.intValue());
                                }
                                sendMessage(message, back);
                            }

                            @Override
                            public void error() {
                                sendMessage(message, back);
                            }
                        });
                    } else {
                        sendMessage(message, back);
                    }
                } else if (result.isLoading()) {
                    mMessageReceiver.updateUploadProgress(message, result);
                } else {
                    if (back != null) {
                        back.onError(result.getCode(), result.getDesc());
                    }
                }
            });
        } else {
            // The hosted branch copies the cover URL and dimensions from the request and picks the
            // cover format from the URL suffix: jpg gives JPG, png gives PNG, and anything else
            // gives UNKNOWN, so a URL ending in .jpeg maps to UNKNOWN.
            simVideoElem.setCoverUrl(coverPath);
            simVideoElem.setCoverHeight(simVideoReqElem.getCoverHeight());
            simVideoElem.setCoverWidth(simVideoReqElem.getCoverWidth());
            simVideoElem.setVideoUrl(path);
            if (coverPath.endsWith("jpg")) {
                simVideoElem.setCoverFormat(SIMImageFormat.JPG);
            } else if (coverPath.endsWith("png")) {
                simVideoElem.setCoverFormat(SIMImageFormat.PNG);
            } else {
                simVideoElem.setCoverFormat(SIMImageFormat.UNKNOWN);
            }
            sendMessage(message, back);
        }
    }

    /**
     * 文件
     *
     * @param message
     * @param back
     */
    private void dealFile(com.jallaza.imsdk.client.bean.message.SIMMessage message, SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage> back) {
        if (checkPermission(back)) {
            return;
        }
        // A file with a download URL is sent as is, which is the forward case of isNotForwardFile.
        // Otherwise the local path must be non-empty and name an existing regular file, or back
        // gets error 207 without any upload.
        SIMFileElem elem = (SIMFileElem) message.getElem();
        String path = elem.getPath();
        String url = elem.getDownUrl();
        message.setElem(elem);
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(path)) {
                back.onError(207, "参数为空");
                return;
            }
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                back.onError(207, "参数为空");
                return;
            }
            // The file name is set from the local file before the upload. The download URL and the
            // size, kept as a long here, follow only on success.
            elem.setFilename(file.getName());
            UploadManager.upLoadFile(path, true, result -> {
                if (result.isSucc()) {
                    long netSize = FileUtil.decodeFileLength(path);
                    elem.setDownUrl(result.getUrl());
                    elem.setSize(netSize);
                    sendMessage(message, back);
                } else if (result.isLoading()) {
                    mMessageReceiver.updateUploadProgress(message, result);
                } else {
                    XLog.e(TAG, "send image" + result.getDesc());
                    if (back != null) {
                        back.onError(result.getCode(), result.getDesc());
                    }
                }
            });
        } else {
            sendMessage(message, back);
        }
    }

    /**
     * Returns true when the caller must stop: READ_EXTERNAL_STORAGE is missing and back has
     * already received error 211. sendSIMMessage's callback tracks that as a send failure and
     * marks state 3.
     */
    private boolean checkPermission(SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage> back) {
        //判断SDK是否有读取存储的权限
        if (!PermissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            back.onError(211, "没有SDK的读取权限");
            return true;
        }
        return false;
    }

    /**
     * Builds the image variants from one uploaded URL plus the local width (size.first) and height
     * (size.second). With isOrigin, an Original entry with the full size and the plain URL is
     * added first.
     */
    private void fillImageElem(SIMImageElem imageElem, UploadResult result, Pair<Long, Long> size, long netSize, boolean isOrigin) {
        String url = result.getUrl();
        if (isOrigin) {
            SIMImage imageOrigin = new SIMImage();
            //原始图信息
            if (size != null) {
                imageOrigin.setHeight(size.second.intValue());
                imageOrigin.setWidth(size.first.intValue());
            }
            imageOrigin.setSize((int) netSize);
            imageOrigin.setUrl(url);
            imageOrigin.setType(SIMImageType.Original);
            imageElem.addImage(imageOrigin);
        }
        // Very large images, past 30000 on either side or 250000000 pixels in all, get Large and
        // Thumb entries that both point at the unscaled URL with the full size. For example, 20000
        // x 20000 is 400000000 pixels and takes this branch. The product is computed on unboxed
        // longs.
        if (size != null && (size.first > 30000 || size.second > 30000 || size.second * size.first > 250000000)) {//大图尺寸限制
            //原图
            SIMImage image = new SIMImage();
            image.setHeight(size.second.intValue());
            image.setWidth(size.first.intValue());
            image.setSize((int) netSize);
            image.setUrl(url);
            image.setType(SIMImageType.Large);
            imageElem.addImage(image);
            //缩略图
            SIMImage image_thumb = new SIMImage();
            image_thumb.setHeight(size.second.intValue());
            image_thumb.setWidth(size.first.intValue());
            image_thumb.setSize((int) netSize);
            image_thumb.setUrl(url);
            image_thumb.setType(SIMImageType.Thumb);
            imageElem.addImage(image_thumb);
        } else {
            // Other images get a Large entry scaled to 720 and a Thumb scaled to 198 through
            // FileUtil, with length and URL derived from imageMinEdge. For example, 4000 x 3000 is
            // 12000000 pixels and comes here. When size is null, the dimensions stay unset and
            // imageMinEdge stays 0.
            long imageMinEdge = 0L;
            if (size != null) {
                imageMinEdge = FileUtil.getImageMinEdge(size.first.longValue(), size.second.longValue());
            }
            //原图
            SIMImage image = new SIMImage();
            if (size != null) {
                Pair<Long, Long> scaledSize = FileUtil.getScaleImageSize(size.first.longValue(), size.second.longValue(), 720);
                image.setHeight(scaledSize.second.intValue());
                image.setWidth(scaledSize.first.intValue());
            }
            image.setSize((int) FileUtil.getScaleImageLength(netSize, imageMinEdge, 720L));
            image.setUrl(FileUtil.getScaleImageUrl(url, imageMinEdge, 720L));
            image.setType(SIMImageType.Large);
            imageElem.addImage(image);

            //缩略图(从原图截取)
            SIMImage image_thumb = new SIMImage();
            if (size != null) {
                Pair<Long, Long> scaledSize = FileUtil.getScaleImageSize(size.first.longValue(), size.second.longValue(), 198);
                image_thumb.setHeight(scaledSize.second.intValue());
                image_thumb.setWidth(scaledSize.first.intValue());
            }
            image_thumb.setSize((int) FileUtil.getScaleImageLength(netSize, imageMinEdge, 198L));
            image_thumb.setUrl(FileUtil.getScaleImageUrl(url, imageMinEdge, 198L));
            image_thumb.setType(SIMImageType.Thumb);
            imageElem.addImage(image_thumb);
        }
    }

    /**
     * Every send path ends here, using the chat manager from SDKCoreProxy. When that manager is
     * null, nothing is sent and back is not called.
     */
    private void sendMessage(com.jallaza.imsdk.client.bean.message.SIMMessage message, SIMValueCallBack<com.jallaza.imsdk.client.bean.message.SIMMessage> back) {
        SIMMessageManager manager = SDKCoreProxy.getInstance().getChatManager();
        if (manager != null) {
            manager.sendMessage(message, back);
        }
    }

    /**
     * 取消视频上传
     *
     * @param uploadId 上传ID
     */
    public void cancelUploadVideo(long uploadId) {
        UploadManager.cancelUpload(uploadId);
    }

    public enum OffMsgState {
        DOWNLOADING_OFF_MSG,
        DOWNLOAD_SUCCESS_OFF_MSG,
    }

}
