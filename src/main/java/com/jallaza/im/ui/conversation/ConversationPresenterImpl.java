/*
 * Presents the conversation list: it loads conversations and groups from local storage, merges
 * them into ConversationData and delivers the result to the View on the main thread. register
 * stores the view and subscribes to group database changes, connection state, user info changes
 * and other-terminal login callbacks, while unregister clears the collected subscriptions and
 * removes the login listener. User actions such as pinning, hiding, deleting and deal-late updates
 * call use-case or SDK operations first and only then update local data or the view. Background
 * work runs on the shared ConversationThreadPool or on scheduler helpers, and every subscription
 * made after construction is kept in one CompositeDisposable.
 */
package com.jallaza.im.ui.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.GroupDataMonitor;
import com.jallaza.im.data.GroupDataSource;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.LocalGroupDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.remote.sdkproxy.IMLoginProxy;
import com.jallaza.im.data.remote.sdkproxy.IMSessionProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.imsdk.util.RxUtils;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Executors;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ConversationPresenterImpl implements ConversationPresenter, IMLoginProxy.OtherPortLoginListener{
    private static final String TAG = "ConversationPresenterImpl";
    private Context mContext;
    private ConversationPresenter.View mView;
    /**
     * Cleared rather than disposed in unregister, so the container stays usable and a later
     * register call can add working subscriptions again.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private GroupDataSource mGroupDataSource;
    private ConversationDataSource mConversationDataSource;
    private MessageDataSource messageDataSource;
    private GroupUserCase mGroupUserCase;
    private GroupMemberUserCase mGroupMemberUserCase;
    private ConversationUserCase mConversationUserCase;

    public ConversationPresenterImpl(Context context) {
        this.mContext = context;
        mConversationDataSource = new LocalConversationDataSource();
        mGroupDataSource = new LocalGroupDataSource();
        messageDataSource = new LocalMessageDataSource();
        mGroupUserCase = new GroupUserCase();
        mGroupMemberUserCase = new GroupMemberUserCase();
        mConversationUserCase = new ConversationUserCase();
        // Resets stored send states once per presenter instance; this subscription is not added to
        // mDisposables, so unregister does not cancel it.
        updateConversationState();
    }

    private void updateConversationState(){
        // The reset runs inside the Single's subscribe callback, so it happens only when
        // subscribe() at the end of the chain is called, on the schedulers applied by
        // RxUtils.singleSchedulers.
        Single.create((SingleOnSubscribe<Integer>) e -> {
            mConversationDataSource.resetSendStateWhenStart();
        }).compose(RxUtils.singleSchedulers())
                .subscribe();
    }

    @Override
    public void register(View view) {
        // The view must be set before the subscriptions below start, because their callbacks read
        // mView.
        mView = view;
        registerGroupChange();
        registerConnectChane();
        registerUserChange();
        // Registers this presenter so onOtherPortLogin and onOtherPortLogout can forward
        // other-terminal login changes to the view; unregister removes the same instance.
        IMLoginProxy.getIntance().addPCLoginListener(this);
    }

    private void registerUserChange(){
        // Threading comes from TbRxUtils.observableSchedulers with the "CPI-usrChg" tag; each
        // emitted UserInfo is handed straight to the view, and errors are only logged.
        Disposable disposable = UserManager.getInstance().getMonitor().compose(TbRxUtils.<UserInfo>observableSchedulers("CPI-usrChg"))
                .subscribe(userInfo -> {
                    if (mView != null){
                        mView.updateUserInfo(userInfo);
                    }
                }, t -> XLog.e(TAG, t));
        mDisposables.add(disposable);
    }

    private void registerConnectChane() {
        // debounce delivers a state only after one second without a newer one, so brief flips
        // collapse into the last state: CONNECTING at 0 ms followed by CONNECT_SUCCESS at 400 ms
        // yields only CONNECT_SUCCESS, at about 1400 ms. Stream errors show the generic network
        // error through error().
        Disposable disposable = SDKCoreProxy.getInstance()
                .getConnectStateObservable()
                .debounce(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(connectState -> updateConnectState(connectState), t -> error(t));
        mDisposables.add(disposable);
    }

    private void registerGroupChange() {
        // The monitor emits pairs of change type and group; updateGroup filters them on the main
        // thread.
        Disposable disposable = GroupDataMonitor.getInstance().getGroupDBMonitor()
                .subscribeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tpl2 -> updateGroup(tpl2), t -> error(t));
        mDisposables.add(disposable);
    }

    /**
     * Shared failure handler: shows the generic network error text if a view is attached and
     * always logs the throwable.
     */
    private void error(Throwable t){
        if (mView != null){
            mView.showError(mContext.getString(R.string.config_network_error));
        }
        XLog.e(TAG, t);
    }

    private void updateGroup(Pair<GroupDataMonitor.GroupChangeType, Group> tpl2) {
        GroupDataMonitor.GroupChangeType type = tpl2.first;
        Group group = tpl2.second;
        // Only inserts and updates with a non-null group reach the view; any other change type, or
        // a null group, is dropped.
        if ((GroupDataMonitor.GroupChangeType.INSERT.equals(type) || GroupDataMonitor.GroupChangeType.UPDATE.equals(type)) && group != null){
            if (mView != null){
                mView.updateGroup(group);
            }
        }
    }

    /**
     * Maps a connection state to a status text and a refresh flag, and a null text means the view
     * is not updated at all. For example CONNECT_FAILED gives the not-connected text with refresh
     * true, while CONNECTING gives the connecting text with refresh false.
     */
    private void updateConnectState(SDKCoreProxy.ConnectStateProxy connectState) {
        String text = null;
        // refresh stays true for CONNECT_FAILED, INIT_FAIL, VERIFY_FAIL, KICK_OFF and NONE, and is
        // cleared for CONNECTING, CONNECT_SUCCESS, INIT_SDK and unrecognised states.
        boolean refresh = true;
        if (SDKCoreProxy.ConnectStateProxy.CONNECTING.equals(connectState)){
            //连接中…
            refresh = false;
            text = mContext.getString(R.string.conversation_contecting);
        }else if (SDKCoreProxy.ConnectStateProxy.CONNECT_FAILED.equals(connectState)){
            //连接失败
            text = mContext.getString(R.string.conversation_not_contect);
        }else if (SDKCoreProxy.ConnectStateProxy.CONNECT_SUCCESS.equals(connectState)){
            //连接成功
            refresh = false;
            // An empty string rather than null, so the final check still passes and the view
            // receives the success state with no status text.
            text = "";
        }else if (SDKCoreProxy.ConnectStateProxy.INIT_FAIL.equals(connectState)){
            text = mContext.getString(R.string.conversation_not_contect);
        }else if (SDKCoreProxy.ConnectStateProxy.VERIFY_FAIL.equals(connectState)){
            text = mContext.getString(R.string.conversation_not_contect);
        } else if (SDKCoreProxy.ConnectStateProxy.KICK_OFF.equals(connectState)) {
            text = mContext.getString(R.string.conversation_not_contect);
        }else if (SDKCoreProxy.ConnectStateProxy.INIT_SDK.equals(connectState)){
            //初始化
            refresh = false;
            text = mContext.getString(R.string.conversation_contecting);
        }else if (SDKCoreProxy.ConnectStateProxy.NONE.equals(connectState)){
            text = mContext.getString(R.string.conversation_not_contect);
        }
        else{
            refresh = false;
            // text stays null on this path, so the view hears nothing about an unrecognised state.
            XLog.w(TAG, "错误的连接状态" + connectState);
        }
        if (text != null){
            if (mView != null){
                mView.updateState(text, refresh, connectState);
            }
        }
    }

    @Override
    public void unregister(View view) {
        // Disposes every subscription added so far, including pending pin, delete and load
        // requests; mView itself is left in place.
        mDisposables.clear();
        IMLoginProxy.getIntance().removePCLoginListener(this);
    }

    @Override
    public void getConnectState() {
        // Reads the current state synchronously on the caller's thread, bypassing the one-second
        // debounce used by the subscription.
        SDKCoreProxy.ConnectStateProxy connectState =  SDKCoreProxy.getInstance().getConnectState();
        updateConnectState(connectState);
    }

    @Override
    public void getConversations() {
        // Every emission from the conversation source is paired with a fresh group query; map sits
        // before observeOn, so that query runs on the emitting thread rather than after the switch
        // to the main thread. Errors are only logged, and each call adds another subscription.
        Disposable disposable = mConversationDataSource.getConversationRX()
                .subscribeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
                .map(list -> getConversationDataFormDb(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversationData -> updateConversation(conversationData), t->XLog.e(TAG, t));
        mDisposables.add(disposable);
    }

    @Override
    public void setSessionToTop(Conversation conversation) {
        // Pinning needs an active IM login; without it the view gets the network error text and no
        // request is sent.
        if (SDKCoreProxy.getInstance().isLoginIM()){
            // Toggles the pin: a current top value of 1 means pinned, so the new value is false;
            // any other value, such as 0, requests pinning.
            boolean top = conversation.getTop() == 1 ? false : true;
            SessionType sessionType = SessionType.getType(conversation.getSessionType());
            Disposable disposable = IMSessionProxy.getInstance().setTop(conversation.getSessionId(), sessionType ,top)
                    .compose(TbRxUtils.<Boolean>singleSchedulers("CPI-top"))
                    .subscribe(result -> {
                        if (result) {
                            // Local state changes only after the remote call returns true.
                            // Unpinning stores time 0, while pinning stores the current time from
                            // TimeCalibrator together with the session id.
                            long topTime = 0;
                            if (top) {
                                topTime = TimeCalibrator.getIntance().getTime();
                            }
                            mConversationUserCase.updateTop(conversation.getSessionId(), top, topTime);
                        } else {
                            if (mView != null) {
                                mView.showError(mContext.getString(R.string.chatting_detail_set_top_fail));
                            }
                        }
                    }, throwable -> {
                        if (mView != null) {
                            mView.showError(mContext.getString(R.string.config_network_error));
                        }
                        XLog.e(TAG, throwable);
                    });
            mDisposables.add(disposable);
        }else{
            if (mView != null) {
                mView.showError(mContext.getString(R.string.config_network_error));
            }
        }
    }

    @Override
    public void hideConversation(String conversationId) {
        // Hides the conversation through the use case, then deletes the local row on the pool
        // thread. Unlike delConversation, the view is told about the removal whatever row count
        // the delete returns, and messages and group data are left untouched.
        Disposable disposable = mConversationUserCase.hideConversation(conversationId)
                .observeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
                .map(delHideConvSuccess -> mConversationDataSource.deleteConversation(conversationId))
                .subscribeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> mView.onDeleteConversaion(conversationId), t ->
                        error(t));
        mDisposables.add(disposable);
    }

    @Override
    public void delConversation(String conversationId) {
        // Deletes through the use case, then removes the local row; the affected row count decides
        // in onDelete whether messages, group data and the view are updated.
        Disposable disposable = mConversationUserCase.delConversation(conversationId)
                .observeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
                .map(delConvSuccess -> mConversationDataSource.deleteConversation(conversationId))
                .subscribeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onDelete(integer, conversationId), t ->
                        error(t));
        mDisposables.add(disposable);
    }

    @Override
    public void createMeeting() {
        // No schedulers are applied here, so threading is whatever the createMeeting Single uses.
        // An unsuccessful result is ignored silently, and the room code is turned into a string by
        // concatenation before routing.
        Disposable disposable = BaseSubscribeUserCase
        .createMeeting()
        .subscribe(meetingResult -> {
            if (meetingResult.isSussess()){
                if (mView != null){
                    mView.routeToMeeting(meetingResult.getData().getRoomCode()+"");
                }
            }
        }, t -> XLog.e(t));
        mDisposables.add(disposable);
    }

    @Override
    public UserInfo getUserInfo(Conversation conversation) {
        // Prefers the contact id and falls back to the session id when the contact id is null or
        // empty, since TextUtils.isEmpty treats both alike. Ids that fail UserTypeUtil.isValid
        // return null without a lookup.
        String imId = TextUtils.isEmpty(conversation.getContactId()) ? conversation.getSessionId() : conversation.getContactId();
        XLog.i(TAG, "[createUserAvatar] : imId" + imId);
        if (UserTypeUtil.isValid(imId)){
            return UserManager.getInstance().getUserByImNo(imId);
        }
        return null;
    }

    @Override
    public String createUserName(Conversation conversation) {
        String imId = TextUtils.isEmpty(conversation.getContactId()) ? conversation.getSessionId() : conversation.getContactId();
        XLog.i(TAG, "[createUserName] : imId" + imId);
        UserInfo userInfo = null;
        // A name is looked up only for ids passing both UserTypeUtil checks; every other id, or a
        // lookup that finds no user, yields an empty string.
        if (UserTypeUtil.isValid(imId) && UserTypeUtil.isGeelyUser(imId)){
            userInfo = UserManager.getInstance().getUserByImNo(imId);
        }
        return userInfo != null ? PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()) : "";
    }

    private void deleteMessage(String conversationId){
        // Deletes the conversation's messages on the pool thread; the result is not observed.
        Disposable disposable = messageDataSource.deleteMessageRx(conversationId)
                .subscribeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        mDisposables.add(disposable);
    }

    private void deleteGroupInfo(String groupId){
        // Removes the group record and then its members, in that order, on the pool thread; no
        // value is emitted and the outcome is not observed.
        Disposable disposable = Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> e) throws Exception {
                mGroupUserCase.deleteGroup(groupId);
                mGroupMemberUserCase.deleteGroupMembers(groupId);
            }
        }).subscribeOn(Schedulers.from(ConversationThreadPool.getInstance().execute()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe();
        mDisposables.add(disposable);
    }

    /**
     * result is the number of local rows deleted; zero leaves messages and group data alone and
     * sends nothing to the view. Example: result 1 for a group conversation deletes its messages,
     * its group and member records, then notifies the view.
     */
    private void onDelete(int result, String conversationId){
        if (result > 0){
            deleteMessage(conversationId);
            // The conversation id is passed on as the group id here.
            if(IMUtil.isGroup(conversationId)){
                deleteGroupInfo(conversationId);
            }
            if (mView != null){
                mView.onDeleteConversaion(conversationId);
            }
        }
    }

    private void updateConversation(ConversationData conversationData) {
        // A null ConversationData, a null list or an empty list all lead to showEmpty instead of
        // updateConversation.
        if (conversationData != null && conversationData.getConversations() != null && conversationData.getConversations().size() != 0){
            if (mView != null){
                mView.updateConversation(conversationData);
            }
        }else{
            if (mView != null){
                mView.showEmpty();
            }
        }
    }

    /**
     * Reads all groups on every call, on the caller's thread, and bundles them with the given list
     * as is.
     */
    private ConversationData getConversationDataFormDb(List<Conversation> conversationList){
        List<Group> groups = mGroupDataSource.getGroups();
        return new ConversationData(conversationList, groups);
    }

    /**
     * Lazily created shared holder of a fixed pool of five threads made with the "CPI-pool" label;
     * every Schedulers.from call in the presenter wraps this one executor, so all presenter
     * instances share it. The constructor is public, so extra instances with their own pools can
     * still be made.
     */
    public static class ConversationThreadPool {
        private static ConversationThreadPool mConversationThreadPool = null;
        private ExecutorService mExecutorService = null;
        public ConversationThreadPool() {
            mExecutorService = Executors.newFixedThreadPool(5, "CPI-pool");
        }
        public static ConversationThreadPool getInstance() {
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
         * Returns the executor itself; nothing is run by this call.
         */
        public ExecutorService execute() {
            return mExecutorService;
        }
    }

    @Override
    public void onOtherPortLogin(int port) {
        if (mView != null) {
            mView.onOtherPortLogin();
        }
    }

    @Override
    public void onOtherPortLogout(int port) {
        if (mView != null) {
            mView.onOtherPortLogout();
        }
    }

    /**
     * 功能描述：清空订阅号未读数量
     *
     * @param leanPubId 订阅号id
     */
    @Override
    public void clearSubscribeUnReadCount(String leanPubId){
        // No schedulers are applied here, and the result is only logged.
        Disposable disposable = mConversationUserCase.clearCount(leanPubId)
                .subscribe((aBoolean -> {
                    XLog.d(TAG, "clearCount: 订阅号盒子");
                }));
        mDisposables.add(disposable);
    }

    /**
     * 功能描述：更新会话列表的 dealLate 状态，成功后通知界面
     * @param list 会话列表
     * @param type 状态类型
     * @param position 列表位置
     */
    @Override
    public void dealLate(List<Conversation> list, int type, int position) {
        // On true the view gets back the same list, type and position it supplied; false shows the
        // deal-late failure text, and a thrown error shows the generic network error.
        Disposable disposable = mConversationUserCase.updateDealLateConversation(list, type)
                .subscribeOn(Schedulers.io("UCU-updatedeallate"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (mView != null) {
                            mView.onUpdateDealLateSuccess(list, type, position);
                        }
                    } else {
                        if (mView != null) {
                            mView.showError(mContext.getString(R.string.deallate_fail));
                        }
                    }
                }, t -> error(t));
        mDisposables.add(disposable);
    }

    /**
     * 功能描述：获取 dealLate 会话列表
     */
    @Override
    public void getDealLateConversation() {
        // Uses the same group merge as getConversations, but hands the result straight to
        // onGetDealLateSuccess, even when empty, instead of choosing showEmpty.
        Disposable disposable = mConversationUserCase.getDealLateConversationList()
                .subscribeOn(Schedulers.io("UCU-deallate"))
                .map(list -> getConversationDataFormDb(list))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversationData -> mView.onGetDealLateSuccess(conversationData));
        mDisposables.add(disposable);
    }
}
