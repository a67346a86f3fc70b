/*
 * Drives a chat screen: register attaches a ChattingView, builds the use-case objects and
 * subscribes to message, unread, user-info, connection and group-silence streams, and each change
 * is forwarded to the view. Sends go through canSend, which reads forbidInfo, a GroupEvent changed
 * by group notices in dataChanged, by getEventById and by silence-removal notices, together with a
 * seconds counter run by startTimer. loadMessages pages history from the local store and falls
 * back to server pulls through SendMessageUserCase.getOffMsgList, calling itself again until
 * enough messages arrive or its retry budget runs out. register must run before any other call,
 * because it creates every use case and forbidInfo. unregister disposes everything held in
 * mDisposables and drops the view.
 */
package com.jallaza.im.ui.chatting;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.base.route.TempRouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.base.route.send.SendData;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.MessageDataMonitor;
import com.jallaza.im.data.UnreadDataMonitor;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Expression;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupEventDao;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.GroupNotice;
import com.jallaza.im.data.persistence.IMDatabase;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.Subscription;
import com.jallaza.im.data.persistence.bean.LocationInfo;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.im.data.persistence.bean.SubscrpTxtInfo;
import com.jallaza.im.data.remote.resend.AutoResendHandler;
import com.jallaza.im.data.remote.sdkproxy.IMChattingProxy;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.jallaza.im.ui.chatting.model.MessageQueryRequest;
import com.jallaza.im.ui.chatting.model.MessageQueryResponse;
import com.jallaza.im.ui.chatting.model.SimpleUserInfo;
import com.jallaza.im.ui.chatting.usercase.ChatInvalidHandler;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.jallaza.im.ui.expression.usercase.ExpressionUserCase;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.im.ui.smallvideo.RecorderActivity;
import com.jallaza.im.ui.subscriber.usercase.SubscriUserCase;
import com.jallaza.imsdk.client.listener.SIMValueCallBack;
import com.jallaza.imsdk.client.manager.friendship.send.SIMFriendShipManager;
import com.jallaza.imsdk.util.GIMLog;
import com.jallaza.imsdk.util.RxUtils;
import com.google.gson.Gson;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.imagepick.util.MediaLoaderUtil;
import com.briroza.platform.common.manager.UploadManager;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.AudioFocusManager;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraCallback;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraObservable;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraPriority;
import com.briroza.platform.framework.manager.audiocamera.AudioCameraType;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.common.api.CommonService;
import com.peldetor.common.receive.entity.RemoveSilenceTip;
import com.peldetor.common.receive.monitor.GroupNoticeMonitor;
import com.peldetor.common.receive.monitor.UserStateMonitor;
import com.peldetor.im.user.UserInfoMonitor;
import com.peldetor.im.user.UserManager;
import com.peldetor.router.MeetingRouter;

import commondialog.CommonDialogUtil;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Serves a single Conversation handed in at construction. mView is set by register and set to null
 * by unregister. Only loadMessages and loadMessageFromDB check it for null before use.
 */
public class ChattingPresenterImpl implements ChattingPresenter {

    private static final String TAG = "ChattingPresenterImpl";
    private LocalMessageUserCase mLocalMessageUserCase;

    /**
     * Replaced by syncConversation once the stored record arrives. Its session id filters message
     * inserts and deletes in dataChanged, and its offline-fetched flag decides whether
     * loadMessages and loadMessageFromDB go to the server first.
     */
    private Conversation mConversation;
    private ChattingView mView;
    /**
     * Set only by syncGroup. Until then it is null, and because equals(null) is false, the notice
     * branch in dataChanged and onReceiveGroupSilenceNotice match nothing.
     */
    private String mGroupId;
    /**
     * The message being quoted. replyMessage sets it, and the text overload of sendReplyMessage
     * reads it and then clears it.
     */
    private Message mReferMesssage;
    private Group mGroup;
    /**
     * unregister calls clear, which disposes every subscription added here. Calls that subscribe
     * without adding to this set, such as setEventConfirm, addExpression, syncCache, saveDraft,
     * loadMessageFromDB and clearReadCountAnd with needUnread false, keep running after
     * unregister.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Filled by queryMembersInGroup only when a non-empty list arrives, so an empty result keeps
     * the previous members. getMembersInGroup hands out this same list instance.
     */
    private List<GroupMember> mECGroupMembers = new ArrayList<>();

    private SendMessageUserCase mSendMessageUserCase;
    private GroupMemberUserCase mGroupMemberUserCase;
    private GroupUserCase mGroupUserCase;
    private ConversationUserCase mConversationUserCase;
    private AudioFocusManager mAudioFocusManager;
    private AudioCameraObservable mAudioObservable;
    private ExpressionUserCase mExpressionUserCase;
    private ChatInvalidHandler mChatInvalidHandler;
    private ConversationDataSource mConversationdataSource;
    private SubscriUserCase mSubscriUserCase;
    private Subscription mSubscription;
    private BaseSubscribeUserCase mBaseSubscribeUserCase;
    private MessageDataMonitor mMessageDataMonitor;
    private GroupEventDao mGroupEventDao;
    /**
     * Mute state read by canSend and calcuteRemainTime. register creates an empty one, dataChanged
     * and onReceiveGroupSilenceNotice change its fields, and onForbidInfoSuccess swaps in a whole
     * new object.
     */
    private GroupEvent forbidInfo;
    /**
     * Seconds counted by startTimer since the last personal-mute notice. calcuteRemainTime
     * multiplies it by 1000 and adds it to the elapsed time.
     */
    private long reciveForbidKeepTime = 0;
    /**
     * Kept so that the next startTimer can pass it to CompositeDisposable.remove, which also
     * disposes it, leaving one ticker at a time.
     */
    private Disposable mForbidTimerDisposable;
    /**
     * Same role for getUserState: the previous state-monitor subscription is removed, and so
     * disposed, before a new one is made for another account.
     */
    private Disposable mUserStateDisposable;

    public ChattingPresenterImpl(Conversation conversation) {
        mConversation = conversation;
    }

    /**
     * Every use case and forbidInfo must exist before initMonitor runs, because the monitor
     * callbacks use mView and mGroupUserCase and the send methods read forbidInfo. The view's
     * context is cast to Activity, so register fails with a ClassCastException if the view returns
     * any other Context.
     */
    @Override public void register(ChattingView view) {
        mView = view;
        forbidInfo = new GroupEvent();
        mSendMessageUserCase = new SendMessageUserCase();
        mGroupMemberUserCase = new GroupMemberUserCase();
        mLocalMessageUserCase = new LocalMessageUserCase();
        mConversationUserCase = new ConversationUserCase();
        mGroupUserCase = new GroupUserCase();
        mAudioFocusManager = new AudioFocusManager();
        mExpressionUserCase = new ExpressionUserCase();
        mChatInvalidHandler = new ChatInvalidHandler();
        mChatInvalidHandler.register((Activity) (mView.getChattingContext()),
                mConversation.getSessionId());
        mConversationdataSource = new LocalConversationDataSource();
        mSubscriUserCase = new SubscriUserCase();
        mBaseSubscribeUserCase = new BaseSubscribeUserCase();
        // Comes from the database singleton built on the application context. getEventById uses it
        // to store group events fetched from the server.
        mGroupEventDao = IMDatabase.getInstance(BaseApplication.getInstance()).groupEventDao();
        initMonitor();
    }

    /**
     * The null check on mMessageDataMonitor makes these subscriptions happen once per presenter.
     * All of them are delivered on the main thread or through TbRxUtils, and all are added to
     * mDisposables, so unregister stops them together.
     */
    private void initMonitor() {
        if (mMessageDataMonitor == null) {
            mMessageDataMonitor = MessageDataMonitor.getInstance();
            // Database message changes arrive as (change type, message) pairs and are handed to
            // dataChanged on the main thread.
            Disposable disposable =
                    mMessageDataMonitor.getMessageDBMonitor().observeOn(AndroidSchedulers.mainThread()).subscribe(
                            messagePair -> dataChanged(messagePair));
            mDisposables.add(disposable);

            //会话未读数监听器
            Disposable unReadDisposable = UnreadDataMonitor.getInstance()
                    .getDataMonitor()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unreadCount -> mConversation.setUnreadCount(unreadCount),
                            throwable -> XLog.e(throwable));
            mDisposables.add(unReadDisposable);

            // The pair's second element is cast to UserInfo before it reaches the view. Any other
            // payload type would end in the error consumer.
            Disposable subscribe = UserInfoMonitor.getInstance()
                    .getUserInfoMonitor()
                    .compose(TbRxUtils.observableSchedulers("ChatP-usr"))
                    .subscribe(booleanUserInfoPair -> mView.updateUserInfo((UserInfo) booleanUserInfoPair.second),
                            throwable -> XLog.e(TAG, "UserInfoMonitor err:" + throwable));
            mDisposables.add(subscribe);

            // Counts that arrive as null are skipped, so the view keeps its last shown value.
            Disposable unReadCountRx = mConversationdataSource.getSumUnreadCountRX()
                    .subscribeOn(Schedulers.io("ChatP-unrdcnt"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(count -> {
                        if (count != null) {
                            mView.refreshUnreadCount(count);
                        }
                    }, XLog::e);

            mDisposables.add(unReadCountRx);

            // With a one-second debounce, a burst of state changes emits only its last value once
            // the state has been still for a second. A settled CONNECT_SUCCESS tells the view and
            // resyncs the group named by mGroupId.
            Disposable connectState = SDKCoreProxy.getInstance()
                    .getConnectStateObservable()
                    .debounce(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io("ChatP-connect"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(connectStateProxy -> {
                        if (SDKCoreProxy.ConnectStateProxy.CONNECT_SUCCESS.equals(
                                connectStateProxy)) {
                            mView.onConnected();
                            mGroupUserCase.syncGroupInfo(mGroupId);
                        }
                    }, throwable -> XLog.e(TAG, "ConnectStateObservable err:" + throwable));

            mDisposables.add(connectState);
            // Silence-removal notices for any group arrive here. onReceiveGroupSilenceNotice keeps
            // only those for mGroupId.
            Disposable removeSilenceDisposable = GroupNoticeMonitor.getInstance()
                    .getDataMonitor()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReceiveGroupSilenceNotice);
            mDisposables.add(removeSilenceDisposable);
        }
    }

    /**
     * Only insert and delete are filtered by the current session. update and deleteAll are passed
     * to the view for any session. Inserts of type 1012 in the synced group are also parsed as
     * GroupNotice so that forbidInfo follows mute changes as they arrive.
     */
    private void dataChanged(Pair<MessageDataMonitor.MsgChangeType, Message> messageChange) {
        XLog.d(TAG,
                "type:" + messageChange.first + "messageId:" + messageChange.second.getMessageId());
        switch (messageChange.first) {
            case insert:
                if (mConversation.getSessionId().equals(messageChange.second.getSessionId())) {
                    Message message = messageChange.second;
                    // Both conditions must hold. A 1012 message that belongs to the session but
                    // arrives before syncGroup has set mGroupId is shown and not parsed.
                    if (message.getMsgType() == 1012
                            && message.getSessionId().equals(mGroupId)) {
                        GroupNotice groupNotice = JSON.parseObject(message.getCustomerData(),
                                GroupNotice.class);
                        // Stored for every notice type. canSend compares it with the signed-in
                        // account when everyone is muted.
                        forbidInfo.setOpUserAccount(groupNotice.getManipulator());
                        if (groupNotice.getType() == 18) {
                            // 全员禁言
                            forbidInfo.setForbidAllToggle(groupNotice.getToggle());
                        }
                        else if (groupNotice.getType() == 19) {
                            // Type 19 applies only if the signed-in account is in the manipulated
                            // list. For example, with manipulateds ["a","b"] and own imNo "b",
                            // needForbid becomes true. An empty or null list leaves it false.
                            List<String> manipulateds = groupNotice.getManipulateds();
                            boolean needForbid = false;
                            if (!CollectionUtils.listIsEmpty(manipulateds)) {
                                for (String account : manipulateds) {
                                    if (account.equals(CommonHelper.getLoginConfig()
                                            .getmUserInfo()
                                            .getImNo())) {
                                        needForbid = true;
                                        break;
                                    }
                                }
                            }
                            if (needForbid) {
                                forbidInfo.setForbidType(groupNotice.getToggle());
                                forbidInfo.setForbidTime(groupNotice.getForbidTime());
                                forbidInfo.setForbidStartTime(groupNotice.getForbidStartTime());
                                // Setting systemTime equal to the start time makes their
                                // difference zero. The elapsed time in calcuteRemainTime then
                                // comes only from the ticker that startTimer restarts.
                                forbidInfo.setSystemTime(groupNotice.getForbidStartTime());
                                startTimer();
                            }
                        }
                    }
                    // Every insert for this session reaches the view, whether or not it was parsed
                    // as a notice.
                    mView.insertView(message);
                }
                break;
            case update:
                mView.update(messageChange.second);
                break;
            case deleteAll:
                mView.clearMessage(messageChange.second);
                break;
            case delete:
                // TextUtils.equals accepts null on either side, so a message with no session id is
                // not matched.
                if (TextUtils.equals(mConversation.getSessionId(), messageChange.second.getSessionId())) {
                    mView.delete(messageChange.second);
                }
                break;
            default:
        }
    }

    /**
     * clear disposes the subscriptions but leaves the set usable. The view is dropped last, so any
     * callback not held in mDisposables that runs later sees a null mView.
     */
    @Override public void unregister(ChattingView view) {
        mDisposables.clear();
        mChatInvalidHandler.unRegister();
        mView = null;
    }

    /**
     * The analytics event is recorded before the mute check, so blocked attempts are counted too.
     * canSend shows its own toast when it blocks.
     */
    @Override public void sendImageMessage(String sessionId, String filePath, boolean isOriginal) {
        onEvent(false, "【图片】");
        if (canSend()) {
            mSendMessageUserCase.sendImageMessage(sessionId, filePath, isOriginal);
        }
    }

    /**
     * Empty ids return before the analytics event, so those calls are not counted.
     */
    @Override public void sendEmotionMessage(String sessionId, String emotionId) {
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(emotionId)) {
            return;
        }
        onEvent(false, "【自定义表情】");
        if (canSend()) {
            mSendMessageUserCase.sendExpressionMessage(sessionId, emotionId);
        }
    }

    @Override public void sendVideoMessage(String sessionId, String filePath, long videoDuration) {
        onEvent(false, "【视频】");
        if (canSend()) {
            mSendMessageUserCase.sendVideoMessage(sessionId, filePath, videoDuration);
        }
    }

    @Override public void sendFileMessage(String sessionId, String filePath) {
        onEvent(false, "【文件】");
        if (canSend()) {
            mSendMessageUserCase.sendFileMessage(sessionId, filePath);
        }
    }

    @Override public void sendContactMessage(String sessionId, String userId, String userName,
                                             String userAvatar) {
        onEvent(false, "【名片】");
        if (canSend()) {
            mSendMessageUserCase.sendContactMessage(sessionId, userId, userName, userAvatar);
        }
    }

    /**
     * The snapshot file must exist on disk before anything happens. It is uploaded first, and if
     * the upload reports failure, the local path is sent as the snapshot instead of a URL.
     */
    @Override public void sendLocationMessage(String sessionId, MarkBean markBean) {
        onEvent(false, "【位置】");
        if (!canSend()) {
            return;
        }
        if (markBean == null || TextUtils.isEmpty(markBean.filePath) || !new File(
                markBean.filePath).exists()) {
            return;
        }

        UploadManager.upLoadFile(mView.getChattingContext(), markBean.filePath, false,
                uploadResult -> sendLocationUploaded(sessionId, markBean,
                        uploadResult.isSucc() ? uploadResult.getUrl() : markBean.filePath));
    }

    /**
     * Coordinates are turned into strings. The title, address and source of the MarkBean map to
     * poi name, detail and origin.
     */
    private void sendLocationUploaded(String sessionId, MarkBean markBean, String filePath) {
        LocationInfo info = LocationInfo.builder()
                .latitude(String.valueOf(markBean.latitude))
                .longitude(String.valueOf(markBean.longitude))
                .poiName(markBean.title)
                .locationDetail(markBean.address)
                .snapshot(filePath)
                .fromApi(markBean.source)
                .build();
        mSendMessageUserCase.sendLocationMessage(sessionId, info);
    }

    /**
     * No analytics are recorded here. Only a parsed SendData with non-empty data and msgType 10028
     * is sent, as a link-text message. Any other payload, including JSON that fails to parse into
     * a bean, is dropped without notice.
     */
    @Override public void sendData(String sessionId, String sendData) {
        if (!canSend()) {
            return;
        }
        if (TextUtils.isEmpty(sendData)) {
            return;
        }
        SendData bean = JsonUtils.fromJson(sendData, SendData.class);
        if (bean != null
                && !TextUtils.isEmpty(bean.getData())
                && bean.getMsgType() == 10028) {
            SubscrpTxtInfo txtInfo = JsonUtils.fromJson(bean.getData(), SubscrpTxtInfo.class);
            mSendMessageUserCase.sendLinkTxtMessage(sessionId, txtInfo);
        }
    }

    /**
     * Depends on replyMessage having set mReferMesssage. When it is missing, an error is shown
     * instead. The quoted message is cleared after either branch, but only when canSend allowed
     * the send. The at-list of imTextMessage must be non-null because getAtRecipientList reads its
     * size.
     */
    @Override
    public void sendReplyMessage(String sessionId, String datastr, String text, ImTextMessage imTextMessage) {
        onEvent(true, "【文本】");
        if (canSend()) {
            if (mReferMesssage != null) {
                String[] atRecipientList = getAtRecipientList(imTextMessage.getAtList());
                mSendMessageUserCase.sendReplyMessage(sessionId, text, mReferMesssage, datastr,
                        atRecipientList);
                mView.hideReferLayout();
            } else {
                mView.showError(mView.getChattingContext()
                        .getResources()
                        .getString(R.string.im_send_file_error));
                mView.hideReferLayout();
            }
            mReferMesssage = null;
        }
    }

    /**
     * Takes the quoted content as a ReplyBean, so mReferMesssage is neither read nor cleared, and
     * no analytics event is recorded.
     */
    @Override public void sendReplyMessage(String sessionId, String datastr,
                                           ReplyBean mReplyMessage, ImTextMessage message) {
        if (canSend()) {
            if (mReplyMessage != null) {
                String[] atRecipientList = getAtRecipientList(message.getAtList());
                mSendMessageUserCase.sendReplyMessage(sessionId, datastr, mReplyMessage,
                        atRecipientList);
                mView.hideReferLayout();
            } else {
                mView.showError(mView.getChattingContext()
                        .getResources()
                        .getString(R.string.im_send_file_error));
                mView.hideReferLayout();
            }
        }
    }

    /**
     * Resends are subject to the same mute check as new messages.
     */
    @Override public void resendMessage(Message message) {
        if (canSend()) {
            mSendMessageUserCase.resendMessage(message);
        }
    }

    /**
     * Passes filePath before duration, the reverse of this method's own parameter order.
     */
    @Override public void sendVoiceMessage(String sessionId, int duration, String filePath) {
        if (canSend()) {
            mSendMessageUserCase.sendVoiceMessage(sessionId, filePath, duration);
        }
    }

    @Override public void sendCloudFileMessage(String sessionId, CloudFileBean cloudFileBean) {
        if (canSend()) {
            mSendMessageUserCase.sendCloudFileMessage(sessionId, cloudFileBean);
        }
    }

    /**
     * A message is deleted only locally when its box type is not 1 and its state is not 2. Any
     * other message goes through the SDK first. For example, box type 0 with state 2 goes to the
     * SDK, while box type 0 with state 0 is removed locally only.
     */
    @Override public void deleteMessage(Message... messages) {
        // 需要走im-sdk 接口删除消息和仅在本地删除消息
        List<Message> uploadMessage = new ArrayList<>();
        List<Message> localMessage = new ArrayList<>();
        for (Message message : messages) {
            if (message.getBoxType() != 1 && message.getState() != 2) {
                localMessage.add(message);
            }
            else {
                uploadMessage.add(message);
            }
        }
        if (!uploadMessage.isEmpty()) {
            final Message[] mMessages =
                    uploadMessage.toArray(new Message[uploadMessage.size()]);
            // The SDK delete result is mapped to the list only when it is true and the local
            // delete then removes at least one row. Otherwise it becomes null, and null or an
            // error shows the deletion-failed toast.
            Disposable disposable = mSendMessageUserCase.deleteMessage(uploadMessage)
                    .map(result -> {
                        if (result && mLocalMessageUserCase.deleteMessage(mMessages) > 0) {
                            return uploadMessage;
                        }
                        return null;
                    })
                    .subscribeOn(Schedulers.io("ChatP-delM"))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(deleteMessageList -> {
                        if (deleteMessageList == null) {
                            ToastUtils.showToast(
                                    mView.getChattingContext().getString(R.string.chat_del_failed));
                        }
                    }, throwable -> {
                        ToastUtils.showToast(
                                mView.getChattingContext().getString(R.string.chat_del_failed));
                        XLog.e(TAG, "异常可能是访问数据库失败" + throwable.getMessage());
                    });
            mDisposables.add(disposable);
        }
        if (!localMessage.isEmpty()) {
            final Message[] mMessages =
                    localMessage.toArray(new Message[localMessage.size()]);
            // This local delete runs synchronously on the caller's thread. Removing fewer rows
            // than requested is only logged.
            if (mLocalMessageUserCase.deleteMessage(mMessages) < localMessage.size()) {
                XLog.e(TAG, "deleteMessage 本地消息删除不全");
            }
        }
    }

    /**
     * hasAtMsg is called first because it removes unmentioned users from the at-list in place.
     * getAtRecipientList then sees only the names still present in the text.
     */
    @Override public void sendTextMessage(String sessionId, String text,
                                          ImTextMessage imTextMessage) {
        onEvent(false, "【文本】");
        if (canSend()) {
            if (hasAtMsg(text, imTextMessage)) {
                String[] atRecipientList = getAtRecipientList(imTextMessage.getAtList());
                mSendMessageUserCase.sendTextMessage(sessionId, text, atRecipientList);
            } else {
                mSendMessageUserCase.sendTextMessage(sessionId, text, null);
            }
        }
    }

    /**
     * Records one "msg_detail_msg_send" event with the reply flag, the content label and a fixed
     * direction value.
     */
    private void onEvent(boolean replyMessage, String message_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_use_replay", replyMessage);
        map.put("content_type", message_type);
        map.put("function_direction", "消息");
        EventTrace.track("msg_detail_msg_send", map);
    }

    /**
     * No observeOn is applied, so the cache is written on whatever thread the member stream emits
     * on.
     */
    @Override public void queryMembersInGroup(String targetId) {
        Disposable disposable = mGroupMemberUserCase.getGroupMemberRx(targetId)
                .subscribe(members -> {
                    if (members.size() > 0) {
                        mECGroupMembers.clear();
                        mECGroupMembers.addAll(members);
                    }
                }, throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    /**
     * mGroupId is stored before anything else, so dataChanged, the connection monitor and
     * onReceiveGroupSilenceNotice start matching this group. The view is given the locally stored
     * group, and syncGroupInfo then asks for a remote refresh.
     */
    @Override public void syncGroup(String groupId) {
        mGroupId = groupId;
        Disposable disposable = mGroupUserCase.getGroupByIdRx(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> {
                    mGroup = group;
                    mView.refreshGroupInfo(mGroup);
                });
        mDisposables.add(disposable);
        mGroupUserCase.syncGroupInfo(groupId);
    }

    /**
     * A null record is ignored. Otherwise mConversation is replaced, so later offline-fetched
     * checks read the stored value.
     */
    @Override public void syncConversation(String sessionId) {
        Disposable disposable = mConversationdataSource.getConversation(sessionId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversation -> {
                    if (conversation != null) {
                        mConversation = conversation;
                        mView.updateConversation(mConversation);
                    }
                }, throwable -> XLog.i(TAG, "syncConversation err:" + throwable.getMessage()));
        mDisposables.add(disposable);
    }

    /**
     * The pair carries a flag and the member list. The members' user records are always requested
     * through syncCache. Only when the flag is true are the local members replaced and the group's
     * joined state recomputed.
     */
    @Override public void checkGroupJoin(String groupId) {
        Disposable disposable = mGroupMemberUserCase.syncGroupMemberRx(groupId)
                .subscribe(ecErrorListPair -> {
                    if (ecErrorListPair == null) {
                        XLog.e(TAG, "ecErrorListPair:null");
                        return;
                    }
                    List<GroupMember> dbMembers = ecErrorListPair.second;
                    syncCache(dbMembers);
                    if (ecErrorListPair.first) {
                        replaceGroupMembersRx(groupId, dbMembers);
                        updateGroup(groupId, dbMembers);
                    }
                }, throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    /**
     * Collects the member accounts and asks UserManager for those users. The result is only
     * logged, and the subscription is not kept in mDisposables.
     */
    private void syncCache(List<GroupMember> dbMembers) {
        if (dbMembers == null || dbMembers.isEmpty()) {
            return;
        }
        List<String> imNoList = new ArrayList<>();
        for (GroupMember groupMember : dbMembers) {
            imNoList.add(groupMember.getAccount());
        }
        UserManager.getInstance()
                .getUsersByImNo(imNoList)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(
                        ecInfoList -> XLog.i(TAG, "[syncCache] success"),
                        throwable -> XLog.e(TAG, throwable));
    }

    /**
     * Inserting from the delete's success callback makes sure the new members are written only
     * after the old rows are gone.
     */
    private void replaceGroupMembersRx(String groupId, List<GroupMember> dbMembers) {
        Disposable disposable = mGroupMemberUserCase.deleteGroupMembersRx(groupId)
                .subscribe(row -> insertGroupMembersFromSdkRx(dbMembers),
                        throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    private void insertGroupMembersFromSdkRx(List<GroupMember> dbMembers) {
        Disposable disposable = mGroupMemberUserCase.insertGroupMembersFromSdkRx(dbMembers)
                .subscribe(membersRet -> XLog.i(TAG, "insertGroupMembers:" + membersRet.size()),
                        throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    /**
     * Runs off the main thread. A missing group produces -1 and no write. Otherwise joined is set
     * to 1 or 0 from isJoinGroup and the group is written back, and the returned row value is only
     * logged.
     */
    private void updateGroup(String groupId, List<GroupMember> dbMembers) {
        Disposable disposable =
                Single.create((SingleOnSubscribe<Long>) emitter -> {
                    Group group = mGroupUserCase.getGroupById(groupId);
                    if (group == null) {
                        XLog.e(TAG, "updateGroup:null");
                        emitter.onSuccess((long) -1);
                        return;
                    }
                    if (isJoinGroup(dbMembers)) {
                        group.setJoined(1);
                    } else {
                        group.setJoined(0);
                    }
                    long row = mGroupUserCase.insertGroup(group);
                    emitter.onSuccess(row);
                })
                        .subscribeOn(Schedulers.io("ChatP-upGrp"))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(row -> XLog.i(TAG, "updateGroup:" + row), XLog::e);
        mDisposables.add(disposable);
    }

    /**
     * Scans the whole list with no early exit. It returns true if any member account equals the
     * signed-in user's imNo, and false for an empty or null list.
     */
    private boolean isJoinGroup(List<GroupMember> dbMembers) {
        if (dbMembers == null || dbMembers.isEmpty()) {
            return false;
        }
        boolean joined = false;
        String myImNo = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        for (GroupMember groupMember : dbMembers) {
            if (myImNo.equals(groupMember.getAccount())) {
                joined = true;
            }
        }
        return joined;
    }

    /**
     * Returns the live cache, so callers see later refreshes, and anything they change alters the
     * presenter's copy.
     */
    @Override public List<GroupMember> getMembersInGroup() {
        return mECGroupMembers;
    }

    @Override public Group getGroup() {
        return mGroup;
    }

    /**
     * Both subscribe and observe run on io, so the count check never touches the view. A count of
     * zero or less is only logged.
     */
    @Override public void getSubscriptionInfo(String accounId) {
        Disposable disposable = mSubscriUserCase.getSubscriptionInfo(accounId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(count -> {
                    if (count <= 0) {
                        XLog.e(TAG, "from Subscription to update Conversation failed");
                    }
                }, XLog::e);
        mDisposables.add(disposable);
    }

    /**
     * The view is updated before the field is stored. getSubscription returns null until the first
     * emission.
     */
    @Override public void getSubscriByIdRx(String accounId) {
        Disposable disposable = mSubscriUserCase.getSubscriByIdRx(accounId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription -> {
                    mView.updateSubscription(subscription);
                    mSubscription = subscription;
                }, XLog::e);
        mDisposables.add(disposable);
    }

    @Override public Subscription getSubscription() {
        return mSubscription;
    }

    @Override public void countMenuClick(long menuId) {
        Disposable disposable = mBaseSubscribeUserCase.countMenuClick(menuId)
                .subscribe(result -> XLog.i(TAG, "countMenuClick:" + result.isSussess()),
                        throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    /**
     * The loading dialog opens before the request and is closed on both success and error. A
     * result flagged as unsuccessful shows its server message.
     */
    @Override public void getSubscribeMessage(String subscribeId, String menucode) {
        CommonDialogUtil.createLoadingDialog(mView.getChattingContext(), false);
        Disposable disposable = mBaseSubscribeUserCase.getSubscribeMessage(subscribeId, menucode)
                .subscribe(result -> {
                    CommonDialogUtil.closeLoadingDialog(mView.getChattingContext());
                    if (!result.isSussess()) {
                        mView.showError(result.getMessage());
                    }
                }, throwable -> {
                    CommonDialogUtil.closeLoadingDialog(mView.getChattingContext());
                    mView.showError(throwable.getMessage());
                    XLog.e(throwable);
                });
        mDisposables.add(disposable);
    }

    /**
     * Not held in mDisposables. The requested status is echoed to the view along with the success
     * flag.
     */
    @Override public void setEventConfirm(String groupId, int status, String fromMessageId) {
        IMGroupProxy.getIntance()
                .setEventConfirm(groupId, status, fromMessageId)
                .compose(RxUtils.singleSchedulers())
                .subscribe(result -> mView.setConfirmResult(result.isSuccess(), status));
    }

    /**
     * The expression lookup runs on io, and the callback gets true when a matching expression is
     * stored. A null callback makes the lookup useless but harmless.
     */
    @Override
    public void isExpressionAdded(String expressionId, final Consumer<Boolean> callback) {
        Disposable disposable = Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            Expression expression = mExpressionUserCase.getExpression(expressionId);
            emitter.onSuccess(expression != null);
        })
                .subscribeOn(Schedulers.io("ChatP-express"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isAdded -> {
                    if (callback != null) {
                        callback.accept(isAdded);
                    }
                }, throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    @Override public ChattingView getChattingView() {
        return mView;
    }

    /**
     * Under RxJava's BiConsumer contract, the consumer receives either (user, null) or (null,
     * error).
     */
    @Override
    public void getUserInfo(String ecId, BiConsumer<UserInfo, Throwable> consumer) {
        Disposable disposable = UserManager.getInstance()
                .getUserByImNoAsy(ecId)
                .subscribeOn(Schedulers.io("ChatP-gtUsr"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
        mDisposables.add(disposable);
    }

    /**
     * Fetches the replied message from the server by its id, using the session type derived from
     * sessionId. Only a successful, non-null result is stored against the local message id.
     */
    @Override public void getReplyMessage(String sessionId, String localMessageId,
                                          String repliedId) {
        Disposable disposable = IMChattingProxy.getInstance()
                .pullMsgWithId(repliedId, IMUtil.getSessionType(sessionId))
                .compose(RxUtils.singleSchedulers())
                .subscribe(simVAck -> {
                    if (simVAck.isSuccess()) {
                        Message message = simVAck.getData();
                        if (message != null) {
                            mLocalMessageUserCase.updateReplyMessage(sessionId, localMessageId,
                                    message);
                        }
                    }
                }, throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    @Override public void accountLeaveOffice(String imId) {
        Disposable disposable = mConversationUserCase.accountForbidden(imId)
                .subscribeOn(Schedulers.io("ChatP-leave"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mView.showLeaveOffice(result), throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    /**
     * A success shows a toast. Code 400301 runs upperLimitForAdd when one is given, and without
     * one it falls through to showing the server message. Errors show the generic failure text.
     */
    @Override
    public void addExpression(String imgMd, String imgUrl, Action upperLimitForAdd) {
        ExpressionUserCase.favoriteExpression(imgMd, imgUrl)
                .subscribeOn(Schedulers.io("ChatP-addExp"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    if (result.isSussess()) {
                        ToastUtils.showTextCenterToast(getChattingView().getChattingContext().getString(
                                R.string.chat_add_expression_success));
                    } else if (result.getCode() == 400301 && upperLimitForAdd != null) {
                        //达到上限
                        upperLimitForAdd.run();
                    } else {
                        ToastUtils.showTextCenterToast(result.getMessage());
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    ToastUtils.showTextCenterToast(getChattingView().getChattingContext().getString(
                            R.string.chat_add_expression_failed));
                });
    }

    @Override public void refereshUnknowMessage(String messageId, String fromId) {
        IMChattingProxy.getInstance()
                .refereshUnknownMessage(messageId, IMUtil.getSessionType(fromId));
    }

    /**
     * A one-off SDK query is combined with a live monitor filtered to ecId. The monitor
     * subscription is kept in mDisposables and replaced on each call.
     */
    @Override public void getUserState(String ecId) {
        // A one-time SDK lookup gives the current state. The monitor below then pushes later
        // changes for the same account.
        SIMFriendShipManager.Factory.create()
                .getUserState(ecId, new SIMValueCallBack<String>() {
                    @Override public void onError(final int code, final String desc) {
                        GIMLog.e(TAG, "getUserState error, code " + code + ", decs :" + desc);
                    }

                    @Override public void onSuccess(final String userState) {
                        mView.updateUserState(userState);
                    }
                });
        if (mUserStateDisposable != null) {
            mDisposables.remove(mUserStateDisposable);
        }
        mUserStateDisposable = UserStateMonitor.getInstance()
                .getDataMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userStateTip -> {
                    // The monitor carries states for every account, so only tips whose searched
                    // account equals ecId reach the view.
                    if (userStateTip.getSearchUserAccount().equals(ecId)) {
                        mView.updateUserState(userStateTip.getOnlineState());
                    }
                });
        mDisposables.add(mUserStateDisposable);
    }

    /**
     * doOnSuccess stores a successful, non-null event on io before the result switches to the main
     * thread. The view then shows the event, and onForbidInfoSuccess replaces forbidInfo, so the
     * server's mute state overrides any state built from notices.
     */
    @Override public void getEventById(String groupId) {
        Disposable disposable = IMGroupProxy.getIntance()
                .getGroupEventExplainByGroupId(groupId)
                .subscribeOn(Schedulers.io("EEPI-gebg1"))
                .observeOn(Schedulers.io("EEPI-gebg"))
                .doOnSuccess(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        mGroupEventDao.insert(result.getData());
                    }
                    XLog.i(TAG, "[doOnSuccess]" + Thread.currentThread().getName());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    XLog.i(TAG, "[subscribe]" + Thread.currentThread().getName());
                    if (result.isSuccess()) {
                        mView.showEvent(result.getData());
                        onForbidInfoSuccess(result.getData());
                    }
                }, throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    @Override public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public Message getLastestMessage(String contactId) {
        // Always uses the held conversation's session. loadMessages calls it with a null contactId
        // to find the newest stored message.
        return mLocalMessageUserCase.getLastestMessage(mConversation.getSessionId(), contactId);
    }

    /**
     * The message is deleted first through the usual local-or-SDK split. The upload task is
     * cancelled only when it has a positive task id.
     */
    @Override public void cancelUploadVideo(Message message) {
        deleteMessage(message);
        if (message.getTaskId() > 0) {
            mSendMessageUserCase.cancelUploadVideo(message.getTaskId());
        }
    }

    // 会话尚未拉取过离线消息时，直接加载本地消息
    @Override
    public void loadMessageFromDB(MessageQueryRequest messageQueryRequest, Action afterFinished) {
        // Runs only before the server bootstrap has happened. The local result is dropped if the
        // view is gone or the conversation has been marked offline-fetched in the meantime, so the
        // server-backed loadMessages result wins. The subscription is not kept in mDisposables.
        if (!mConversation.isOfflineFetched()) {
            Single.create((SingleOnSubscribe<MessageQueryResponse>) emitter -> {
                List<Message> messageList =
                        mLocalMessageUserCase.queryMessages(messageQueryRequest.getSessionId(),
                                messageQueryRequest.getDirect(), messageQueryRequest.getQueryNum(),
                                messageQueryRequest.getBoundaryMsg(), messageQueryRequest.isLocalMode());
                emitter.onSuccess(new MessageQueryResponse(true, messageQueryRequest.getDirect(), messageList, messageQueryRequest.getLoadMode()));
            })
                    .compose(TbRxUtils.singleSchedulers("loadMessageDB"))
                    .subscribe(messageQueryResponse -> {
                        if (messageQueryResponse == MessageQueryResponse.getNull()
                                || mView == null || mConversation.isOfflineFetched()) {
                            return;
                        }
                        mView.loadFinish(messageQueryResponse.isSuccess(),
                                messageQueryResponse.getDirect(), messageQueryResponse.getList(),
                                messageQueryResponse.getAppendOrReplace());
                        if (afterFinished != null) {
                            afterFinished.run();
                        }
                    });
        }
    }

    /**
     * Works in two phases. If the conversation was never bootstrapped and the request is not
     * local, the latest messages are pulled and the call repeats itself. Otherwise local rows are
     * read and, when too few, the server is paged, with queryTimes as the retry budget. Each
     * repeat creates its own subscription and delivers to the view on its own.
     */
    @Override public void loadMessages(MessageQueryRequest messageQueryRequest,
                                       Action afterFinished) {
        final long startTime = System.currentTimeMillis();
        XLog.i(TAG, "loadMessages begin...." + messageQueryRequest);
        Disposable disposable = Single.create((SingleOnSubscribe<MessageQueryResponse>) emitter -> {
            if (!mConversation.isOfflineFetched() && !messageQueryRequest.isLocalMode()) {
                // 从服务器拉取新消息
                XLog.i(TAG, "当前isOfflineFetched标志为" + mConversation.isOfflineFetched() + ";拉取新消息");

                // With no retry budget left, this branch makes no pull and emits nothing.
                if (messageQueryRequest.getQueryTimes() > 0) {
                    // 第一次在线的时候，从服务器获取的最新的数据
                    SendMessageUserCase.getOffMsgList(mConversation.getSessionId(), null,
                            0, 100, (isSuccess, pullNum) -> {
                                XLog.i(TAG, "当前会话本地在线第一次拉取最新数据，结果="
                                        + isSuccess
                                        + ";拉取数量="
                                        + pullNum);
                                // 服务器没有返回数据时，直接返回空结果
                                if (pullNum <= 0) {
                                    emitter.onSuccess(
                                            new MessageQueryResponse(isSuccess, messageQueryRequest.getDirect(),
                                                    null, 0));
                                }

                                // On a failed pull, local mode makes the repeated call skip every
                                // server branch and return whatever is stored.
                                if (!isSuccess) {
                                    messageQueryRequest.setLocalMode(true);
                                    // 加载本地数据
                                    this.loadMessages(messageQueryRequest, afterFinished);
                                    return;
                                }

                                // The flag is set in memory and in the store, so the repeated call
                                // and any later loadMessageFromDB take the local path.
                                mConversation.setOfflineFetched(true);
                                mConversationdataSource.updateOfflineFetched(
                                        mConversation.getSessionId(), true);
                                this.loadMessages(messageQueryRequest, afterFinished);
                            });
                }
            } else {
                // 已经显示到最后一条消息时不再加载
                if (messageQueryRequest.getDirect() == 1
                        && messageQueryRequest.getBoundaryMsg() != null
                        && messageQueryRequest.getBoundaryMsg()
                        .equals(getLastestMessage(null))) {

                    XLog.i(TAG, "已经显示最后一条消息，不再加载更多");
                    emitter.onSuccess(
                            new MessageQueryResponse(true, messageQueryRequest.getDirect(), null,
                                    0));
                    return;
                }

                // 定位到某条消息位置
                if (!TextUtils.isEmpty(messageQueryRequest.getLocationMsgId())) {
                    Message message =
                            mLocalMessageUserCase.getMessageByMsgid(messageQueryRequest.getSessionId(),
                                    messageQueryRequest.getLocationMsgId(),
                                    !messageQueryRequest.isLocalMode());
                    XLog.i(TAG, "定位消息为"
                            + (message == null ? message
                            : (message.getMessageId() + ";" + message.getBody())));
                    // The anchor is not stored. With budget left and server access, the range
                    // around it is pulled: data means decrement and retry, no data means an empty
                    // failed result, and a failure means a local-mode retry. Otherwise a fresh
                    // default request for the session is loaded with no afterFinished, so this
                    // request's callback never runs.
                    if (message == null) {
                        if (messageQueryRequest.getQueryTimes() > 0
                                && !messageQueryRequest.isLocalMode()) {
                            // 从服务器拉取定位消息区间
                            SendMessageUserCase.getOffMsgList(messageQueryRequest.getSessionId(),
                                    messageQueryRequest.getLocationMsgId(),
                                    2, 100,
                                    (isSuccess, pullNum) -> {
                                        XLog.i(TAG, "拉取定位消息区间，结果="
                                                + isSuccess
                                                + ";拉取数量="
                                                + pullNum);
                                        if (isSuccess) {
                                            if (pullNum > 0) {
                                                messageQueryRequest.cutDownQueryTimes();
                                                this.loadMessages(messageQueryRequest, afterFinished);
                                                return;
                                            }

                                            // 服务器加载不到数据，返回空结果
                                            emitter.onSuccess(new MessageQueryResponse(false,
                                                    messageQueryRequest.getDirect(), null,
                                                    0));
                                            return;
                                        }

                                        messageQueryRequest.setLocalMode(true);
                                        this.loadMessages(messageQueryRequest, afterFinished);
                                    });
                        } else {
                            this.loadMessages(
                                    new MessageQueryRequest.Builder(
                                            messageQueryRequest.getSessionId()).build(), null);
                        }
                    } else {
                        // 从本地加载定位消息区间
                        List<Message> listMessages =
                                mLocalMessageUserCase.queryValidMessagesToLocation(
                                        messageQueryRequest.getSessionId(),
                                        messageQueryRequest.getLocationMsgId(),
                                        messageQueryRequest.isLocalMode());
                        XLog.i(TAG, "本地获取定位消息区间 " + (listMessages == null || listMessages.isEmpty()
                                ? 0
                                : listMessages.size()));

                        emitter.onSuccess(
                                new MessageQueryResponse(true, messageQueryRequest.getDirect(),
                                        listMessages, 1));
                    }
                } else {
                    // 正常加载数据
                    List<Message> list =
                            mLocalMessageUserCase.queryMessages(messageQueryRequest.getSessionId(),
                                    messageQueryRequest.getDirect(), messageQueryRequest.getQueryNum(),
                                    messageQueryRequest.getBoundaryMsg(),
                                    messageQueryRequest.isLocalMode());
                    XLog.i(TAG,
                            (messageQueryRequest.getDirect() == 1
                                    ? "下拉"
                                    : "上拉")
                                    + "消息，加载"
                                    + (list == null ? 0 : list.size())
                                    + "条消息;期望加载"
                                    + messageQueryRequest.getQueryNum());

                    // Because && binds tighter than ||, local rows are returned when there are at
                    // least queryNum of them, or when the budget is spent, or in local mode. For
                    // example, with queryNum 20, 12 rows found, budget 2 and server mode, the call
                    // goes on to the network.
                    if (list != null
                            && list.size() >= messageQueryRequest.getQueryNum()
                            || messageQueryRequest.getQueryTimes() <= 0
                            || messageQueryRequest.isLocalMode()) {
                        emitter.onSuccess(
                                new MessageQueryResponse(true, messageQueryRequest.getDirect(), list,
                                        messageQueryRequest.getLoadMode()));
                        return;
                    }

                    XLog.i(TAG, "未加载到数据或者数据加载未达期望值，继续从网络加载数据");
                    // The pull starts from the outermost loaded row: the first one for direction
                    // 0, the last one otherwise. With no rows it starts from the request's
                    // boundary. For example, rows m1 to m12 with direction 0 give m1's id.
                    Message msg =
                            list == null || list.isEmpty() ? messageQueryRequest.getBoundaryMsg()
                                    : (messageQueryRequest.getDirect() == 0
                                    ? list.get(0)
                                    : list.get(list.size() - 1));
                    SendMessageUserCase.getOffMsgList(messageQueryRequest.getSessionId(),
                            msg != null ? msg.getMessageId() : null,
                            messageQueryRequest.getDirect(), 100, (isSuccess, pullNum) -> {
                                XLog.i(TAG, "从网络加载数据"
                                        + (isSuccess ? "成功" : "失败")
                                        + "，"
                                        + "加载数量"
                                        + pullNum);
                                // A pull with data spends one unit of budget and repeats the call,
                                // which re-reads the store now holding the pulled rows. A
                                // successful pull of nothing returns the local rows marked
                                // unsuccessful.
                                if (isSuccess) {
                                    if (pullNum > 0) {
                                        messageQueryRequest.cutDownQueryTimes();
                                        this.loadMessages(messageQueryRequest, afterFinished);
                                        return;
                                    }

                                    // 网络连接成功，但是服务器加载不到数据，则将本地数据返回上一层
                                    emitter.onSuccess(new MessageQueryResponse(false,
                                            messageQueryRequest.getDirect(), list,
                                            messageQueryRequest.getLoadMode()));
                                    return;
                                }

                                // 网络加载失败，加载本地数据
                                messageQueryRequest.setLocalMode(true);
                                this.loadMessages(messageQueryRequest, afterFinished);
                            });
                }
            }
        })
                .subscribeOn(Schedulers.io("ChatP-loadMsg"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageQueryResponse -> {
                    XLog.i(TAG, "loadMessages end...."
                            + (System.currentTimeMillis() - startTime));
                    // The null sentinel is compared by identity. It and a detached view both end
                    // the delivery without calling afterFinished.
                    if (messageQueryResponse == MessageQueryResponse.getNull()
                            || mView == null) {
                        return;
                    }
                    mView.loadFinish(messageQueryResponse.isSuccess(),
                            messageQueryResponse.getDirect(), messageQueryResponse.getList(),
                            messageQueryResponse.getAppendOrReplace());
                    if (afterFinished != null) {
                        afterFinished.run();
                    }
                }, throwable -> {
                    // On any error the view is told loading failed, so it can stop its loading
                    // state, and then an error message is shown.
                    XLog.i(TAG, "loadMessages end...."
                            + (System.currentTimeMillis() - startTime));
                    XLog.e(TAG, "loadMessages err:" + throwable.getMessage());
                    throwable.printStackTrace();
                    if (mView != null) {
                        mView.loadFinish(false, 0, null,
                                0);
                        mView.showError(
                                mView.getChattingContext().getString(R.string.chat_load_err));
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 更新消息阅读状态
     */
    @Override public void updateMessageReadState(Message obj) {
        // Read-state handling is left entirely to the resend handler's readMessage.
        AutoResendHandler.getInstance().readMessage(obj);
    }

    @Override public void removeDisposable(Disposable age) {
        mDisposables.remove(age);
    }

    @Override public void getMedias(Activity context) {
        // The method reference captures the current mView at call time. Results therefore go to
        // that view even after unregister, and calling this while mView is null throws at once.
        MediaLoaderUtil.loadMediaWithoutAlbum(context, 3, null, null, mView::showMediasInSubPanel);
    }

    /**
     * A URL recognised by MeetingRouter opens the meeting, which needs context to be an Activity.
     * Any other URL opens in the JS-bridge web page.
     */
    @Override public void openURLWithTokenAndShare(Context context, String openUrl) {
        MeetingRouter meetingRouter = new MeetingRouter(openUrl);
        if (meetingRouter.isToMeeting()) {
            meetingRouter.toMeeting((Activity) context);
        } else {
            WebRouter.startJsBridge(openUrl);
        }
    }

    @Override public void releaseTheAudioFocus() {
        mAudioFocusManager.releaseTheAudioFocus();
    }

    @Override public void openCamera() {
        // Asks for audio access at low priority. A grant opens the recorder for a result with
        // request code 144. A denial shows the tip, and both denial and interruption unsubscribe
        // through the field assigned from this call.
        mAudioObservable = AudioCameraObservable.register(AudioCameraType.AUDIO,
                AudioCameraPriority.LOW_PRIORITY).subscribe(new AudioCameraCallback() {
            @Override public void granted() {
                RecorderActivity.startForResult((Activity) (mView.getChattingContext()),
                        144);
            }

            @Override public void denied(String tipMsg) {
                mView.showError(tipMsg);
                if (mAudioObservable != null) {
                    mAudioObservable.unsubscribe();
                }
            }

            @Override public void interrupted() {
                if (mAudioObservable != null) {
                    mAudioObservable.unsubscribe();
                }
            }
        });
    }

    /**
     * Stores the quoted message for the text reply overload. For box type 0 the author shown is
     * the signed-in user, otherwise the message sender, and that user's info is loaded before the
     * quote layout appears.
     */
    @Override public void replyMessage(Message message) {
        mReferMesssage = message;
        String referId = message.getBoxType() == 0
                ? CommonHelper.getLoginConfig().getmUserInfo().getImNo()
                : message.getSender();
        Disposable disposable = UserManager.getInstance()
                .getUserByImNoAsy(referId)
                .subscribeOn(Schedulers.io("ChatP-reply"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> mView.showReferMessageLayout(message, userInfo),
                        throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    @Override
    public void signOrUnsign(String id, String gruopOrDisId, int sessionType, boolean del,
                             BiConsumer<Boolean, String> callBack) {
        // Turns the callback-style sign call into a Single, so the success flag and error mapping
        // reach callBack on the main thread as one pair.
        Disposable disposable = Single.create(
                (SingleOnSubscribe<Pair<Boolean, String>>) emitter -> mSendMessageUserCase.signOrUnsignMessage(
                        id, gruopOrDisId, sessionType, del,
                        (isSuccess, errorMapping) -> emitter.onSuccess(
                                Pair.create(isSuccess, errorMapping))))
                .subscribeOn(Schedulers.io("ChatP-sign"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accept -> callBack.accept(accept.first, accept.second));
        mDisposables.add(disposable);
    }

    @Override public void applyReadMessage(String toId, List<String> id) {
        // The proxy takes the id list first and the recipient second, the reverse of this method's
        // parameters.
        IMChattingProxy.getInstance().applyReadMessages(id, toId);
    }

    @Override
    public Message createCombineMessage(String sendId, Context context, Message[] messages,
                                        boolean isForward, String title) {
        return mSendMessageUserCase.createCombineMessage(sendId, context, messages, isForward, title);
    }

    @Override public void sendRedPacketMessage(String conversationId, String userInfo) {
        if (canSend()) {
            mSendMessageUserCase.sendRedPacketMessage(conversationId, userInfo);
        }
    }

    @Override public void sendRedPacketClickNotice(Message message) {
        mSendMessageUserCase.sendRedPacketClick(message);
    }

    @Override
    public void getEmotionData() {
        // observeOn comes before map, so building the list of (md5, url) pairs runs on the main
        // thread. No expressions gives an empty list rather than an error.
        Disposable disposable = mExpressionUserCase.getExpressionsRx()
                .subscribeOn(Schedulers.io("ChatP-gED"))
                .observeOn(AndroidSchedulers.mainThread())
                .map(expressions -> {

                    List<Pair<String, String>> customer = new ArrayList<>();

                    if (expressions == null || expressions.isEmpty()) {
                        return customer;
                    }

                    for (Expression e : expressions) {
                        customer.add(new Pair<>(e.getImgMd(), e.getImgUrl()));
                    }
                    return customer;
                })
                .subscribe(pairs -> mView.showCustomerEmotion(pairs),
                        throwable -> XLog.e(TAG, throwable));

        mDisposables.add(disposable);
    }

    @Override public void syncEmotionData() {
        ExpressionUserCase.queryUserExpression();
    }

    @Override public void revokeMessage(Message message) {
        mSendMessageUserCase.revokeMessage(message);
    }

    /**
     * 获取是否有@消息，同时移除不存在输入的@列表
     */
    private boolean hasAtMsg(String editText, ImTextMessage imTextMessage) {
        // Text that contains the localized "all members" label counts as an at-message before any
        // null check, so the at-list is then neither checked nor pruned.
        if (editText.contains(mView.getChattingContext().getString(R.string.group_member_all))) {
            return true;
        }

        if (imTextMessage == null) {
            return false;
        }

        boolean hasAtMsg = false;

        List<SimpleUserInfo> atList = imTextMessage.getAtList();
        if (atList == null || atList.size() == 0) {
            return hasAtMsg;
        }

        // Removing through the iterator changes imTextMessage's own list. For example, text "@Ann
        // hi" with at-list [Ann, Bob] keeps Ann, removes Bob and returns true.
        Iterator<SimpleUserInfo> iterator = atList.iterator();
        SimpleUserInfo userInfo;
        while (iterator.hasNext()) {
            userInfo = iterator.next();
            // 判断输入文档中是否有选中@人
            if (editText.contains("@" + userInfo.getName())) {
                hasAtMsg = true;
                continue;
            }
            // 如果输入框有选中@人之后，又把文档中相对应的@人删除，这时就不需要发送@
            iterator.remove();
        }

        return hasAtMsg;
    }

    /**
     * Maps each entry to its IM id in order. An empty list gives an empty array, and a null list
     * throws.
     */
    private String[] getAtRecipientList(List<SimpleUserInfo> atList) {

        String[] atRecipientList;
        atRecipientList = new String[atList.size()];

        for (int i = 0; i < atList.size(); i++) {
            atRecipientList[i] = atList.get(i).getImId();
        }
        return atRecipientList;
    }

    /**
     * 清空会话未读数
     */
    @Override
    public void clearReadCountAnd(String targetId, boolean needUnread) {
        // With needUnread the clear is held in mDisposables and is cancelled by unregister.
        // Without it the clear runs detached, logs its errors and can finish after the screen is
        // gone.
        if (needUnread) {
            addDisposable(mConversationUserCase.clearCount(targetId)
                    .subscribe(aBoolean -> XLog.d(TAG, "clearCount:needUnread" + needUnread)));
        } else {
            mConversationUserCase.clearCount(targetId)
                    .subscribe(aBoolean -> XLog.d(TAG, "clearCount:needUnread" + needUnread),
                            throwable -> XLog.e(TAG, throwable));
        }
    }

    @Override public void saveDraft(String targetId, String draft, long currentTimeMillis,
                                    boolean isAbout) {
        // Runs detached from mDisposables, so a draft saved while leaving the screen is not
        // cancelled by unregister.
        mConversationUserCase.saveDraft(targetId, draft, currentTimeMillis, isAbout)
                .subscribe(result -> XLog.d(TAG, "updateConversationState:result" + result),
                        throwable -> XLog.e(TAG, throwable));
    }

    @Override public void startVideoCall(int isAudioOnly) {
        mView.gotoVideoCall(isAudioOnly);
    }

    /**
     * Only group sessions get the voice bar. One snapshot lookup and one live stream are started,
     * and either may show or hide the layout.
     */
    @Override public void getVoiceMember() {
        String sessionId = mConversation.getSessionId();
        //先查询本地正在视频会议人的列表，然后查询视频会议的列表，得到数据后，取交集。
        if (IMUtil.isGroup(sessionId)) {
            getVoiceNum(sessionId);
            getVoiceNumRx(sessionId);
        }
    }

    /**
     * The call list holds user ids, while members are stored by IM account. Each account is
     * converted with toUserId for the match, and the matching accounts are kept to look up user
     * info. The layout is shown before the lookup and hidden again if no user info comes back.
     */
    private void getVoiceNum(String sessionId) {
        List<String> videoCallList = TempRouter.getVideoCallMembers(sessionId);
        if (videoCallList == null || videoCallList.isEmpty()) {
            mView.hideVoiceJoinLayout();
            return;
        }
        mView.firstShowVoiceLayout();
        Disposable disposable = Single.create((SingleOnSubscribe<List<String>>) emitter -> {
            List<String> userIds = new ArrayList<>();
            List<GroupMember> groupMembers = mGroupMemberUserCase.getGroupMembersById(
                    mConversation.getSessionId());
            for (GroupMember groupMember : groupMembers) {
                String imId = groupMember.getAccount();
                String userId = UserTypeUtil.toUserId(imId);
                if (videoCallList.contains(userId)) {
                    userIds.add(imId);
                }
            }
            emitter.onSuccess(userIds);
        }).flatMap((Function<List<String>, SingleSource<List<UserInfo>>>) imIds -> UserManager.getInstance()
                .getUsersByImNo(imIds))
                .subscribeOn(Schedulers.io("ChatP-gvn"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ecInfoList -> {
                    if (ecInfoList == null || ecInfoList.isEmpty()) {
                        mView.hideVoiceJoinLayout();
                        return;
                    }
                    mView.updateVoiceConfirmList(ecInfoList);
                    mView.updateVoiceJoinNum(ecInfoList);
                    mView.firstShowVoiceLayout();
                }, throwable -> XLog.e(TAG, throwable));
        mDisposables.add(disposable);
    }

    private void getVoiceNumRx(String sessionId) {
        Observable<Pair<String, List<String>>> videoCallListObservable =
                TempRouter.getCountObservable();
        if (videoCallListObservable == null) {
            mView.hideVoiceJoinLayout();
            return;
        }
        // The live stream carries (session id, user ids) for every session. Each id is converted
        // with toImId(id, 1) before the user lookup, and the session id travels along in the
        // resulting pair.
        Disposable joinRxDispose = videoCallListObservable.observeOn(Schedulers.io("ChatP-gvnR1"))
                .flatMap(stringListPair -> {
                    XLog.i(TAG, "voice size:" + stringListPair.second.size());
                    List<String> imIdList = new ArrayList<>(stringListPair.second.size());
                    if (stringListPair.second != null) {
                        for (String id : stringListPair.second) {
                            imIdList.add(UserTypeUtil.toImId(id, 1));
                        }
                    }
                    return UserManager.getInstance()
                            .getUsersByImNo(imIdList)
                            .toObservable()
                            .map(userInfoList -> new Pair<>(stringListPair.first,
                                    userInfoList));
                })
                .subscribeOn(Schedulers.io("ChatP-gvnR2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rxPair -> {
                    // Results for other sessions are dropped here, on the main thread, after the
                    // lookup has already been done.
                    if (!TextUtils.equals(rxPair.first, sessionId)) {
                        // 不是当前会话会议人返回回来了
                        return;
                    }
                    if (rxPair.second == null || rxPair.second.isEmpty()) {
                        mView.hideVoiceJoinLayout();
                    } else {
                        mView.updateVoiceConfirmList(rxPair.second);
                        mView.updateVoiceJoinNum(rxPair.second);
                        mView.firstShowVoiceLayout();
                    }
                }, throwable -> XLog.e(TAG, throwable));
        mDisposables.add(joinRxDispose);
    }

    @Override public void update(Message mMessage) {
        // The message is written on io. The emitted empty string only signals that the write
        // finished.
        Disposable disposable = Single.create((SingleOnSubscribe<String>) emitter -> {
            mLocalMessageUserCase.updateMessage(mMessage);
            emitter.onSuccess("");
        })
                .subscribeOn(Schedulers.io("ChatP-update"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> XLog.e(TAG, result));
        mDisposables.add(disposable);
    }

    @Override public void addAccessFedFiles(String fileId, String fileName, long nowFileSize,
                                             String url, int boxType) {
        // Builds a five-key JSON body, with boxType sent under "format", and posts it as UTF-8
        // JSON. The response is ignored.
        ArrayMap<String, Object> objectObjectArrayMap = new ArrayMap<>();
        objectObjectArrayMap.put("fileMd5", fileId);
        objectObjectArrayMap.put("fileName", fileName);
        objectObjectArrayMap.put("fileSize", nowFileSize);
        objectObjectArrayMap.put("downUrl", url);
        objectObjectArrayMap.put("format", boxType);
        Gson gson = new Gson();
        String gsonString = gson.toJson(objectObjectArrayMap);

        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gsonString);
        Disposable disposable = ServiceFactory.create(CommonService.class)
                .addAccessedFiles(body)
                .compose(TbRxUtils.singleSchedulers("addAccessFedFiles"))
                .subscribe(simpleResponse -> {
                });
        mDisposables.add(disposable);
    }

    @Override public void getSilenceList(String eID, int type) {
    }

    /**
     * Replaces the reference held in the field rather than copying into it, so later notices
     * change the object passed in.
     */
    public void onForbidInfoSuccess(GroupEvent forbidInfo) {
        this.forbidInfo = forbidInfo;
    }

    /**
     * Notice types 1 and 3 clear the personal mute type and duration. Type 2 sets forbidType 2,
     * which canSend treats as exempt while everyone is muted. For example, after a type-2 notice,
     * canSend returns true even with the all-mute toggle on.
     */
    public void onReceiveGroupSilenceNotice(RemoveSilenceTip event) {
        if (event.getGroupId().equals(mGroupId)) {
            final int type = event.getNoticeType();
            switch (type) {
                case 1:
                case 3:
                    forbidInfo.setForbidType(0);
                    forbidInfo.setForbidTime(0);
                    break;
                case 2:
                    forbidInfo.setForbidType(2);
                    forbidInfo.setForbidTime(0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * With the all-mute toggle at 0, only forbidType 1 blocks, and the toast shows the remaining
     * time. With the toggle on, the sender passes only as the notice's operator or with forbidType
     * 2. For example, toggle 1, forbidType 0 and a different operator blocks and shows the
     * all-mute toast. Every block shows a toast, so callers need not.
     */
    public boolean canSend() {
        boolean canSend = false;
        if (forbidInfo.getForbidAllToggle() == 0) {
            // 全员禁言未开启，判断自己是否被单独禁言
            if (forbidInfo != null && forbidInfo.getForbidType() == 1) {
                mView.showToast(R.string.send_message_forbid_by_mananger,
                        TimeUtil.getForbidTime(calcuteRemainTime()));
                canSend = false;
            }
            else {
                canSend = true;
            }
        }
        else {
            // 全员禁言已开启
            Boolean isSelf = CommonHelper.getLoginConfig()
                    .getmUserInfo()
                    .getImNo()
                    .equals(forbidInfo.getOpUserAccount());
            // 自己是禁言操作者或者单独解除禁言,说话不受任何影响
            if (isSelf || (forbidInfo != null
                    && forbidInfo.getForbidType() == 2)) {
                canSend = true;
            }
            else {
                mView.showToast(R.string.group_open_all_forbid);
                canSend = false;
            }
        }
        return canSend;
    }

    /**
     * Counts reciveForbidKeepTime up from 0, one a second on the main thread, until the next
     * startTimer replaces it or unregister clears mDisposables.
     */
    private void startTimer() {
        // Removing the old ticker also disposes it. The counter is reset before the new interval
        // starts, so it counts from zero after the latest notice.
        if (mForbidTimerDisposable != null) {
            mDisposables.remove(mForbidTimerDisposable);
        }
        reciveForbidKeepTime = 0;
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    reciveForbidKeepTime++;
                });
        mForbidTimerDisposable = disposable;
        mDisposables.add(disposable);
    }

    /**
     * forbidTime is scaled by 60*1000 and the counter by 1000, into the same unit as the timestamp
     * difference. For example, forbidTime 10, systemTime equal to the start time and a counter of
     * 90 give 600000 - 90000 = 510000. The result is not clamped and is handed to
     * TimeUtil.getForbidTime for display.
     */
    private Long calcuteRemainTime() {
        long forbidStartTime = forbidInfo.getForbidStartTime();
        long forbidTime = forbidInfo.getForbidTime();
        Long remainTime = (forbidTime * 60 * 1000) - (forbidInfo.getSystemTime() - forbidStartTime + reciveForbidKeepTime * 1000);
        return remainTime;
    }
}
