/*
 * Drives the subscription-conversation list screen. It loads conversations from a local store,
 * overlays each one's name and avatar with subscription records from the subscription use case,
 * and pushes the result to the attached ConversationPresenter.View, along with connection-state
 * text and error messages. register must run first, because it stores the view that every callback
 * writes to and starts listening for connection changes. Pinning, hiding and deleting go to the
 * SDK or a use case first, and then to the local store. Every Rx subscription goes into one
 * CompositeDisposable, which unregister clears while also dropping the view.
 */
package com.jallaza.im.ui.subscriber;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.persistence.Subscription;
import com.jallaza.im.data.remote.sdkproxy.IMSessionProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy.ConnectStateProxy;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.conversation.ConversationPresenter;
import com.jallaza.im.ui.conversation.ConversationPresenterImpl;
import com.jallaza.im.ui.subscriber.usercase.SubscriUserCase;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubscribePresenterImpl implements ConversationPresenter {

    private static final String TAG = "SubscribePresenterImpl";

    private Context mContext;
    private ConversationPresenter.View mView;
    private ConversationUserCase mConversationUserCase;// 会话列表视图交互
    private ConversationDataSource mConversationDataSource;//会话数据获取

    private MessageDataSource messageDataSource;//消息数据获取

    /**
     * Collects every subscription this presenter starts. clear() in unregister disposes them and
     * leaves the container usable, so a later register can add new ones.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Holds the last non-empty list received by updateConversation. The subscription lookup edits
     * these same Conversation objects in place on a background thread, and the success path hands
     * this field, not the mapped value, to the view.
     */
    List<Conversation> conversations;


    /**
     * Builds its data sources and use cases directly; the view is not known until register.
     */
    public SubscribePresenterImpl(Context mContext) {
        this.mContext = mContext;
        mConversationDataSource = new LocalConversationDataSource();
        messageDataSource = new LocalMessageDataSource();
        mConversationUserCase = new ConversationUserCase();
        mSubscriUserCase = new SubscriUserCase();
    }


    @Override
    public void register(View view) {
        this.mView = view;
        registerConnectChane();
        // Starts a fetch of the full subscription list through the use case at registration; no
        // result is read here.
        mSubscriUserCase.getAllSubscriptionList();
    }
    /**
     * Created in the constructor and used both by register and by the per-load subscription lookup
     * in updateConversation.
     */
    SubscriUserCase mSubscriUserCase;


    private void registerConnectChane(){
        // The one-second debounce forwards a state only after the stream has been quiet for a
        // second. A burst such as CONNECTING followed 300 ms later by CONNECT_SUCCESS yields a
        // single CONNECT_SUCCESS update. Under Rx rules an error ends this stream after error()
        // shows the network message, and nothing here subscribes again.
        Disposable disposable = SDKCoreProxy.getInstance().getConnectStateObservable()
                .debounce(1, TimeUnit.SECONDS)
                .compose(TbRxUtils.<ConnectStateProxy>observableSchedulers("subscribe"))
                .subscribe(this::updateConnectState, this::error);
        mDisposables.add(disposable);
    }

    /**
     * Shared failure handler that shows the generic network-error string and logs the throwable;
     * it needs mView to still be set.
     */
    private void error(Throwable throwable) {
        mView.showError(mContext.getString(R.string.config_network_error));
        XLog.e(TAG, throwable);
    }

    /**
     * Maps a connection state to a label and a flag that the view receives as isShowLoading.
     * CONNECTING and INIT_SDK give the connecting label with false, and CONNECT_SUCCESS gives an
     * empty label with false. CONNECT_FAILED, INIT_FAIL, VERIFY_FAIL, KICK_OFF and NONE give the
     * not-connected label with true.
     */
    private void updateConnectState(ConnectStateProxy stateProxy) {
        String connectState = null;
        boolean enable = true;
        if (ConnectStateProxy.CONNECTING.equals(stateProxy)) {
            connectState = mContext.getString(R.string.conversation_contecting);
            enable = false;
        } else if (ConnectStateProxy.CONNECT_FAILED.equals(stateProxy)) {
            connectState = mContext.getString(R.string.conversation_not_contect);
        } else if (ConnectStateProxy.CONNECT_SUCCESS.equals(stateProxy)) {
            // Empty rather than null, so the view is still told about success; null is kept for
            // the unknown-state branch.
            connectState = "";
            enable = false;
        } else if (ConnectStateProxy.INIT_FAIL.equals(stateProxy)) {
            connectState = mContext.getString(R.string.conversation_not_contect);
        } else if (ConnectStateProxy.VERIFY_FAIL.equals(stateProxy)) {
            connectState = mContext.getString(R.string.conversation_not_contect);
        } else if (ConnectStateProxy.KICK_OFF.equals(stateProxy)) {
            //被踢下线
            connectState = mContext.getString(R.string.conversation_not_contect);
        }else if (ConnectStateProxy.INIT_SDK.equals(stateProxy)) {
            //未初始化
            connectState = mContext.getString(R.string.conversation_contecting);
            enable = false;
        }else if (ConnectStateProxy.NONE.equals(stateProxy)) {
            //无网络
            connectState = mContext.getString(R.string.conversation_not_contect);
        } else { // error
            // Also reached when stateProxy is null, since each equals call is made on the
            // constant. connectState stays null here, so the view is not updated and only a
            // warning is logged.
            XLog.w(TAG, "错误的连接状态" + stateProxy);
            enable = false;
        }
        if (connectState != null)
            mView.updateState(connectState, enable, stateProxy);
    }

    @Override
    public void unregister(View view) {
        // The view argument is ignored. Clearing disposes the connection, load, pin and delete
        // subscriptions, so their later emissions no longer reach the view.
        mView=null;
        mDisposables.clear();
    }

    @Override
    public void getConnectState() {
        // Reads the current state synchronously and maps it at once, bypassing the debounce of the
        // registered stream; the view is updated on the caller's thread.
        ConnectStateProxy stateProxy = SDKCoreProxy.getInstance().getConnectState();
        updateConnectState(stateProxy);
    }

    @Override
    public void getDealLateConversation() {

    }

    @Override
    public void getConversations() {
        // Loads subscription conversations on the shared conversation thread pool and wraps them
        // in ConversationData with a null second argument. They reach updateConversation on the
        // main thread. A load error is only logged, so the view keeps whatever it showed.
        Disposable disposable = mConversationDataSource.getSubScribeConversionRx()
                .subscribeOn(Schedulers.from(ConversationPresenterImpl.ConversationThreadPool.getInstance().execute()))
                .map(conversations -> {
                    return new ConversationData(conversations, null);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateConversation, throwable -> {
                    XLog.e(TAG, throwable);
                });
        mDisposables.add(disposable);
    }


    @Override
    public void setSessionToTop(Conversation item) {
        if (SDKCoreProxy.getInstance().isLoginIM()) {
            // Toggles pinning: a top value of 1 means pinned, so 1 gives false (unpin) and any
            // other value gives true. The SDK call runs first, and the local update follows only a
            // true result.
            boolean sessionTop = item.getTop() != 1;
            SessionType sessionType = SessionType.getType(item.getSessionType());
            Disposable disposable = IMSessionProxy.getInstance().setTop(item.getSessionId(), sessionType, sessionTop)
                    .compose(TbRxUtils.singleSchedulers("CPI-top"))
                    .subscribe(successful -> {
                        if (successful) {
                            // Pinning stores the calibrated current time and unpinning stores 0;
                            // for example, unpinning an item with top 1 calls updateTop(id, false,
                            // 0).
                            long time = 0L;
                            if (sessionTop){
                                time = TimeCalibrator.getIntance().getTime();
                            }
                            mConversationUserCase.updateTop(item.getSessionId(), sessionTop, time);
                        } else {
                            mView.showError(mContext.getString(R.string.chatting_detail_set_top_fail));
                        }

                    }, throwable -> {
                        mView.showError(mContext.getString(R.string.config_network_error));
                        XLog.e(TAG, throwable);
                    });
            mDisposables.add(disposable);
        } else {
            // Without an IM login nothing is sent to the SDK, and the user sees the network-error
            // message.
            mView.showError(mContext.getString(R.string.config_network_error));
        }
    }

    @Override
    public void createMeeting() {

    }

    @Override
    public void hideConversation(String sessionId) {
        // Hides through the use case, then deletes the local row on the conversation pool. The
        // subscription box is refreshed only when at least one row was removed, but the view is
        // told about the deletion whatever the count.
        Disposable disposable = mConversationUserCase.hideConversation(sessionId)
                .observeOn(Schedulers.from(ConversationPresenterImpl.ConversationThreadPool.getInstance().execute()))
                .map(b -> {
                    long l = mConversationDataSource.deleteConversation(sessionId);
                    if (l>0){
                        mConversationUserCase.updateSubscriptionBox();
                    }
                        return l;})
                .subscribeOn(Schedulers.from(ConversationPresenterImpl.ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> mView.onDeleteConversaion(sessionId),
                        throwable -> error(throwable));
        mDisposables.add(disposable);
    }

    /**
     * 删除会话
     *
     * @param sessionId
     */
    @Override
    public void delConversation(String sessionId) {
        // Unlike hideConversation, the result goes to onDelete, which deletes messages and
        // notifies the view only when the local delete removed rows. Failures in the use case or
        // in the local delete go to error().
        Disposable disposable = mConversationUserCase.delConversation(sessionId)
                .observeOn(Schedulers.from(ConversationPresenterImpl.ConversationThreadPool.getInstance().execute()))
                .map(b -> mConversationDataSource.deleteConversation(sessionId))
                .subscribeOn(Schedulers.from(ConversationPresenterImpl.ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onDelete(integer, sessionId),
                        throwable -> error(throwable));
        mDisposables.add(disposable);
    }

    /**
     * Deletes the session's stored messages in the background; the subscription is tracked only so
     * that unregister can dispose it.
     */
    private void deleteMessage(String sessionId) {
        Disposable disposable = messageDataSource.deleteMessageRx(sessionId)
                .compose(TbRxUtils.singleSchedulers("subscribe"))
                .subscribe();
        mDisposables.add(disposable);
    }

    /**
     * A count of 0, for example when the session was already gone locally, skips both the message
     * deletion and the view callback.
     */
    private void onDelete(int t, String sessionId) {
        if (t > 0) {
            deleteMessage(sessionId);
            mView.onDeleteConversaion(sessionId);
        }
    }


    /**
     * Handles a fresh load. A null or empty list shows the empty state. Otherwise it gathers the
     * session ids and asks the subscription use case for matching records on an io scheduler. It
     * then copies name and logo onto each conversation whose id equals a record's subsId.
     */
    private void updateConversation(ConversationData conversationData) {
        if (conversationData != null && !CollectionUtils.listIsEmpty(conversationData.getConversations())) {
            conversations = conversationData.getConversations();
            // Session ids in list order, used as lookup keys; for example, conversations A and B
            // give ["A", "B"].
            List<String> collect = new ArrayList<>(conversations.size());
            for (Conversation subscriptionModel : conversations) {
                collect.add(subscriptionModel.getSessionId());
            }

            Disposable disposable = mSubscriUserCase.getSubscriptions(collect)
                    .subscribeOn(Schedulers.io("SubscribePresenterImpl"))
                    .map(subscriptionResponse -> {
                        // With no records, every conversation keeps its stored name and avatar.
                        if (CollectionUtils.listIsEmpty(subscriptionResponse)) {
                            return conversations;
                        } else {
                            // A nested scan over both lists that makes n times m comparisons; if
                            // two records share a subsId, the later one wins. With records only
                            // for B, A keeps its stored values and B gets the record's name and
                            // logo.
                            for (Conversation subscriptionModel : conversations) {
                                for (Subscription subscription : subscriptionResponse) {
                                    if (TextUtils.equals(subscriptionModel.getSessionId(), subscription.getSubsId())) {
                                        subscriptionModel.setSessionName(subscription.getSubsName());
                                        subscriptionModel.setAvatar(subscription.getLogoUrl());
                                    }
                                }
                            }
                            return conversations;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // Emits the shared field, which now holds the edited objects.
                        mView.updateConversation(conversations);
                    }, throwable -> {
                        // A failed lookup still shows the loaded list, through the view's
                        // ConversationData overload.
                        mView.updateConversation(conversationData);
                    });

            mDisposables.add(disposable);
        } else {
            mView.showEmpty();
        }
    }

    /**
     * 延后部分会话
     *
     * @param conversationList
     */
    @Override
    public void dealLate(List<Conversation> conversationList, int millis, int type) {

    }

}
