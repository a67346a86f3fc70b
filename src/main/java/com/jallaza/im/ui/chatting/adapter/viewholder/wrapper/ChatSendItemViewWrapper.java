/*
 * Fills the row for a message the logged-in user sent: the own avatar, the send progress or
 * failure icon, sign, reply count, multi-select box and read-state icon. The row's content wrapper
 * holds a nested child view. Each clickable icon's listener builds an AspectJ join point from a
 * static part made once in initJoinPoints. It packs the wrapper, the click arguments and that join
 * point into a closure class and passes it to AspectHookManager.onLambdaClickLitener. When the
 * closure runs, it calls the matching static handle method here, which does the work and reports
 * the click to SensorsDataAutoTrackHelper.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.viewholder.ChattingItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatImageItemView;
import com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatVideoItemView;
import com.jallaza.im.ui.readlist.ReadListActivity;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.StringUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ChatSendItemViewWrapper extends BaseChatItemViewWrapper {

    /**
     * There is one static part per click lambda, built once by the static initializer. Each
     * describes the lambda as a method execution with its parameter types and names, and the
     * listeners pass it to Factory.makeJP on every click.
     */
    private static JoinPoint.StaticPart readStateJoinPoint = null;
    private static JoinPoint.StaticPart sendStateJoinPoint = null;
    private static JoinPoint.StaticPart cancelJoinPoint = null;
    private static JoinPoint.StaticPart avatarSelectJoinPoint = null;
    private static JoinPoint.StaticPart avatarUserJoinPoint = null;

    /**
     * These fields are looked up by initView from the inflated row layout, so they stay null until
     * attachParent has run and bindTo depends on that.
     */
    ImageView mAvatar;
    ImageView mSendState;
    ImageView mReadState;
    ImageView mCancelIv;
    FrameLayout mContentWrapper;
    RelativeLayout mContainer;
    TextView mReplyCnt;
    LinearLayout mReplyRoot;
    LinearLayout mSignRoot;
    TextView mSignUser;
    CheckBox mMultiState;
    ProgressBar mUploadingPb;

    static {
        initJoinPoints();
    }

    /**
     * Each signature's colon-separated type and name lists must match the arguments later given to
     * Factory.makeJP for that static part. For example, readStateJoinPoint lists
     * int:int:android.view.View, which is matched by readCnt, allCnt and the clicked view.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatSendItemViewWrapper.java", ChatSendItemViewWrapper.class);
        readStateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showReadState$4",
                "com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatSendItemViewWrapper",
                "int:int:android.view.View", "readCnt:allCnt:v", "", "void"), 0);
        sendStateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$setSendMsgState$3",
                "com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatSendItemViewWrapper", "android.view.View", "v",
                "", "void"), 0);
        cancelJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$setSendMsgState$2",
                "com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatSendItemViewWrapper", "android.view.View", "v",
                "", "void"), 0);
        avatarSelectJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$loadSelfAvatar$1",
                "com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatSendItemViewWrapper", "android.view.View", "v",
                "", "void"), 0);
        avatarUserJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$loadSelfAvatar$0",
                "com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatSendItemViewWrapper",
                "com.briroza.platform.common.module.user.entities.UserInfo:android.view.View", "info:v", "", "void"), 0);
    }

    public ChatSendItemViewWrapper(ChattingItemView chattingItemView) {
        super(chattingItemView);
    }

    public ChatSendItemViewWrapper(ChattingItemView chattingItemView, ViewGroup viewGroup) {
        super(chattingItemView, viewGroup);
    }

    private void initView() {
        mMultiState = mView.findViewById(R.id.chatting_multi_state);
        mAvatar = mView.findViewById(R.id.chatting_avatar_iv);
        mContentWrapper = mView.findViewById(R.id.chatting_content_wrapper);
        mSignRoot = mView.findViewById(R.id.chatting_sign_root);
        mSignUser = mView.findViewById(R.id.sign_user);
        mUploadingPb = mView.findViewById(R.id.uploading_pb);
        mSendState = mView.findViewById(R.id.chatting_state_iv);
        mContainer = mView.findViewById(R.id.chatting_msg_container);
        mReplyRoot = mView.findViewById(R.id.chatting_reply_root);
        mReplyCnt = mView.findViewById(R.id.reply_cnt);
        mReadState = mView.findViewById(R.id.chatting_state_read);
        mCancelIv = mView.findViewById(R.id.chatting_cancel_iv);
    }

    @Override
    public void bindTo(Message messageData) {
        super.bindTo(messageData);
        //头像
        loadSelfAvatar();
        //发送状态
        setSendMsgState();
        //签署
        showSign();
        //回复数量
        showReplyCnt(mReplyRoot, mReplyCnt);
        //多选
        showMultiSchema(mMultiState);
        //签署颜色
        showSignBg(mContainer);
        //已读未读状态
        showReadState();
    }

    /**
     * 多选
     *
     * @return 多选遮罩控件
     */
    @Override
    public View getMultiSelectShadeView() {
        // A nested wrapper hands the request up to its parent, so the shade is the container of
        // the outermost wrapper in the chain rather than this one's own.
        if (mParentMessageView != null) {
            return ((BaseChatItemViewWrapper) mParentMessageView).getMultiSelectShadeView();
        } else {
            return mContainer;
        }
    }

    @Override
    public View attachParent(ViewGroup parent, ChattingItemView parentView) {
        mParentMessageView = parentView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout is inflated with attachToRoot false and returned, so the caller is the one
        // that adds it to parent.
        mView = inflater.inflate(R.layout.chatting_item_wrapper_to, parent, false);
        // initView must come before the child attach, because mContentWrapper is null until the
        // views are looked up.
        initView();
        // The child wrapper builds its view inside mContentWrapper with this wrapper as its
        // parent, which is how its requests reach getMultiSelectShadeView here.
        View view = mChildMessageView.attachParent(mContentWrapper, this);
        mContentWrapper.addView(view);
        return mView;
    }

    /**
     * 头像
     */
    private void loadSelfAvatar() {
        //合并显示时
        if (mMessageData.isMergeDisplay()) {
            //设置头像不显示，需要占位
            mAvatar.setVisibility(View.INVISIBLE);
            // Returning here skips both the image load and setting a click listener.
            return;
        }
        mAvatar.setVisibility(View.VISIBLE);
        UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
        if (userInfo == null) {
            // With no logged-in user info, the default icon is shown and no listener is attached.
            MFImageHelper.setImageView(R.drawable.default_avatar_icon, mAvatar);
            return;
        }
        if (StringUtils.notEmpty(userInfo.getAvatar())) {
            MFImageHelper.setImageViewNoBug(userInfo.getAvatar(), mAvatar, R.drawable.default_avatar_icon);
        } else {
            MFImageHelper.setImageView(R.drawable.default_avatar_icon, mAvatar);
        }
        // The listener is chosen at bind time from isMultiSchema. A later switch into or out of
        // multi-select needs another bindTo before tapping the avatar changes from opening the
        // user page to toggling selection.
        if (!isMultiSchema()) {
            mAvatar.setOnClickListener(v -> {
                try {
                    // this is passed as both this and target, then userInfo and v as arguments, in
                    // the order the avatarUserJoinPoint signature lists them.
                    JoinPoint point = Factory.makeJP(avatarUserJoinPoint, this, this, userInfo, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    // The closure reads state by position, so this order (wrapper, user, view,
                    // join point) must match the casts in AvatarUserClickClosure.run.
                    Object[] os = {this, userInfo, v, point};
                    manager.onLambdaClickLitener(new AvatarUserClickClosure(os).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    // rethrow lets any Throwable from the hook, including a checked one, leave the
                    // lambda without being wrapped.
                    throw rethrow(throwable);
                }
            });
        } else {
            mAvatar.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(avatarSelectJoinPoint, this, this, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] os = {this, v, point};
                    manager.onLambdaClickLitener(new AvatarSelectClickClosure(os).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
        }
    }

    /**
     * This is reached from AvatarUserClickClosure.run; point is accepted but not read.
     */
    static final void handleAvatarUserClick(ChatSendItemViewWrapper wrapper, UserInfo userInfo, View v,
            JoinPoint point) {
        wrapper.toUserDetailActivity(userInfo.getId());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void handleAvatarSelectClick(ChatSendItemViewWrapper wrapper, View v, JoinPoint point) {
        // This toggles the same box that onEvent id 2 toggles, so an avatar tap in multi-select
        // mode acts like selecting the row.
        wrapper.selectedMulti(wrapper.mMultiState);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置发送状态
     */
    public void setSendMsgState() {
        // uploadView starts as this row's progress bar, while iconView always stays mSendState;
        // only uploadView can be redirected below.
        View uploadView = mUploadingPb;
        View iconView = mSendState;
        //图片
        if (mMessageData.getMsgType() == 4 && mChildMessageView != null && mChildMessageView instanceof ChatImageItemView) {
            mUploadingPb.setVisibility(View.GONE);
            uploadView = ((ChatImageItemView) mChildMessageView).getUploadingView();
        }
        // Only states 1, 2, 3 and 7 change anything; any other state leaves the progress view,
        // state icon and cancel icon as they were.
        switch (mMessageData.getState()) {
            //发送中
            case 1:
                // A sending video with a video child offers cancel instead of a spinner, so both
                // the progress view and the state icon are hidden.
                if (mMessageData.getMsgType() == 3 && mChildMessageView != null && mChildMessageView instanceof ChatVideoItemView) {
                    //视频显示X 取消
                    mCancelIv.setVisibility(View.VISIBLE);
                    mSendState.setVisibility(View.GONE);
                    uploadView.setVisibility(View.GONE);
                    mCancelIv.setOnClickListener(v -> {
                        try {
                            JoinPoint point = Factory.makeJP(cancelJoinPoint, this, this, v);
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            Object[] os = {this, v, point};
                            manager.onLambdaClickLitener(new CancelClickClosure(os).linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                } else {
                    uploadView.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.GONE);
                    mCancelIv.setVisibility(View.GONE);
                }
                break;
            //发送失败
            case 3:
                uploadView.setVisibility(View.GONE);
                iconView.setVisibility(View.VISIBLE);
                mCancelIv.setVisibility(View.GONE);
                // The retry listener is only attached in the failed state.
                iconView.setOnClickListener(v -> {
                    try {
                        JoinPoint point = Factory.makeJP(sendStateJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] os = {this, v, point};
                        manager.onLambdaClickLitener(new SendStateClickClosure(os).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
                break;
            //已发送
            case 2:
                uploadView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                mCancelIv.setVisibility(View.GONE);
                break;
            // State 7 shows the same views as a non-video send in progress: progress visible,
            // state and cancel icons hidden.
            case 7:
                uploadView.setVisibility(View.VISIBLE);
                iconView.setVisibility(View.GONE);
                mCancelIv.setVisibility(View.GONE);
                break;
        }
    }

    static final void handleCancelClick(ChatSendItemViewWrapper wrapper, View v, JoinPoint point) {
        ((ChatVideoItemView) wrapper.mChildMessageView).cancelUpload();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void handleSendStateClick(ChatSendItemViewWrapper wrapper, View v, JoinPoint point) {
        //失败时重新发送
        if (wrapper.mMessageData.getState() == 3) {
            wrapper.mMessageData.setState(1);
            wrapper.event(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showReadState() {
        // The read icon shows only for sent messages (state 2), and not in the user's own session
        // or a system account's; every other case hides it.
        if (mMessageData.getState() == 2
                && !mMessageData.getSessionId().equals(CommonHelper.getLoginConfig().getmUserInfo().getImNo()) //自己给自己发消息不显示已读
                && !IMUtil.isSystemAccount(mMessageData.getSessionId())) { //系统号不显示已读、未读
            mReadState.setVisibility(View.VISIBLE);
            // This clears an earlier listener; only the group branch with a non-zero total sets a
            // new one.
            mReadState.setOnClickListener(null);
            // getReadPercent must look like "read/total", so "3/10" gives readCnt 3 and allCnt 10.
            String numStr = mMessageData.getReadPercent();
            String[] split = numStr.split("/");
            int readCnt = Integer.valueOf(split[0]);
            int allCnt = Integer.valueOf(split[1]);
            if (IMUtil.isP2P(mMessageData.getSessionId())) {
                // In a one-to-one chat the message counts as read when readCnt is 1 or nothing was
                // counted (allCnt 0).
                mReadState.setImageResource(readCnt == 1 || allCnt == 0 ? R.drawable.state_readed : R.drawable.state_unread);
            } else {
                // In group chats an entry of the readPercent array is chosen by tenths of the read
                // share.
                TypedArray ta = mView.getContext().getResources().obtainTypedArray(R.array.readPercent);
                if (allCnt == 0) {
                    // With allCnt 0 there is nothing to divide, so the last entry is used and no
                    // listener is set.
                    mReadState.setImageResource(ta.getResourceId(ta.length() - 1, 0));
                } else {
                    float percent = readCnt * 100f / allCnt;
                    // This is float division, so 15 of 20 gives 150/20 = 7.5, which Math.round
                    // turns into 8.
                    int index = Math.round(readCnt * 10f / allCnt);
                    // For 1 of 30, the tenths round to 0 but the percent is 3.3, so index becomes
                    // 1 and any read moves off entry 0. For 29 of 30, the tenths round to 10 but
                    // the percent is 96.7, so index drops to length minus 2, below the last entry.
                    if (percent > 0 && percent < 10) {
                        index = 1;
                    } else if (percent > 90 && percent < 100) {
                        index = ta.length() - 2;
                    }
                    // This keeps index inside the array when the rounded tenths, 10 for all read,
                    // pass the last position.
                    if (index > ta.length() - 1) index = ta.length() - 1;
                    mReadState.setImageResource(ta.getResourceId(index, 0));
                    mReadState.setOnClickListener(v -> {
                        try {
                            // The counts are boxed with Conversions for both the join point
                            // arguments and the closure state; ReadStateClickClosure unboxes them
                            // with Conversions.intValue.
                            JoinPoint point = Factory.makeJP(readStateJoinPoint, this, this,
                                    new Object[]{Conversions.intObject(readCnt), Conversions.intObject(allCnt), v});
                            AspectHookManager manager = AspectHookManager.aspectOf();
                            Object[] os = {this, Conversions.intObject(readCnt), Conversions.intObject(allCnt), v, point};
                            manager.onLambdaClickLitener(new ReadStateClickClosure(os).linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                }
                // The array is recycled in the group branch, the only place it is obtained.
                ta.recycle();
            }
        } else {
            mReadState.setVisibility(View.GONE);
        }
    }

    static final void handleReadStateClick(ChatSendItemViewWrapper wrapper, int readCnt, int allCnt, View v,
            JoinPoint point) {
        //无网络或全部已读时不打开已读列表
        if (NetworkUtil.isNetworkAvailable(wrapper.mView.getContext()) && readCnt != allCnt) {
            ReadListActivity.start(wrapper.mView.getContext(), wrapper.mMessageData);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 签署
     */
    private void showSign() {
        showSign(mSignRoot, mSignUser);
    }

    @Override
    protected boolean onEvent(int id) {
        switch (id) {
            //多选
            case 2:
                selectedMulti(mMultiState);
                return true;
        }
        return super.onEvent(id);
    }

    /**
     * The unchecked cast to T, which is RuntimeException at each call site, throws the original
     * throwable unwrapped. Callers write "throw rethrow(...)" so the lambda body visibly ends
     * there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
