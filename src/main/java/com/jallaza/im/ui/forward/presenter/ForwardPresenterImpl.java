/*
 * Lists the conversations a message can be forwarded to and sends forwarded messages, texts,
 * images, videos and files to a chosen session. register stores the view and subscribes to the
 * message database monitor. start loads the conversations that are not forbidden on a small shared
 * thread pool, fills in names and avatars from local groups and users, and passes the result to
 * the view on the main thread. Every Rx subscription goes into one CompositeDisposable that
 * unregister clears, so register must come before start or createGroup, which both touch the view.
 * createGroup creates a group through the SDK proxy, starts syncing its info and members, then
 * tells the view.
 */
package com.jallaza.im.ui.forward.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.GroupDataSource;
import com.jallaza.im.data.MessageDataMonitor;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.LocalGroupDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.remote.sdkproxy.IMGroupProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Executors;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ForwardPresenterImpl implements ForwardPresenter {
    public final String TAG = "ForwardPresenterImpl";
    /**
     * Holds every subscription this presenter starts, including ones passed in through add; clear
     * in unregister disposes them all and leaves the container usable for a later register.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ForwardView mView;
    private Context mContext;
    private GroupUserCase userCase;
    private GroupDataSource mGroupDataSource;
    private GroupMemberUserCase memberUserCase;
    private ConversationDataSource mConversationDataSource;
    private ConversationUserCase mConversationUserCase;
    private SendMessageUserCase mSendMessageUserCase;
    private MessageDataMonitor mMessageDataMonitor;

    /**
     * Last non-empty list delivered to the view, which isValid searches; it stays null until a
     * load returns conversations, and an empty load keeps the previous list.
     */
    private List<Conversation> mConversations;

    /**
     * Data sources and use cases are built here directly; the context is used only to read the
     * group-creation failure string.
     */
    public ForwardPresenterImpl(Context context) {
        mContext = context;
        mConversationDataSource = new LocalConversationDataSource();
        mGroupDataSource = new LocalGroupDataSource();
        userCase = new GroupUserCase();
        memberUserCase = new GroupMemberUserCase();
        mConversationUserCase = new ConversationUserCase();
        mSendMessageUserCase = new SendMessageUserCase();
        mMessageDataMonitor = MessageDataMonitor.getInstance();
    }


    @Override
    public void register(ForwardView view) {
        mView = view;
        // Starts listening for message changes so that revoked messages reach this view.
        initMonitor();
    }

    @Override
    public void unregister(ForwardView view) {
        // Clearing disposes the monitor, conversation load, member sync, delete and group lookup
        // subscriptions; the group-creation callback is not among them and checks mView for null
        // instead.
        mView = null;
        mDisposables.clear();
    }

    private void initMonitor() {
        ForwardPresenterImpl impl = this;
        // Events are observed on the main thread because dataChanged updates the view; errors are
        // only logged.
        Disposable d = mMessageDataMonitor.getMessageDBMonitor().observeOn(AndroidSchedulers.mainThread()).subscribe(e -> impl.dataChanged(e), XLog::e);
        mDisposables.add(d);
    }

    /**
     * get group or single userName
     *
     * @param conversation {@link Conversation }
     * @return <p>
     *Group     The name of the group
     *Single    The show of name:petName,displayName
     *</p>
     */
    @Override
    public String createUserName(Conversation conversation) {
        // The contact id is preferred, and the session id is used only when the contact id is
        // empty; for example, an empty contact id with session id S looks up S.
        String imId = TextUtils.isEmpty(conversation.getContactId()) ? conversation.getSessionId() : conversation.getContactId();
        XLog.i(TAG, "[createUserName] : imId" + imId);
        UserInfo geelyUser = null;
        // Only ids that pass both UserTypeUtil checks are looked up in UserManager; any other id,
        // or a failed lookup, returns the stored session name.
        if (UserTypeUtil.isValid(imId) && UserTypeUtil.isGeelyUser(imId)) {
            geelyUser = UserManager.getInstance().getUserByImNo(imId);
        }
        if (geelyUser != null) {
            // eg. user
            return PetNameUtils.showName(geelyUser.getPetName(), geelyUser.getDisplayName());
        } else {
            //eg .register user,group
            return conversation.getSessionName();
        }
    }

    private void dataChanged(Pair<MessageDataMonitor.MsgChangeType, Message> message) {
        XLog.d(TAG, "type:" + message.first + "messageId:" + message.second.getMessageId());
        // Only revoke changes are acted on; every other change type falls through the switch and
        // is ignored.
        switch (message.first) {
            case revoke:
                mView.showRevoke(message.second);
                break;
        }
    }

    @Override
    public void start() {
        // Loading is asynchronous; the view later receives updateConversation or showEmpty from
        // updateConversation.
        getConversations();
    }

    @Override
    public void createGroup(List<String> pics, List<String> memberList, String groupType, String visitDomain) {
        // When not logged in, the failure message is shown at once and the progress indicator is
        // never shown.
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            mView.showProgress();
            IMGroupProxy.getIntance().createGroup(memberList, Contants.GROUP_TYPE_OUTSIDE, groupType
                    , new IMGroupProxy.GroupCallBack<String>() {
                        @Override
                        public void onError(int errorCode, String error) {
                            // This callback is not in the disposables and may arrive after
                            // unregister, so a missing view ends it silently.
                            if (mView == null) return;
                            mView.showError(mContext.getResources().getString(R.string.group_create_failed));
                            mView.dismissProgress();
                        }

                        @Override
                        public void onSuccess(String groupId) {
                            // Group info and member sync start before the view check, so they also
                            // run when the screen has closed.
                            syncGroup(groupId);
                            syncGroupMembers(groupId);
                            if (mView == null) return;
                            mView.dismissProgress();
                            mView.onGroupCreated(groupId);
                        }
                    });
        } else {
            mView.showError(mContext.getResources().getString(R.string.group_create_failed));
        }
    }

    @Override
    public int isValid(String sessionId) {

        // Returns the invalid value of the first conversation whose session id equals sessionId,
        // or 0 when no list has loaded yet or nothing matches; TextUtils.equals also treats two
        // nulls as equal.
        if (mConversations == null) return 0;

        for (Conversation conversation : mConversations) {
            if (TextUtils.equals(sessionId, conversation.getSessionId())) return conversation.getInvalid();
        }
        return 0;
    }

    @Override
    public void add(Disposable d) {
        mDisposables.add(d);
    }


    private void syncGroup(String groupId) {
        userCase.syncGroupInfo(groupId);
    }

    private void syncGroupMembers(String groudID) {
        // The pair's first value is the sync success flag and its second is the member list; only
        // on success are the members saved and sentMessageView called with the group id.
        Disposable d = memberUserCase.syncGroupMemberRx(groudID).subscribe(booleanListPair -> {
            List<GroupMember> memberList = booleanListPair.second;
            if (booleanListPair.first) {
                insertMembers(memberList);
                mView.sentMessageView(groudID);
            }
        }, e -> {
            XLog.e(e);
        });

        mDisposables.add(d);
    }

    private void insertMembers(List<GroupMember> memberList) {
        // The insert's result is not observed; only its disposable is kept, so unregister can
        // cancel it.
        Disposable disposable = memberUserCase.insertGroupMembersFromSdkRx(memberList).subscribe();
        mDisposables.add(disposable);
    }

    @Override
    public void sentMessage(String content, String sessionId) {
        XLog.i(TAG, "sessionId:" + sessionId
        );

        mView.sentMessageView(sessionId);

    }

    @Override
    public void forwardMessage(String sessionId, Message message) {
        // Forwarding is delegated to SendMessageUserCase, and nothing is added to the disposables
        // here.
        mSendMessageUserCase.forwardMessage(sessionId,message);
    }

    @Override
    public void forwardMessage(String sessionId, Message[] list) {
        mSendMessageUserCase.forwardMessageArray(sessionId,list);
    }

    @Override
    public void forwardText(String sessionId, String content) {
        mSendMessageUserCase.sendTextMessage(sessionId,content,null);
    }

    private void getConversations() {
        ForwardPresenterImpl impl = this;
        // The database query and convertConversations both run on the shared five-thread pool, and
        // only the finished list is observed on the main thread.
        Disposable d = mConversationDataSource.getConversationWithoutForbidden()
                .subscribeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
                .map(this::convertConversations)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> impl.updateConversation(t), e -> {
                    XLog.e(TAG, e);
                });
        mDisposables.add(d);

    }

    @Override
    public void sendLocalImg(String sessionId, String localPath) {
        mSendMessageUserCase.sendImageMessage(sessionId,localPath,false);
    }

    @Override
    public void sendLocalVideo(String sessionId, String localPath, long duration) {
        mSendMessageUserCase.sendVideoMessage(sessionId,localPath,duration);
    }

    @Override
    public void sendLocalFile(String sessionId, String localPath) {
        mSendMessageUserCase.sendFileMessage(sessionId,localPath);
    }

    @Override
    public void delConversation(String sessionId) {

        // The use case deletion runs first; its result is ignored by the map, which then deletes
        // the local conversation on the FPI-del1 io scheduler, while subscribeOn puts the start of
        // the chain on FPI-del2; only success or error is logged.
        Disposable d = mConversationUserCase.delConversation(sessionId)
                .observeOn(Schedulers.io("FPI-del1"))
                .map(b -> {
                    return mConversationDataSource.deleteConversation(sessionId);
                })
                .subscribeOn(Schedulers.io("FPI-del2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    XLog.i(TAG, "ok");
                }, e -> {
                    XLog.e(TAG, e);
                });
        mDisposables.add(d);
    }

    @Override
    public void getGroup(String groupId, GroupHolder groupHolder) {
        // groupHolder.hold receives the group on the main thread.
        Disposable d = userCase.getGroupByIdRx(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupHolder::hold);
        mDisposables.add(d);

    }

    /**
     * Fills in session names and avatars from the local groups and users.
     */
    private List<Conversation> convertConversations(List<Conversation> conversationList) {

        // Null or empty input is returned as is, which skips the group query.
        if (conversationList == null || conversationList.isEmpty()) {
            return conversationList;
        }

        // Groups are indexed once by id, so each group conversation costs one map lookup instead
        // of a list scan.
        List<Group> groups = mGroupDataSource.getGroups();
        Map<String, Group> groupMap = new HashMap<>();
        if (groups != null && !groups.isEmpty()) {
            for (Group group : groups) {
                groupMap.put(group.getGroupId(), group);
            }
        }

        for (Conversation conversation : conversationList) {
            String sessionId = conversation.getSessionId();
            // IMUtil classifies the session id; ids that are neither group nor P2P keep their
            // stored name and avatar.
            if (IMUtil.isGroup(sessionId)) {
                Group group = groupMap.get(sessionId);
                if (group != null) {
                    // Empty values never overwrite stored ones; for example, a group with a name
                    // but an empty avatar updates only the session name.
                    if (!TextUtils.isEmpty(group.getGroupName())) {
                        conversation.setSessionName(group.getGroupName());
                    }
                    if (!TextUtils.isEmpty(group.getAvatar())) {
                        conversation.setAvatar(group.getAvatar());
                    }
                }
            } else if (IMUtil.isP2P(sessionId)) {
                UserInfo geelyUser = UserManager.getInstance().getUserByImNo(sessionId);
                if (geelyUser != null) {
                    // The name is replaced only when the display name is non-empty, and is then
                    // built by PetNameUtils from the pet name and the display name.
                    if (!TextUtils.isEmpty(geelyUser.getDisplayName())) {
                        conversation.setSessionName(PetNameUtils.showName(geelyUser.getPetName(), geelyUser.getDisplayName()));
                    }
                    if (!TextUtils.isEmpty(geelyUser.getAvatar())) {
                        conversation.setAvatar(geelyUser.getAvatar());
                    }
                }
            }
        }

        return conversationList;
    }

    private void updateConversation(List<Conversation> conversationList) {
        // An empty result shows the empty state and leaves mConversations unchanged, so isValid
        // keeps searching the previous list.
        if (conversationList == null || conversationList.isEmpty()) {
            mView.showEmpty();
        } else {
            mConversations = conversationList;
            mView.updateConversation(conversationList);
        }
    }

    /**
     * Lazily created holder of one fixed pool of five threads that is shared by every presenter's
     * conversation load; nothing here shuts the pool down.
     */
    private static class ConversationThreadPool {
        public final static String TAG = "ConversationThreadPool";
        private static ConversationThreadPool mConversationThreadPool;
        private ExecutorService mExecutorService;

        public ConversationThreadPool() {
            mExecutorService = Executors.newFixedThreadPool(5, "FPI-pool");
        }

        private static ConversationThreadPool getInstance() {
            if (mConversationThreadPool == null) {
                synchronized (ConversationThreadPool.class) {
                    if (mConversationThreadPool == null) {
                        mConversationThreadPool = new ConversationThreadPool();
                    }
                }
            }
            return mConversationThreadPool;
        }

        /**
         * Returns the shared pool, which getConversations wraps with Schedulers.from.
         */
        private ExecutorService execute() {
            return mExecutorService;
        }
    }
}
