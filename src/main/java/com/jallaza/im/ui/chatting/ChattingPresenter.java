/*
 * Defines the contract between the chat screen and its presenter. ChattingPresenter covers loading
 * and syncing messages, conversations, groups, subscriptions and emoticons, sending each message
 * kind, and per-message actions such as reply, revoke, resend and delete. The nested ChattingView
 * lists the callbacks a presenter uses to push results back to the screen. Because the interface
 * extends BasePresenter parameterized with ChattingView, an implementation works with that view
 * type. addDisposable and removeDisposable accept RxJava subscriptions created outside the
 * presenter.
 */
package com.jallaza.im.ui.chatting;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.Subscription;
import com.jallaza.im.data.persistence.bean.ReplyBean;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.jallaza.im.ui.chatting.model.MessageQueryRequest;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.Consumer;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.List;

public interface ChattingPresenter extends BasePresenter<ChattingPresenter.ChattingView> {

    void syncConversation(String session);

    List<GroupMember> getMembersInGroup();

    /**
     * Takes any number of messages, so one call can handle a single message or a whole selection;
     * an empty call passes an empty array.
     */
    void deleteMessage(Message... message);

    void clearReadCountAnd(String session, boolean needDel);

    // 保存草稿
    void saveDraft(String session, String draft, long draft_at, boolean group);

    ChattingView getChattingView();

    void replyMessage(Message message);

    void updateMessageReadState(Message message);

    /**
     * The result comes back through the callback instead of a return value, paired with a
     * Throwable slot for the failure case.
     */
    void getUserInfo(String imNo, BiConsumer<UserInfo, Throwable> callback);

    void getUserState(String imNo);

    void syncGroup(String session);

    void getSubscriptionInfo(String lmChatNo);

    void getSubscribeMessage(String lmChatNo, String menuClickToken);

    void revokeMessage(Message message);

    void sendData(String session, String data);

    void openCamera();

    void getVoiceMember();

    void setEventConfirm(String id, int state, String remark);

    void getSilenceList(String session, int page);

    void getEventById(String id);

    void getMedias(Activity activity);

    void getEmotionData();

    void syncEmotionData();

    /**
     * Answers through the callback rather than a return value, so the check need not finish before
     * the method returns.
     */
    void isExpressionAdded(String emotionId, Consumer<Boolean> callback);

    void addExpression(String groupId, String expressionId, Action action);

    Message getLastestMessage(String session);

    void queryMembersInGroup(String oid);

    Subscription getSubscription();

    Group getGroup();

    /**
     * Both loading methods take the same request object and signal completion through the Action
     * callback; the FromDB variant names the local database as its source.
     */
    void loadMessages(MessageQueryRequest request, Action callback);

    void loadMessageFromDB(MessageQueryRequest request, Action callback);

    /**
     * The messages to combine come in as an array together with a title. The multi flag and the
     * Context are passed through for building the result, which is returned directly rather than
     * sent.
     */
    Message createCombineMessage(String session, Context context, Message[] messages, boolean multi,
                                 String title);

    void sendTextMessage(String session, String content, ImTextMessage imTextMessage);

    void sendImageMessage(String session, String imagePath, boolean originImage);

    /**
     * This overload identifies the quoted message by its id; the overload below passes a ReplyBean
     * instead.
     */
    void sendReplyMessage(String session, String messageId, String content, ImTextMessage imTextMessage);

    void sendReplyMessage(String session, String content, ReplyBean replyBean, ImTextMessage imTextMessage);

    void getSubscriByIdRx(String s);

    void sendVideoMessage(String session, String videoPath, long videoLength);

    void addDisposable(Disposable disposable);

    void removeDisposable(Disposable disposable);

    void addAccessFedFiles(String session, String filePath, long size, String mimeType, int boxType);

    void releaseTheAudioFocus();

    void sendVoiceMessage(String session, int vad_time, String voicePath);

    void sendEmotionMessage(String session, String useId);

    void openURLWithTokenAndShare(Context context, String url);

    void sendCloudFileMessage(String session, CloudFileBean cloudFileMsgBody);

    void sendLocationMessage(String session, MarkBean markBean);

    void checkGroupJoin(String gid);

    void resendMessage(Message message);

    void sendContactMessage(String session, String displayName, String loginId, String name);

    void sendFileMessage(String session, String path);

    void refereshUnknowMessage(String session, String prevId);

    void getReplyMessage(String session, String replyId, String prevId);

    void sendRedPacketClickNotice(Message message);

    void sendRedPacketMessage(String session, String msg);

    void startVideoCall(int callMediaType);

    void update(Message message);

    void accountLeaveOffice(String lmno);

    /**
     * The outcome comes back through the consumer as a Boolean plus a String, and pos and the
     * boolean are passed through with the call.
     */
    void signOrUnsign(String gid, String account, int pos, boolean b, BiConsumer<Boolean, String> consumer);

    void countMenuClick(long id);

    void applyReadMessage(String lmno, List<String> list);

    void cancelUploadVideo(Message message);

    /**
     * Extends BaseView, so each screen implementing it also meets the base view contract used by
     * BasePresenter.
     */
    interface ChattingView extends BaseView {
        void clearMessage(Message message);

        void insertView(Message message);

        void handleSelectsPhotos(Pair<List<MediaInfo>, Boolean> result);

        /**
         * Reports the end of a load with a code, the loaded list and a position, along with the
         * isLM flag.
         */
        void loadFinish(boolean isLM, int code, List<Message> messageList, int position);

        void updateConversation(Conversation conversation);

        void showEvent(GroupEvent groupEvent);

        Context getChattingContext();

        void updateSubscription(Subscription subscription);

        void update(Message message);

        void delete(Message message);

        void showMediasInSubPanel(List<MediaInfo> medias);

        void updateUserInfo(UserInfo userInfo);

        void updateUserState(String userState);

        void showCustomerEmotion(List<Pair<String, String>> data);

        void refreshUnreadCount(long size);

        void showLeaveOffice(boolean isLeaved);

        void refreshGroupInfo(Group group);

        void updateVoiceConfirmList(List<UserInfo> voiceConfirmList);

        void updateVoiceJoinNum(List<UserInfo> voiceJoinNum);

        void firstShowVoiceLayout();

        void hideVoiceJoinLayout();

        void showReferMessageLayout(Message referMessage, UserInfo userInfo);

        void hideReferLayout();

        void setConfirmResult(boolean isOK, int view);

        void gotoVideoCall(int callMediaType);

        /**
         * Takes a string resource id followed by any number of format arguments.
         */
        void showToast(int resId, Object... args);

        void onConnected();

    }
}
