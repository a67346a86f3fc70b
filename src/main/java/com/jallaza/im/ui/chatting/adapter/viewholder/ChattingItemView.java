/*
 * Base for one chat row, built as a chain of nested nodes where each node holds its parent, its
 * child, its root View, the bound Message and the adapter. Visibility callbacks are passed down to
 * the child. event() first climbs the chain through dispatchEvent. If no level claims the event,
 * it is offered from the topmost node downward through onEvent. queryUser loads a user
 * asynchronously and, through refreshAsync, hands the result to the callback only if this node
 * still shows the same message; otherwise it asks the adapter to redraw that message's row.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.replydetails.ReplyDetailsActivity;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import io.reactivex.disposables.Disposable;

/**
 * 聊天消息视图的基类
 * <p>
 * 通过 {@link #getViewHolder()} 包装为 {@link ChattingViewHolder}。
 * <p>
 * {@link #mParentMessageView} 与 {@link #mChildMessageView} 组成层级关联，事件先向上传递，再从顶层向下分发
 */
public abstract class ChattingItemView {

    /**
     * Used as the log tag and as the tag passed to TbRxUtils.singleSchedulers in queryUser.
     */
    private static final String TAG = "MessageView";

    ////// 事件 EVENT //////////

    public static final int EVENT_RESEND = 0;
    public static final int EVENT_SHOW_EVENT_LINE = 1;//显示事件线
    public static final int EVENT_MULTI_SELECT = 2;

    /////////  ViewHolder fields  //////////////

    protected ChattingItemView mParentMessageView;
    /**
     * Root view of this node; getViewHolder and the navigation helpers take it and its Context.
     */
    protected View mView;
    protected ChattingItemView mChildMessageView;

    /**
     * Message currently bound; refreshAsync compares its id with an id captured earlier to tell
     * whether the row was rebound in the meantime.
     */
    protected Message mMessageData;
    protected MessagesAdapter mMessagesAdapter;

    /**
     * Returns a new holder on every call, and RecyclerView.ViewHolder rejects a null itemView, so
     * mView must be assigned first.
     */
    public ChattingViewHolder getViewHolder() {
        return new ChattingViewHolder(mView, this);
    }

    /**
     * The base node does nothing itself and only forwards, so the call reaches each node below the
     * one first called.
     */
    public void onVisible() {
        if (mChildMessageView != null) {
            mChildMessageView.onVisible();
        }
    }

    public void onDisVisible() {
        if (mChildMessageView != null) {
            mChildMessageView.onDisVisible();
        }
    }

    //方法不可以 被 子类复写
    protected final void event(int eventId) {

        // Bubbling phase: a true from dispatchEvent at any level stops the event, otherwise the
        // parent gets it. The node with no parent starts the downward phase, so for chain A>B>C
        // with C calling event and no dispatchEvent returning true, A.onEvent, then B.onEvent,
        // then C.onEvent run until one returns true.
        if (!dispatchEvent(eventId)) {
            if (mParentMessageView != null) {
                mParentMessageView.event(eventId);
            } else {
                //top
                postEvent(eventId);
            }
        }
    }

    private void postEvent(int eventId) {

        // The first onEvent that returns true ends the downward phase; if none does, the event is
        // dropped after the last child.
        if (!onEvent(eventId)) {
            if (mChildMessageView != null) {
                mChildMessageView.postEvent(eventId);
            }
        }
    }


    protected boolean onEvent(int eventId) {
        return false;
    }

    protected boolean dispatchEvent(int eventId) {
        return false;
    }


    /**
     * 初始化所有View，View中的子View。
     */
    public abstract View attachParent(ViewGroup parent, ChattingItemView child);

    /**
     * 将消息数据 显示在对应的 View上。
     */
    public abstract void bindTo(Message message);


    public MessagesAdapter getAdapter() {
        return mMessagesAdapter;
    }

    public Message getMessageData() {
        return mMessageData;
    }

    /**
     * Requires mMessagesAdapter to be set.
     */
    protected boolean isMultiSchema() {
        return mMessagesAdapter.isMultiChoiceSchema();
    }

    //////////////////////////////////// ////////////////////////////////////////////////////// 点击跳转至用户 详情view

    protected void toUserDetailActivity(String uid) {

        // The uid is converted to an IM id only for the system-account check; the detail screen
        // still receives the original uid.
        boolean isSystemAccount = IMUtil.isSystemAccount(UserTypeUtil.toImId(uid, 1));
        UserDetailManager.start(mView.getContext(), uid, isSystemAccount);
    }

    protected void toReplyDetail(String messageId) {

        int sessionType = IMUtil.getSessionType(mMessageData.getSessionId()).getValue();
        // The cast requires the view's Context to be an Activity; any other Context throws
        // ClassCastException.
        ReplyDetailsActivity.startReply((Activity) mView.getContext(), messageId, sessionType);
    }

    //////////////////////////Function 快捷方法//////////////////////////////////////////////////////


    public void queryUser(String uid, Consumer<UserInfo> pUserConsumer, Consumer<Throwable> pThrowableConsumer) {

        // A null or empty uid returns without calling either consumer.
        if (TextUtils.isEmpty(uid))
            return;

        // Captured now because this node may be rebound to another message before the query
        // finishes.
        String messageId = mMessageData.getMessageId();

        // 添加的时候就去查询数据库，查询结束时Message对象可能已变化
        Disposable disposable = UserManager.getInstance().getUserAsy(uid)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(userInfo -> {
                    // The success consumer is called without a null check; only the error consumer
                    // is optional.
                    refreshAsync(messageId, () -> pUserConsumer.accept(userInfo));
                }, throwable -> {
                    XLog.e(TAG, "queryUser err:" + throwable);
                    if (pThrowableConsumer != null) {
                        refreshAsync(messageId, () -> pThrowableConsumer.accept(throwable));
                    }
                });

        // Registered with the presenter, so the subscription can be disposed along with the
        // presenter's others.
        mMessagesAdapter.getChattingPresenter().addDisposable(disposable);
    }

    // 异步刷新
    public void refreshAsync(String messageId, Action pAction) {

        // messageId must be non-null and a message must be bound; on a mismatch the action is
        // skipped and the adapter redraws that message's row instead.
        if (messageId.equals(mMessageData.getMessageId())) {
            pAction.run();
        } else {
            mMessagesAdapter.refreshItemView(messageId);
        }
    }
}
