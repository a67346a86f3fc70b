/*
 * Renders a received chat message row: a multi-select checkbox, the sender's avatar and name, a
 * signature line, a reply count, and the message's own content view nested inside a frame.
 * attachParent must run first, because it inflates the row, looks up its child views and attaches
 * the child message view; bindTo then fills them from a Message. Avatar clicks are not handled
 * directly. Each click builds an AspectJ join point and a closure and hands the closure to
 * AspectHookManager, and the closure's run method calls toUserDetailClick or selectMultiClick.
 * Sender details arrive through queryUser callbacks.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.ChattingFragment;
import com.jallaza.im.ui.chatting.adapter.viewholder.ChattingItemView;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatReceiveItemViewWrapper extends BaseChatItemViewWrapper {

    /**
     * Static parts describing the two avatar click lambdas are built once by initJoinPoints, and
     * Factory.makeJP combines them with the receiver and arguments on each click.
     */
    private static JoinPoint.StaticPart selectMultiJoinPoint = null;
    private static JoinPoint.StaticPart toUserJoinPoint = null;

    /**
     * These view references are filled by initView from the inflated row and stay null until
     * attachParent has run.
     */
    CheckBox mMultiState;
    ImageView mAvatar;
    TextView mName;

    FrameLayout mContentWrapper;
    LinearLayout mContainer;

    LinearLayout mSignRoot;
    TextView mSignUser;


    LinearLayout mReplyRoot;
    TextView mReplyCnt;

    static {
        initJoinPoints();
    }

    /**
     * 创建头像点击事件的切入点
     */
    private static void initJoinPoints() {
        // Each makeMethodSig lists the lambda's declaring type and its parameter types and names,
        // separated by colons, so toUserJoinPoint's signature has two parameters, userId and v.
        Factory factory = new Factory("ChatReceiveItemViewWrapper.java", ChatReceiveItemViewWrapper.class);
        selectMultiJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$loadAvatar$1",
                "com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatReceiveItemViewWrapper", "android.view.View",
                "v", "", "void"), 0);
        toUserJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$loadAvatar$0",
                "com.jallaza.im.ui.chatting.adapter.viewholder.wrapper.ChatReceiveItemViewWrapper",
                "java.lang.String:android.view.View", "userId:v", "", "void"), 0);
    }

    @Override
    protected boolean onEvent(int type) {
        // Event type 2 toggles this row's selection through the checkbox and reports the event as
        // handled; every other type is left to the base wrapper.
        if(type == 2){
            selectedMulti(mMultiState);
            return true;
        }
        return super.onEvent(type);
    }

    public ChatReceiveItemViewWrapper(ChattingItemView parent) {
        super(parent);
    }

    public ChatReceiveItemViewWrapper(ChattingItemView childBase,ViewGroup viewGroup){
        super(childBase,viewGroup);
    }

    /**
     * Must run after mView is inflated, since every lookup searches it.
     */
    private void initView(){
        mMultiState = (CheckBox)mView.findViewById(R.id.chatting_multi_state);
        mAvatar = (ImageView) mView.findViewById(R.id.chatting_avatar_iv);
        mName = (TextView) mView.findViewById(R.id.chatting_name);
        mContentWrapper = (FrameLayout)mView.findViewById(R.id.chatting_content_wrapper);
        mSignRoot = (LinearLayout)mView.findViewById(R.id.chatting_sign_root);
        mSignUser = (TextView)mView.findViewById(R.id.sign_user);
        mContainer = (LinearLayout) mView.findViewById(R.id.chatting_msg_container);
        mReplyRoot = mView.findViewById(R.id.chatting_reply_root);
        mReplyCnt = mView.findViewById(R.id.reply_cnt);
    }

    @Override
    public void bindTo(Message message) {
        super.bindTo(message);

        loadAvatar();
        showUserName();

        showSign();
        showReplyCnt(mReplyRoot,mReplyCnt);

        showMultiSchema(mMultiState);
        showSignBg(mContainer);

    }

    @Override
    public View getMultiSelectShadeView() {
        // A wrapper nested inside another message view defers to its parent, so the shade covers
        // the outer composite row rather than only this container.
        if (mParentMessageView != null){
            // 适配复合控件 内容主题
            return ((BaseChatItemViewWrapper)mParentMessageView).getMultiSelectShadeView();
        }
        return mContainer;
    }

    @Override
    public View attachParent(ViewGroup parent, ChattingItemView parentView) {
        this.mParentMessageView = parentView;
        // attachToRoot is false, so the inflated row is returned for the caller to add; initView
        // has to follow because it searches this inflated view.
        this.mView= LayoutInflater.from(parent.getContext()).inflate(R.layout.chatting_item_wrapper_from,parent,false);

        initView();

        // The nested message view builds its view against mContentWrapper, with this wrapper
        // passed as its parent, and the result becomes the frame's child.
        mContentWrapper.addView(mChildMessageView.attachParent(mContentWrapper,this));

        return this.mView;
    }

    /**
     * 加载头像
     */
    protected void loadAvatar() {
        // Merged messages keep the avatar INVISIBLE rather than GONE, so it still takes its space
        // in the layout, and return before any listener or image is touched.
        if (mMessageData.isMergeDisplay()) {
            mAvatar.setVisibility(View.INVISIBLE);
            return;
        } else {
            mAvatar.setVisibility(View.VISIBLE);
        }
        final String sender  = mMessageData.getSender();
        // Only senders passing UserTypeUtil's check get a clickable avatar loaded from user info;
        // an empty sender falls through to the subscription or placeholder branch.
        if (!TextUtils.isEmpty(sender) && UserTypeUtil.isGeelyUser(sender)) {
            final String userId = UserTypeUtil.toUserId(sender);
            // The placeholder shows until queryUser delivers the user's avatar.
            mAvatar.setImageResource(R.drawable.default_avatar_icon);
            // 点击事件经由切面管理器分发
            if(!isMultiSchema()){
                // Outside multi-select mode a click opens the user detail page. The state array
                // order must match the casts in ToUserDetailClickClosure.
                mAvatar.setOnClickListener(v -> {
                    try {
                        JoinPoint point = Factory.makeJP(toUserJoinPoint, this, this, userId, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, userId, v, point};
                        manager.onLambdaClickLitener(new ChatReceiveItemViewWrapper$ToUserDetailClickClosure(state)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
            }else{
                // In multi-select mode a click toggles selection. The state order must match
                // SelectMultiClickClosure.
                mAvatar.setOnClickListener(view -> {
                    try {
                        JoinPoint point = Factory.makeJP(selectMultiJoinPoint, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, view, point};
                        manager.onLambdaClickLitener(new ChatReceiveItemViewWrapper$SelectMultiClickClosure(state)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
            }
            // On success loadUserForAvatar sets the image and the long-click; no error callback is
            // given.
            queryUser(userId,(info)-> loadUserForAvatar(info),null);
        } else {
            // Clears both listeners so a click or long-click from an earlier bind of this view
            // does not carry over.
            mAvatar.setOnClickListener(null);
            mAvatar.setOnLongClickListener(null);
            // A subscription sender shows the presenter's subscription logo when a subscription is
            // loaded, with the placeholder as fallback; otherwise the placeholder alone is used.
            if (IMUtil.isSubscribe(sender) && mMessagesAdapter.getChattingPresenter().getSubscription() != null) {
                MFImageHelper.setImageViewNoBug(mMessagesAdapter.getChattingPresenter().getSubscription().getLogoUrl(),
                        mAvatar, R.drawable.default_avatar_icon);
            } else {
                mAvatar.setImageResource(R.drawable.default_avatar_icon);
            }
        }
    }

    /**
     * Run by ToUserDetailClickClosure: opens the user detail page for userId, then reports the
     * click on view to Sensors analytics.
     */
    static final void toUserDetailClick(ChatReceiveItemViewWrapper wrapper, String userId, View view,
            JoinPoint point) {
        wrapper.toUserDetailActivity(userId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Run by SelectMultiClickClosure: toggles selection through the wrapper's checkbox, the same
     * action as event type 2 in onEvent, then reports the click.
     */
    static final void selectMultiClick(ChatReceiveItemViewWrapper wrapper, View view, JoinPoint point) {
        wrapper.selectedMulti(wrapper.mMultiState);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void loadUserForAvatar(UserInfo info){
        // Null info leaves the placeholder and sets no long-click; an empty avatar URL keeps the
        // placeholder but still installs the long-click.
        if(info==null){
            return;
        }
        if (StringUtils.notEmpty(info.getAvatar())) {
            MFImageHelper.setImageView(info.getAvatar(), mAvatar, R.drawable.default_avatar_icon);
        }
        if (!isMultiSchema()) {
            // The long-click is consumed in every chat type, but only in a group chat does it pass
            // the user to the fragment's addAtUser.
            mAvatar.setOnLongClickListener(v -> {
                if (mMessagesAdapter.getChattingType() == ChattingFragment.ChattingType.CHATTING_TYPE_GROUP) {
                    mMessagesAdapter.getFragment().addAtUser(info);
                }
                return true;
            });
        }
    }

    /**
     * 展示用户名称
     */
    private void showUserName(){
        // Names are shown and queried only in group chats; in other chats mName is left untouched.
        if (mMessagesAdapter.getChattingType() == ChattingFragment.ChattingType.CHATTING_TYPE_GROUP) {
         if (mMessageData.isMergeDisplay()){
             mName.setVisibility(View.GONE);
         }else{
             mName.setVisibility(View.VISIBLE);
             // Width left after 128dp: on a 1080px screen where dp2px gives 384px for 128dp, the
             // name may use up to 696px.
             int maxWidth = ScreenUtils.getScreenWidth(mView.getContext()) - ScreenUtils.dp2px(mView.getContext(),128);
             mName.setMaxWidth(maxWidth);
         }

            // The name is queried even for merged rows where mName is hidden, so the message still
            // gets its sender name.
            queryUser(UserTypeUtil.toUserId(mMessageData.getSender()),(info)->{
                String nameStr;
                if (info != null){
                    String name = PetNameUtils.showName(info.getPetName(),info.getDisplayName());
                    nameStr =  name;
                }else{
                    // An unknown user gets the localized fallback string, which is also stored as
                    // the sender name.
                    nameStr = ""+mView.getContext().getString(R.string.im_unknown_user);
                }

                mName.setText(nameStr);
                mMessageData.setSenderName(nameStr);
            },(e)->{
                // On failure the error is only logged, and mName keeps whatever text it already
                // had.
                XLog.e(e);
            });
        }
    }

    /**
     * 签名展示
     */
    private void showSign(){
        showSign(mSignRoot,mSignUser);
    }

    /**
     * Returns RuntimeException only so callers can write throw rethrow(...). The cast to T is
     * erased, so the original Throwable, checked or not, escapes the lambda unchanged and the
     * return is never reached.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
