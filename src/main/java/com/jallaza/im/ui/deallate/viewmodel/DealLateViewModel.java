/*
 * Holds the list of conversations waiting to be dealt with in LiveData, which a RecyclerView shows
 * through the "items" binding adapter. getDealLateConversation loads that list off the main
 * thread, pairs it with the stored groups and publishes it on the main thread. delConversation,
 * dealLate and the chat-invalid subscription then edit that same ConversationData in place and set
 * it again. Deleting removes the row from the shown list at once, while the remote delete, the
 * local row delete and the message and group cleanup run on the conversation thread pool. The
 * invalid-chat subscription starts in the constructor and is disposed in onCleared.
 */
package com.jallaza.im.ui.deallate.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.BindingAdapter;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.GroupDataSource;
import com.jallaza.im.data.MessageDataSource;
import com.jallaza.im.data.persistence.ChatInvalidInfo;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.LocalGroupDataSource;
import com.jallaza.im.data.persistence.LocalMessageDataSource;
import com.jallaza.im.ui.chatting.usercase.ChatInvalidMonitor;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.conversation.ConversationPresenterImpl;
import com.jallaza.im.ui.deallate.adapter.DealLateConversationAdapter;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

public class DealLateViewModel extends AndroidViewModel {
    private static final String TAG = DealLateViewModel.class.getSimpleName();
    /**
     * Created lazily by getConsversationListModel; dealLate reads this field directly, so it
     * relies on the list having been loaded first.
     */
    private MutableLiveData<ConversationData> consversationListModel;
    /**
     * No method here sets a new value after the initial 0 given by the getter.
     */
    private MutableLiveData<Integer> conversationSize;
    private ConversationUserCase mConversationUserCase;//用来操作会话
    private MessageDataSource messageDataSource;//用来删除消息
    private ConversationDataSource mConversationDataSource;//用来操作本地会话数据库
    private GroupUserCase mGroupUserCase;//用来删除群组
    private GroupMemberUserCase mGroupMemberUserCase;//用来删除群成员
    private GroupDataSource mGroupDataSource;//用来查询群数据库

    /**
     * dealLate sets this to false; nothing in this class reads it or sets it back to true.
     */
    public boolean hasIntercept = true;
    /**
     * Kept so onCleared can dispose the ChatInvalidMonitor subscription made in initGroupListener.
     */
    private Disposable mChatInvalidDisposable;


    public DealLateViewModel(Application application) {
        super(application);
        init();
    }

    /**
     * Created on first call with no value, so observers see nothing until a load publishes a
     * ConversationData.
     */
    public MutableLiveData<ConversationData> getConsversationListModel() {
        if (consversationListModel == null) {
            consversationListModel = new MutableLiveData<>();

        }
        return consversationListModel;

    }

    /**
     * Like the list getter, created on first call, here starting at 0.
     */
    public MutableLiveData<Integer> getConversationSize(){

        if (conversationSize == null){
            conversationSize= new MutableLiveData<>(0);
        }
        return conversationSize;
    }

    /**
     * Runs from the constructor; initGroupListener comes last so invalid-chat events are handled
     * as soon as the view model exists.
     */
    private void init() {
        mConversationUserCase = new ConversationUserCase();
        messageDataSource = new LocalMessageDataSource();
        mGroupUserCase = new GroupUserCase();
        mGroupMemberUserCase = new GroupMemberUserCase();
        mConversationDataSource = new LocalConversationDataSource();
        mGroupDataSource = new LocalGroupDataSource();
        initGroupListener();
    }

    /**
     * The query and the group lookup in map both run on the named io thread; only the publish
     * moves to the main thread, where setValue must be called. Errors are only logged.
     */
    public void getDealLateConversation() {
        mConversationUserCase.getDealLateConversationList()
                .subscribeOn(Schedulers.io("UCU-deallate"))
                .map(this::getConversationDataFormDb)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversationData -> {
                    getConsversationListModel().setValue(conversationData);
                    // Posts the number of loaded conversations on the event bus under code 1010.
                    EventBusUtil.sendMessage(new EventMessage<>(1010,conversationData.getConversations().size()));

                }, this::error);
    }

    /**
     * Runs on the io thread inside map, reading every group synchronously from the local group
     * store and wrapping both lists together.
     */
    private ConversationData getConversationDataFormDb(List<Conversation> conversationList) {
        List<Group> groups = mGroupDataSource.getGroups();
        ConversationData data = new ConversationData(conversationList, groups);
        return data;
    }

    /**
     * Uses the contact id when present and falls back to the session id, e.g. an empty contact id
     * with session id "abc" looks up "abc". Returns null when UserTypeUtil rejects the id, so
     * callers must handle a missing user.
     */
    public UserInfo getUserInfo(Conversation conversation) {
        String imId;
        if (TextUtils.isEmpty(conversation.getContactId())) {
            imId = conversation.getSessionId();
        } else {
            imId = conversation.getContactId();
        }
        XLog.i(TAG, "[createUserAvatar] : imId" + imId);
        if (UserTypeUtil.isValid(imId)) {
            UserInfo user = UserManager.getInstance().getUserByImNo(imId);
            return user;
        }
        return null;
    }


    /**
     * Each event is matched against the session id of every loaded conversation: a kicked reason
     * marks matches 2, a dismissed reason marks them 1, and other reasons leave them unchanged.
     * Events that arrive before the first load are dropped by the null check.
     */
    public void initGroupListener() {
        mChatInvalidDisposable = ChatInvalidMonitor.getInstance().getObservable()
                .compose(TbRxUtils.observableSchedulers("CIH-register"))
                .subscribe(chatInvalidInfo -> {
                    ConversationData conversationData = getConsversationListModel().getValue();
                    if (conversationData == null) {
                        return;
                    }
                    List<Conversation> conversationList = getConsversationListModel().getValue().getConversations();
                    for (Conversation conversation : conversationList) {
                        if (conversation.getSessionId().equals(chatInvalidInfo.getSessionId())) {
                            if (chatInvalidInfo.getReason() == ChatInvalidInfo.Reason.GROUP_KICKED) {
                                conversation.setInvalid(2);
                            } else if (chatInvalidInfo.getReason() == ChatInvalidInfo.Reason.GROUP_DISMISS) {
                                conversation.setInvalid(1);
                            }
                        }
                    }
                    // The list was edited in place; setting the same object again is what notifies
                    // the observers.
                    conversationData.setConversations(conversationList);
                    getConsversationListModel().setValue(conversationData);

                });
    }

    /**
     * subscribeOn puts the use-case delete on the conversation pool, and the observeOn before map
     * keeps the local row delete there too. The deleted-row count then reaches onDelete on the
     * main thread.
     */
    public void delConversation(String sessionId) {
        mConversationUserCase.delConversation(sessionId)
                .observeOn(Schedulers.from(ConversationPresenterImpl.ConversationThreadPool.getInstance().execute()))
                .map(aBoolean -> mConversationDataSource.deleteConversation(sessionId))
                .subscribeOn(Schedulers.from(ConversationPresenterImpl.ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onDelete(integer, sessionId), this::error);
        // Runs right after subscribing, without waiting for the background deletion, so the row
        // leaves the list immediately.
        onDeleteConversation(sessionId);
    }

    /**
     * Cleanup happens only when at least one local row was deleted: messages for any session, and
     * the group with its members for a group session. A count of 0 skips all of it.
     */
    private void onDelete(int integer, String sessionId) {
        if (integer > 0) {
            deleteMessage(sessionId);
            if (IMUtil.isGroup(sessionId)) {
                deleteGroupInfo(sessionId);
            }
        }
    }

    /**
     * The iterator lets matching entries be removed during the traversal. The value is
     * dereferenced without a null check, so the list must already be loaded.
     */
    private void onDeleteConversation(String sessionId) {
        ConversationData conversationData = getConsversationListModel().getValue();
        List<Conversation> conversationList = getConsversationListModel().getValue().getConversations();
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getSessionId().equals(sessionId)) {
                iterator.remove();
            }
        }
        conversationData.setConversations(conversationList);
        getConsversationListModel().setValue(conversationData);
    }


    /**
     * Runs the message delete on the conversation pool; nothing handles its result or error.
     */
    private void deleteMessage(String sessionId) {
        messageDataSource.deleteMessageRx(sessionId)
                .subscribeOn(Schedulers.from(ConversationPresenterImpl.ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Deletes the group first and then its members, both on the conversation pool thread; nothing
     * observes the outcome.
     */
    private void deleteGroupInfo(String sessionId) {
        Single.create((SingleOnSubscribe<Object>) emitter -> {
            mGroupUserCase.deleteGroup(sessionId);
            mGroupMemberUserCase.deleteGroupMembers(sessionId);
        }).subscribeOn(Schedulers.from(ConversationPresenterImpl.ConversationThreadPool.getInstance().execute()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Disposing here stops the invalid-chat callback from touching this instance after it is
     * destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (mChatInvalidDisposable != null) {
            mChatInvalidDisposable.dispose();
        }
    }

    /**
     * Shared error handler for the load, delete and dealLate chains; it only logs.
     */
    private void error(Throwable t) {

        XLog.e(TAG, t);
    }


    /**
     * Returns at once for a null or empty list. Otherwise it applies invalidType to the given
     * conversations in the background, and only on a true result edits the shown list; e.g.
     * position 3 removes the fourth item. A false result leaves the list unchanged.
     */
    public void dealLate(List<Conversation> list, int invalidType, int position) {
        if (list == null || list.size()==0){
            return;
        }
        hasIntercept = false;
        mConversationUserCase.updateDealLateConversation(list, invalidType)
                .subscribeOn(Schedulers.io("UCU-updatedeallate"))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result) {
                ConversationData conversationData = consversationListModel.getValue();
                List<Conversation> conversationList = conversationData.getConversations();
                // a negative position clears the whole list
                if (position >= 0){
                    // position indexes the shown list, so it must lie between 0 and size-1 or
                    // remove throws.
                    conversationList.remove(position);
                }else {
                    conversationList.clear();
                }

                conversationData.setConversations(conversationList);
                consversationListModel.setValue(conversationData);
            }
        }, this::error);

    }


    /**
     * Data binding calls this for the "items" attribute; the update is skipped while no adapter is
     * set, and the cast expects a DealLateConversationAdapter.
     */
    @BindingAdapter("items")
    public static void setData(RecyclerView recyclerView, ConversationData data) {
        DealLateConversationAdapter adapter = (DealLateConversationAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.updateConversations(data);
        }
    }
}
