/*
 * Base view for the content of one chat message. attachParent inflates the subclass layout and
 * calls initView. bindTo then stores the message, draws it through showContent and builds the
 * long-press menu. Menu choices arrive in onItemSelected, which logs analytics and dispatches to
 * actions that mostly hand the message to the adapter's chatting presenter. Dialog buttons and
 * multi-choice clicks are not handled inline: each lambda builds an AspectJ join point and a
 * closure, and passes them to AspectHookManager, which reaches the static on...Click handlers.
 * onVisible and onDisVisible bracket the visible period, marking the message read and optionally
 * holding an EventBus registration.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.remote.ReadMessageCache;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.adapter.menu.ChatItemMenu;
import com.jallaza.im.ui.chatting.adapter.viewholder.ChattingItemView;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.jallaza.imsdk.client.bean.group.GroupType;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.PhoneUtil;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.common.utils.UrlUtil;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorCustomViewFactory;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.peldetor.im.user.UserManager;
import com.peldetor.path.LibTodo;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseChatItemView extends ChattingItemView {
    private static final String TAG = "BaseContentMessageView";
    /**
     * Static descriptions of the five hooked click lambdas. They are filled once by the static
     * initializer and passed to Factory.makeJP each time a click builds a join point.
     */
    private static JoinPoint.StaticPart signConfirmJoinPoint = null;
    private static JoinPoint.StaticPart signCancelJoinPoint = null;
    private static JoinPoint.StaticPart deleteConfirmJoinPoint = null;
    private static JoinPoint.StaticPart deleteCancelJoinPoint = null;
    private static JoinPoint.StaticPart menuClickJoinPoint = null;
    /**
     * Created by initChatMenu only when an anchor exists and multi-choice mode is off. Otherwise
     * it stays null or keeps a menu from an earlier bind, so callers check for null.
     */
    protected ChatItemMenu chatItemMenu;

    static {
        // Runs before any instance exists, so the click lambdas never pass a null static part to
        // makeJP.
        initJoinPoints();
    }

    /**
     * 注册点击 lambda 的切点
     */
    private static void initJoinPoints() {
        // Each makeMethodSig lists parameter types and names as colon-separated strings. The
        // method names must match the lambdas named in the closures' joinpoint markers, and the
        // type lists must match the arguments given to makeJP.
        Factory factory = new Factory("BaseChatItemView.java", BaseChatItemView.class);
        // Declares three parameters, boolean:Dialog:View, matching the argument array built in the
        // sign confirm listener.
        signConfirmJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$signOrUnsign$9",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView",
                "boolean:android.app.Dialog:android.view.View", "sign:dialog:view", "", "void"), 485);
        // Cancel signatures take no item, and their join points are built with null this and
        // target.
        signCancelJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$signOrUnsign$7",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 483);
        deleteConfirmJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$delete$6",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 418);
        deleteCancelJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$delete$5",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 417);
        menuClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initChatMenu$3",
                "com.jallaza.im.ui.chatting.adapter.viewholder.content.BaseChatItemView", "android.view.View", "v", "",
                "void"), 0);
    }

    /**
     * Keeps the adapter through which every action reaches the presenter, fragment and context.
     */
    public BaseChatItemView(MessagesAdapter mMessagesAdapter){
        this.mMessagesAdapter = mMessagesAdapter;
    }

    @Override
    public void bindTo(Message mData) {
        // The message is stored first because showContent and initChatMenu both read mMessageData.
        // The menu is rebuilt on every bind so it tracks the current message and multi-choice
        // mode.
        this.mMessageData = mData;
        showContent();
        initChatMenu();
    }

    @Override
    public Message getMessageData() {
        return mMessageData;
    }

    @Override
    public MessagesAdapter getAdapter() {
        return mMessagesAdapter;
    }

    @Override
    public View attachParent(ViewGroup parent, ChattingItemView parentView) {
        this.mParentMessageView = parentView;
        // Inflated with attachToRoot false so the parent's layout params are used while the caller
        // adds the view itself. mView must be set before initView runs.
        this.mView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(),parent,false);
        initView();
        return mView;
    }

    /**
     * Called once per attachParent, after mView has been inflated.
     */
    abstract void initView();

    /**
     * 内容显示
     */
    abstract void showContent();

    /**
     * 获取item 布局类型
     */
    abstract int getLayoutId();

    /**
     * May return null, in which case initChatMenu installs neither a menu nor click listeners.
     */
    abstract View getChatMenuAnchor();

    @Override
    protected boolean onEvent(int type) {
        // Type 0 is handled here by resending and is reported as consumed; every other type goes
        // to the superclass.
        if(type == 0){
            resend();
            return true;
        }else {
            return super.onEvent(type);
        }
    }

    @Override
    public void onVisible() {
        // 文件、视频、云盘文件、语音消息不在此处标记已读
        if(mMessageData.getMsgType()!= 5&&
                mMessageData.getMsgType() != 3&&
                mMessageData.getMsgType() != 10034&&
                mMessageData.getMsgType() != 2) {
            readMessage();
        }
        // Hides the jump-to-latest layout when that layout is showing and this item is the message
        // the presenter reports as latest.
        if (mMessagesAdapter.getFragment().isToLastestLayoutShown() && mMessageData.equals(mMessagesAdapter.getChattingPresenter().getLastestMessage(null))) {
            mMessagesAdapter.getFragment().hideToLastestLayout();
        }
        // Registration only happens when a subclass overrides isRegisterEventBus, and onDisVisible
        // undoes it, so events arrive only while the item is visible.
        if (isRegisterEventBus()){
            EventBusUtil.register(BaseChatItemView.this);
        }
    }

    @Override
    public void onDisVisible() {
        // The menu is null when there is no anchor or when only multi-choice mode has been bound.
        if (chatItemMenu != null) {
            chatItemMenu.dismiss();
        }
        if (isRegisterEventBus()){
            EventBusUtil.unRegister(BaseChatItemView.this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventBus(EventMessage message) {
        // Delivered on the main thread; null events are dropped.
        if (message != null) {
            receiveEvent(message);
        }
    }

    /**
     * Subclasses return true to receive progress events through updateProgress. The answer must be
     * the same on both visibility calls so register and unregister pair up.
     */
    protected boolean isRegisterEventBus(){
        return false;
    }

    private void receiveEvent(EventMessage message) {
        // Only code 1003 is forwarded, with its payload cast to Message.
        if (message.getCode() == 1003){
            updateProgress((Message) message.getData());
        }
    }

    /**
     * No-op hook for subclasses that show progress.
     */
    protected void updateProgress(Message data){
    }

    protected void readMessage() {
        // Box type 1 updates the local read flag once and skips messages already read. Any other
        // box type reports the id to the presenter unless ReadMessageCache already holds it.
        if (mMessageData.getBoxType() == 1) {
            if (!mMessageData.isReaded()) {
                getAdapter().getChattingPresenter().updateMessageReadState(mMessageData);
            }
        } else if(!ReadMessageCache.contains(mMessageData.getMessageId())){
            // applyReadMessage takes a list, so the single id is wrapped in one.
            List<String> messageIds = new ArrayList<>();
            messageIds.add(mMessageData.getMessageId());
            getAdapter().getChattingPresenter().applyReadMessage(mMessageData.getSessionId(), messageIds);
        }
    }

    /**
     * 重新设置内容宽度
     *
     * @param view 内容
     */
    protected void reInitContentWidth(View view) {
        // Example: a 1080 px wide screen at density 3 gives 1080 − 384 = 696 px as the width
        // limit.
        int maxWidth = ScreenUtils.getScreenWidth(mView.getContext()) - ScreenUtils.dp2px(mView.getContext(), 128.0F);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // MATCH_PARENT (-1) and any fixed width above the limit are clamped. WRAP_CONTENT (-2) and
        // smaller widths are left as they are.
        if (params.width > maxWidth || params.width == -1) {
            params.width = maxWidth;
        }
        // Reassigning the params makes the view lay out again with the new width.
        view.setLayoutParams(params);
    }

    /**
     * 重发
     */
    public void resend() {
        mMessagesAdapter.resendMessage(mMessageData);
    }


    protected SpannableString getRichTextAndUrlSpannable(TextView messageContent, String text) {
        if (!text.startsWith("http") && text.contains("http")) {
            text = text.replaceAll("http", " http");
        }
        if (!text.startsWith("ftp") && text.contains("ftp")) {
            text = text.replaceAll("ftp", " ftp");
        }
        // Link taps open through the presenter only outside multi-choice mode, while phone-number
        // taps dial in either mode.
        return MessageUtil.getRichTextAndUrlSpannable(mView.getContext(), text, messageContent, url -> {
            if (!isMultiSchema()) {
                mMessagesAdapter.getChattingPresenter().openURLWithTokenAndShare(messageContent.getContext(), UrlUtil.handleURL(url));
            }
        }, phone -> PhoneUtil.call(mMessagesAdapter.getFragment().getActivity(), phone));
    }

    protected void initChatMenu() {
        if (getChatMenuAnchor() != null) {
            // In normal mode the item gets a long-press menu whose selections go to
            // onItemSelected.
            if (!isMultiSchema()) {
                chatItemMenu = ChatItemMenu.createDefault(mMessagesAdapter.getFragment().getChatWindow(),
                        getChatMenuAnchor(), mMessageData, mMessagesAdapter.isHidesOption(),
                        isEventGroup(), mMessagesAdapter.getFragment().isLeaveOffice(), this::onItemSelected);
            } else {
                // In multi-choice mode touch and long press are not consumed, and a plain click is
                // passed through AspectHookManager to onMenuClick.
                getChatMenuAnchor().setOnTouchListener((v, event) -> false);
                // The click builds a join point with this item as both this and target and the
                // clicked view as argument. The state order {this, v, point} is what
                // MenuClickClosure reads.
                getChatMenuAnchor().setOnClickListener(v -> {
                    try {
                        JoinPoint point = Factory.makeJP(menuClickJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new BaseChatItemView$MenuClickClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // Rethrows the original Throwable without wrapping it, including checked
                        // ones, which the lambda cannot declare.
                        throw rethrow(throwable);
                    }
                });
                // Returns false so long presses are not consumed.
                getChatMenuAnchor().setOnLongClickListener(v -> false);
            }
        }
    }

    /**
     * Called through MenuClickClosure when the anchor is clicked in multi-choice mode. It forwards
     * event 2 and reports the click to Sensors.
     */
    static final void onMenuClick(BaseChatItemView itemView, View v, JoinPoint point) {
        itemView.event(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps the message type to a content label, falling back to a default label for types not
     * listed. It then sends one msg_detail_msg_function_operate event with direction, content type
     * and the given operate type.
     */
    private void onEventTrace(String operateType) {
        Map<String, Object> params = new HashMap<>();

        String contentType;
        int type = mMessageData.getMsgType();
        switch (type) {
            case 1:
                contentType = "【文本】";
                break;
            case 4:
                contentType = "【图片】";
                break;
            case 5:
                contentType = "【文件】";
                break;
            case 2:
                contentType = "【语音】";
                break;
            case 3:
                contentType = "【视频】";
                break;
            case 10020:
                contentType = "【待办】";
                break;
            case 9:
                contentType = "【多选转发】";
                break;
            case 10024:
            // Both cloud-file types share one label.
            case 10034:
                contentType = "【云盘文件】";
                break;
            case 10007:
                contentType = "【引用回复】";
                break;
            case 10:
                contentType = "【群公告】";
                break;
            case 11:
                contentType = "【自定义表情】";
                break;
            default:
                contentType = "未知类型";
                break;
        }
        params.put("function_direction", "消息");
        params.put("content_type", contentType);
        params.put("operate_type", operateType);

        EventTrace.track("msg_detail_msg_function_operate", params);
    }

    /**
     * Most ids log onEventTrace, then a statistics event, then run the action. Ids 19, 20 and 21
     * skip the trace, and unknown ids are only logged as errors.
     */
    protected void onItemSelected(int menuId) {
        switch (menuId) {
            case 0:
                onEventTrace("重发");
                resend();
                break;
            case 1:
                onEventTrace("复制");
                PeldetorStatistics.onEvent("Click_chat_copy37");
                copy();
                break;
            case 2:
                onEventTrace("转发");
                PeldetorStatistics.onEvent("Click_chat_transpond37");
                forward();
                break;
            case 3:
                onEventTrace("回复");
                PeldetorStatistics.onEvent("Click_chat_reply37");
                reply();
                break;
            case 4:
                onEventTrace("删除");
                PeldetorStatistics.onEvent("Click_chat_delete37");
                delete();
                break;
            case 5:
                onEventTrace("撤回");
                PeldetorStatistics.onEvent("Click_chat_revoke37");
                revoke();
                break;
            case 6:
            case 7:
                // Ids 6 and 7 share one branch that differs only in the trace label, and the menu
                // is rebuilt after the mode change.
                onEventTrace(menuId == 6 ? "听筒播放" : "扬声器播放");
                changeAudioMode();
                initChatMenu();
                break;
            case 8:
                onEventTrace("多选");
                PeldetorStatistics.onEvent("Click_chat_DX37");
                openMutiSchema();
                break;
            case 9:
                onEventTrace("保存");
                save();
                break;
            case 21:
                saveCloud();
                break;
            case 11:
                onEventTrace("预览");
                preview();
                break;
            // Ids 14 and 15 both call signOrUnsign, which reads isSign itself to choose between
            // marking and unmarking.
            case 14:
                onEventTrace("标记");
                PeldetorStatistics.onEvent("Click_chat_mark37");
                signOrUnsign();
                break;
            case 15:
                onEventTrace("取消标记");
                PeldetorStatistics.onEvent("Click_chat_QXmark37");
                signOrUnsign();
                break;
            case 16:
                onEventTrace("待办");
                PeldetorStatistics.onEvent("Click_chat_todo37");
                todo();
                break;
            case 17:
                onEventTrace("添加表情");
                addExpression();
                break;
            case 18:
                onEventTrace("语音转文字");
                asr();
                break;
            case 19:
                asr();
                break;
            case 20:
                asrCopy();
                break;
            default:
                XLog.e(TAG, "未知的菜单");
                break;
        }
    }
    /**
     * Empty hooks that subclasses override for the message types supporting these actions.
     */
    protected void preview(){}

    protected void addExpression(){}

    protected void asr(){}

    protected void asrCopy(){}

    protected boolean isEventGroup(){
        // True only when a group is loaded and its type equals the EVENT ordinal; chats without a
        // group give false.
        Group group = mMessagesAdapter.getChattingPresenter().getGroup();
        return  group != null && group.getGroupType() == GroupType.EVENT.ordinal();
    }

    protected void changeAudioMode(){}

    protected void save(){}

    public void saveCloud(){}

    /**
     * 复制
     */
    protected void copy() {
        // Puts the raw message body on the clipboard as plain text, replacing the current clip.
        ClipboardManager clipboard = (ClipboardManager) mView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("imClipTag", mMessageData.getBody());
        clipboard.setPrimaryClip(data);
    }

    /**
     * 转发
     */
    protected void forward() {
        // Forwarding starts only when the IMUtil check passes; otherwise the tap does nothing.
        if(IMUtil.isContainVoiceCanRevoke(mMessageData)) {
            ForwardActivity.start(mMessagesAdapter.getContext(), mMessageData);
        }
    }

    /**
     * 回复消息
     */
    protected void reply() {
        mMessagesAdapter.getChattingPresenter().replyMessage(mMessageData);
    }

    /**
     * 删除消息
     */
    protected void delete() {
        PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(mView.getContext());
        builder.setTitle(mView.getContext().getString(R.string.chat_multi_delete_title));
        builder.setContent(mView.getContext().getString(R.string.chat_multi_delete_notice));
        builder.setCancel(mView.getContext().getString(R.string.cancel));
        builder.setConfirm(mView.getContext().getString(R.string.confirm));
        // Both dialog buttons go through AspectHookManager, which then invokes onDeleteCancelClick
        // or onDeleteConfirmClick through the closures.
        builder.setOnCancelListener((dialog, view) -> {
            try {
                // Cancel builds its join point with null this and target, so its closure state
                // holds no item view.
                JoinPoint point = Factory.makeJP(deleteCancelJoinPoint, null, null, dialog, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {dialog, view, point};
                manager.onLambdaClickLitener(new BaseChatItemView$DeleteCancelClosure(state).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        builder.setConfirmListener((dialog, view) -> {
            try {
                // Confirm passes this item so the static handler can reach its adapter and
                // message. The state order matches DeleteConfirmClosure.
                JoinPoint point = Factory.makeJP(deleteConfirmJoinPoint, this, this, dialog, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, dialog, view, point};
                manager.onLambdaClickLitener(new BaseChatItemView$DeleteConfirmClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        builder.create().show();
    }

    static final void onDeleteCancelClick(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    static final void onDeleteConfirmClick(BaseChatItemView itemView, Dialog dialog, View view, JoinPoint point) {
        // Reads the item's mMessageData at click time, so it deletes whichever message is bound
        // when the button is pressed.
        itemView.mMessagesAdapter.getChattingPresenter().deleteMessage(itemView.mMessageData);
    }

    /**
     * 撤回消息
     */
    protected void revoke() {
        // Shows a loading dialog on the top activity, then asks the presenter to revoke the
        // message.
        Activity activity = AppManager.getInstance().getTopActivity();
        DialogUtils.getInstants().showLoadingDialog(activity,activity.getResources().getString(R.string.chat_revoking),false);
        mMessagesAdapter.getChattingPresenter().revokeMessage(mMessageData);
    }

    /**
     * 打开多选模式
     */
    protected void openMutiSchema() {
        // Multi-choice mode is switched on first, then this message is selected.
        mMessagesAdapter.setMultiChoiceSchema(true);
        mMessagesAdapter.selectInMulti(mMessageData, true);
    }


    /**
     * 标记
     */
    protected void signOrUnsign() {
        UserInfo user;
        // Box type 0 takes the logged-in user as author, while other types look the sender up by
        // IM number. A missing user leaves the name empty.
        if(mMessageData.getBoxType() == 0) {
            user = CommonHelper.getLoginConfig().getmUserInfo();
        }else {
            user = UserManager.getInstance().getUserByImNo(mMessageData.getSender());
        }
        String userName = "";
        if(user != null) {
            userName = user.getDisplayName();
        }
        // Captured once when the dialog opens. It picks the title and, on confirm, the requested
        // state !isMarked.
        boolean isMarked = mMessageData.isSign();
        PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(mView.getContext());
        builder.setTitle(mView.getContext().getString(isMarked ? R.string.chat_sign_dialog_unsign : R.string.chat_sign_dialog_sign));
        // The author line combines the name, cut to 5 by StringUtils.cutOff, with the message's
        // formatted creation time.
        builder.setCustomView(new PeldetorCustomViewFactory(mView.getContext())
                .setViewId(R.layout.dialog_sign)
                .setText(R.id.sign_content, MessageUtil.getReferContent(mView.getContext(), mMessageData))
                .setText(R.id.sign_author, String.format(mView.getContext().getString(R.string.chat_sign_dialog_author),
                        StringUtils.cutOff(userName, 5), TimeUtil.formatChattingTime(mView.getContext(), mMessageData.getCreateTime())))
                .createView());
        builder.setOnCancelListener((dialog, view) -> {
            try {
                JoinPoint point = Factory.makeJP(signCancelJoinPoint, null, null, dialog, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {dialog, view, point};
                manager.onLambdaClickLitener(new BaseChatItemView$SignCancelClosure(state).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        builder.setConfirmListener((dialog, view) -> {
            try {
                // The argument array (boolean, dialog, view) matches the signature declared in
                // initJoinPoints.
                JoinPoint point = Factory.makeJP(signConfirmJoinPoint, this, this,
                        new Object[]{Conversions.booleanObject(isMarked), dialog, view});
                AspectHookManager manager = AspectHookManager.aspectOf();
                // isMarked is boxed here and unboxed in SignConfirmClosure.run; the order of state must
                // match that closure.
                Object[] state = {this, Conversions.booleanObject(isMarked), dialog, view, point};
                manager.onLambdaClickLitener(new BaseChatItemView$SignConfirmClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        builder.create().show();
    }

    static final void onSignCancelClick(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    static final void onSignConfirmClick(BaseChatItemView itemView, boolean isMarked, Dialog dialog, View view,
            JoinPoint point) {
        // This statistics event fires on every confirm, whether marking or unmarking.
        PeldetorStatistics.onEvent("Click_QXmark35");
        // Requests the opposite of isMarked. The callback shows the returned text as a toast only
        // when its first value is false.
        itemView.mMessagesAdapter.getChattingPresenter().signOrUnsign(itemView.mMessageData.getSessionId(),
                itemView.mMessageData.getMessageId(), itemView.mMessageData.getCross(), !isMarked, (b, s) -> {
            if(!b) {
                ToastUtils.showToast(s);
            }
        });
        // The dialog closes right away, without waiting for the callback.
        dialog.dismiss();
    }

    /**
     * 待办
     */
    protected void todo() {
        // Defaults to 0. An event group gives 2 and takes precedence over the plain group check,
        // which gives 1.
        int sessionType = 0;

        if(isEventGroup()) {
            sessionType = 2;
        }else if(IMUtil.isGroup(mMessageData.getSessionId())) {
            sessionType = 1;
        }
        LibTodo.INSTANCE.gotoTodoCreateActivity().withString("content", mMessageData.getBody())
                .withString("sourceId", mMessageData.getSessionId()).withString("sourceName",
                        mMessagesAdapter.getFragment().getGroupName())
                .withInt("sessionType",sessionType)
                .navigation();
    }

    /**
     * 不声明地重新抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T means no checked exception has to be declared. The RuntimeException return
        // type only lets callers write throw rethrow(...), since this method never returns
        // normally.
        throw (T) thrown;
    }
}
