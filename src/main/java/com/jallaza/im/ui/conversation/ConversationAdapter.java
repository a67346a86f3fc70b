/*
 * Binds a list of Conversation records to RecyclerView rows. Each session type picks a layout and
 * a display path, which fill in the name, avatar, time, unread and mute badges, a preview line and
 * a send-state icon. Group rows prefer entries from the mGroups cache, and user rows prefer
 * UserInfo from the presenter. Long-press opens a ConversationMenu at the last touch-down point.
 * Every menu action and dialog button first builds an AspectJ join point and closure for
 * AspectHookManager; the static handlers reached through those closures then dismiss dialogs or
 * call ConversationPresenter.
 */
package com.jallaza.im.ui.conversation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.adapter.menu.ConversationMenu;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.jallaza.im.ui.subscriber.SubscribeSessionListActivity;
import com.jallaza.im.view.GroupIconSwitch;
import com.jakewharton.rxbinding2.view.RxView;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.count.CountView;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ConversationAdapter extends RecyclerView.Adapter {
    private static final String TAG = ConversationAdapter.class.getSimpleName();

    /**
     * Static join-point descriptions, one per hooked click path. initJoinPoints fills them once,
     * and they are passed to Factory.makeJP each time that path fires.
     */
    private static JoinPoint.StaticPart sToGroupCancelPart;
    private static JoinPoint.StaticPart sToGroupConfirmPart;
    private static JoinPoint.StaticPart sDeletePart;
    private static JoinPoint.StaticPart sDeleteConfirmPart;
    private static JoinPoint.StaticPart sDeleteCancelPart;
    private static JoinPoint.StaticPart sLateDealPart;
    private static JoinPoint.StaticPart sSetTopPart;

    /**
     * Set in onAttachedToRecyclerView and handed to ConversationMenu as the list it shows over; it
     * stays null until the adapter is attached.
     */
    private RecyclerView mRecyclerView;
    private ConversationPresenter mPresenter;
    /**
     * Rows in display order. Every position used by binding, searching and notify calls indexes
     * this list, which is never reassigned, only cleared and refilled.
     */
    private List<Conversation> mConversations = new ArrayList<>();
    /**
     * Group cache keyed by group id and looked up with a conversation's session id.
     * updateConversations and updateGroup only add or overwrite entries, so groups from earlier
     * loads stay cached.
     */
    private Map<String, Group> mGroups = new HashMap<>();
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN on any row. A single instance is
     * shared by all rows and is read when a long-press menu opens.
     */
    private Point mClickPoint = new Point();
    /**
     * Own IM number, read once when the adapter is constructed. userTip and subscribeTip compare
     * it with the session id to recognise the user's own session.
     */
    private String myImId = CommonHelper.getLoginConfig().getmUserInfo().getImNo();

    static {
        // Runs once when the class loads, so every static part exists before any row can be
        // clicked.
        initJoinPoints();
    }

    //点击回调的切点描述，交给 AspectHookManager 处理
    private static void initJoinPoints() {
        // Each makeSJP call describes a method-execution join point by modifiers, method name,
        // declaring class, colon-separated parameter types and names, and return type. The
        // parameter lists line up with the argument arrays given to Factory.makeJP in the matching
        // trigger method, so an aspect reading the signature and getArgs sees consistent names and
        // values.
        Factory factory = new Factory("ConversationAdapter.java", ConversationAdapter.class);
        sToGroupCancelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$toGroupChatting$11",
                        "com.jallaza.im.ui.conversation.ConversationAdapter", "android.app.Dialog:android.view.View",
                        "dialog:view", "", "void"), 298);
        sToGroupConfirmPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$toGroupChatting$10",
                        "com.jallaza.im.ui.conversation.ConversationAdapter",
                        "com.jallaza.im.data.persistence.Conversation:android.app.Dialog:android.view.View",
                        "conversation:dialog:view", "", "void"), 296);
        sDeletePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$4", "com.jallaza.im.ui.conversation.ConversationAdapter",
                        "android.content.Context:com.jallaza.im.data.persistence.Conversation:android.view.View",
                        "context:conversation:v", "", "void"), 0);
        sDeleteConfirmPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$3", "com.jallaza.im.ui.conversation.ConversationAdapter",
                        "com.jallaza.im.data.persistence.Conversation:android.app.Dialog:android.view.View",
                        "conversation:dialog:view12", "", "void"), 156);
        sDeleteCancelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$null$2", "com.jallaza.im.ui.conversation.ConversationAdapter",
                        "android.app.Dialog:android.view.View", "dialog:view1", "", "void"), 153);
        sLateDealPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$1", "com.jallaza.im.ui.conversation.ConversationAdapter",
                        "com.jallaza.im.data.persistence.Conversation:android.view.View", "conversation:v", "", "void"), 0);
        sSetTopPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$0", "com.jallaza.im.ui.conversation.ConversationAdapter",
                        "com.jallaza.im.data.persistence.Conversation:android.view.View", "conversation:v", "", "void"), 0);
    }

    /**
     * Every row action ends in a call on this presenter. displayUser, addGroupPre and getRevokePre
     * also read names and user info from it while binding.
     */
    public ConversationAdapter(ConversationPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Keeps the RecyclerView so that bindMenu can pass it to ConversationMenu.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * viewType 1 inflates the subscription layout and any other value inflates the standard one.
     * Both are wrapped in the same ConversationHolder, which looks up the same ids in either
     * layout; displaySubscribe and displayTime null-check groupIcon and time before using them.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutRes = R.layout.item_conversation_new;

        if (viewType == 1) {
            layoutRes = R.layout.item_conversation_sub;
        }

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutRes, viewGroup, false);
        return new ConversationHolder(view);
    }

    /**
     * Only sessionType 2 gets view type 1. sessionType 10 is also bound by displaySubscribe, but
     * it takes the default type from super and so uses the standard layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mConversations != null && mConversations.get(position).getSessionType() == 2) {
            return 1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is read through getAdapterPosition in getConversation, not through the position
        // argument.
        ConversationHolder viewHolder = (ConversationHolder) holder;
        Conversation conversation = getConversation(viewHolder);
        // Pinned rows (top == 1) are marked selected. The flag is set on every bind so a recycled
        // row never keeps a previous row's state.
        viewHolder.itemView.setSelected(conversation.getTop() == 1);
        // Type 1 renders as a group, types 2 and 10 as subscriptions, and every other value,
        // including 0, as a one-to-one chat.
        if (conversation.getSessionType() == 1) {
            displayGroup(conversation, viewHolder);
        } else if (conversation.getSessionType() == 2
                || conversation.getSessionType() == 10
        ) {
            displaySubscribe(conversation, viewHolder);
        } else {
            displayUser(conversation, viewHolder);
        }

        // Listeners are rebound on every bind because holders are recycled and the lambdas capture
        // this row's conversation.
        bindMenu(viewHolder, conversation);

        // Visibility is set in both branches so a recycled row never shows another row's late-deal
        // marker.
        if (conversation.getIsLaterDeal() == 1) {
            viewHolder.ivLateDeal.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivLateDeal.setVisibility(View.GONE);
        }
    }

    /**
     * Circular search for the next row that has unread messages and is not muted. It scans from
     * curPos + 1 to the end, then from 0 up to curPos, and never returns curPos itself. Example
     * with five rows, curPos 3 and qualifying rows 1 and 4: it returns 4; if only row 1 qualifies
     * it returns 1; if none qualifies, -1. A curPos of -1 makes the first loop scan the whole
     * list.
     */
    public int getNextUnreadConversationPos(int curPos) {

        for (int i = curPos + 1; i < mConversations.size(); i++) {
            if (mConversations.get(i).getUnreadCount() > 0 && !mConversations.get(i).isDisturb()) {
                return i;
            }
        }
        for (int i = 0; i < curPos; i++) {
            if (mConversations.get(i).getUnreadCount() > 0 && !mConversations.get(i).isDisturb()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A long-press shows the menu at mClickPoint with three callbacks in order: set top, late
     * deal, delete. Returning true consumes the long click, so no normal click follows it.
     */
    private void bindMenu(ConversationHolder holder, Conversation conversation) {
        Context context = holder.itemView.getContext();
        holder.itemView.setOnLongClickListener(v -> {
            new ConversationMenu(holder.itemView).show(mClickPoint, mRecyclerView, conversation,
                    vv -> setTopClick(conversation, vv),
                    vv -> lateDeal(conversation, vv),
                    vv -> delete(context, conversation, vv)
            );
            return true;
        });
        // Records the raw touch-down position that a later long-press uses to place the menu.
        // Returning false leaves the event unhandled, so click and long-click detection still run.
        holder.itemView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mClickPoint.x = (int) event.getRawX();
                mClickPoint.y = (int) event.getRawY();
            }
            return false;
        });
    }

    //置顶函数倍注入
    private void setTopClick(Conversation conversation, View view) {
        // Wraps the set-top click in an AspectJ join point, where this and target are the adapter
        // and the args are conversation and view. It packs state in the order SetTopClosure.run
        // reads it and gives the linked closure to AspectHookManager. In this code, onSetTopClick
        // is reached only through that closure's run. Any Throwable is rethrown unchanged by
        // sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(sSetTopPart, this, this, conversation, view);
            Object[] state = {this, conversation, view, joinPoint};
            AspectHookManager.aspectOf().onLambdaClickLitener(
                    new ConversationAdapter$SetTopClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Pins the session through the presenter, then records the click with the Sensors Data
     * auto-track helper.
     */
    static final void onSetTopClick(ConversationAdapter adapter, Conversation conversation, View view,
                                       JoinPoint joinPoint) {
        adapter.mPresenter.setSessionToTop(conversation);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //稍后处理函数
    private void lateDeal(Conversation conversation, View view) {
        // Same hook pattern as setTopClick, with LateDealClosure carrying the adapter,
        // conversation, view and join point.
        try {
            JoinPoint joinPoint = Factory.makeJP(sLateDealPart, this, this, conversation, view);
            Object[] state = {this, conversation, view, joinPoint};
            AspectHookManager.aspectOf().onLambdaClickLitener(
                    new ConversationAdapter$LateDealClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Toggles the late-deal flag for one conversation: 0 becomes 1 and any other value becomes 0,
     * so a conversation currently at 1 is sent 0. The presenter takes a list, so the single
     * conversation is wrapped in a new one.
     */
    static final void onLateDealClick(ConversationAdapter adapter, Conversation conversation, View view,
                                         JoinPoint joinPoint) {
        List<Conversation> conversationList = new ArrayList<>();
        conversationList.add(conversation);
        adapter.mPresenter.dealLate(conversationList, conversation.getIsLaterDeal() == 0 ? 1 : 0, -1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hooks the menu's delete action. The arguments go to makeJP as an explicit array, which is
     * equivalent to the varargs form used in setTopClick.
     */
    private void delete(Context context, Conversation conversation, View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sDeletePart, this, this, new Object[]{context, conversation, view});
            Object[] state = {this, context, conversation, view, joinPoint};
            AspectHookManager.aspectOf().onLambdaClickLitener(
                    new ConversationAdapter$DeleteClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Shows a confirmation dialog instead of deleting right away. Both buttons route back through
     * the hook: cancel through the static deleteCancel, confirm through adapter.confirmDelete for
     * this conversation. The click is tracked when the dialog opens, not when the deletion is
     * confirmed.
     */
    static final void onDeleteClick(ConversationAdapter adapter, Context context, Conversation conversation,
                                       View view, JoinPoint joinPoint) {

        new PeldetorAlertDialog.Builder(context)
                .setTitle(context.getString(R.string.conversation_delete_confirm))
                .setOnCancelListener((dialog, dialogView) -> deleteCancel(dialog, dialogView))
                .setConfirm(context.getString(R.string.delete))
                .setConfirmListener((dialog, dialogView) -> adapter.confirmDelete(conversation, dialog, dialogView))
                .create().show();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Static, so the join point gets null for this and target, and the state holds only dialog,
     * view and join point, matching DeleteCancelClosure.
     */
    private static void deleteCancel(Dialog dialog, View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sDeleteCancelPart, null, null, dialog, view);
            Object[] state = {dialog, view, joinPoint};
            AspectHookManager.aspectOf().onLambdaClickLitener(
                    new ConversationAdapter$DeleteCancelClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only closes the dialog; nothing changes in the list or in the presenter.
     */
    static final void onDeleteCancelClick(Dialog dialog, View view, JoinPoint joinPoint) {
        dialog.dismiss();
    }

    //删除函数注入
    private void confirmDelete(Conversation conversation, Dialog dialog, View view) {
        // Hooks the delete dialog's confirm button through DeleteConfirmClosure, packing state in
        // the same order that closure unpacks it.
        try {
            JoinPoint joinPoint = Factory.makeJP(sDeleteConfirmPart, this, this, new Object[]{conversation, dialog, view});
            Object[] state = {this, conversation, dialog, view, joinPoint};
            AspectHookManager.aspectOf().onLambdaClickLitener(
                    new ConversationAdapter$DeleteConfirmClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Dismisses first, then asks the presenter to hide the session by id. The adapter's own list
     * is not touched here; the row stays until deleteConversation or an update replaces the data.
     */
    static final void onDeleteConfirmClick(ConversationAdapter adapter, Conversation conversation, Dialog dialog,
                                              View view, JoinPoint joinPoint) {
        dialog.dismiss();
        adapter.mPresenter.hideConversation(conversation.getSessionId());
    }

    /**
     * An adapter position outside mConversations, -1 included, makes get throw
     * IndexOutOfBoundsException.
     */
    private Conversation getConversation(ConversationHolder holder) {
        int adapterPosition = holder.getAdapterPosition();
        Conversation conversation = mConversations.get(adapterPosition);
        return conversation;
    }

    /**
     * Group row. The name and avatar come from the cached Group when one exists, otherwise from
     * the conversation itself.
     */
    private void displayGroup(Conversation conversation, ConversationHolder holder) {
        Context context = holder.avatar.getContext();
        displayTime(context, holder, conversation);
        displayUnreadCount(holder, conversation);
        displayMuteRed(holder, conversation);
        String groupName = createGroupName(conversation);
        String groupAvatar = createGroupAvatar(conversation);
        // createGroupName returns empty for an uncached group, so the session name is used. An
        // empty cached avatar likewise falls back to the conversation's avatar.
        displayName(holder, TextUtils.isEmpty(groupName) ? conversation.getSessionName() : groupName);
        holder.groupIcon.setGroupType(conversation.getGroupType());
        displayAvatar(holder, TextUtils.isEmpty(groupAvatar) ? conversation.getAvatar() : groupAvatar,
                R.drawable.default_group);
        // RxView.clicks sets the row's click listener, so each bind replaces the previous one.
        // throttleFirst keeps only the first click in each 2-second window, so a quick double tap
        // opens the chat once.
        RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            toGroupChatting(context, conversation);
        });
        displayTip(holder, groupTip(conversation, context, holder));
        setSendState(conversation, holder);
    }

    private void displaySubscribe(Conversation conversation, ConversationHolder holder) {
        // Unlike the other display paths, this one null-checks groupIcon before hiding it.
        if (holder.groupIcon != null) {
            holder.groupIcon.setVisibility(View.GONE);
        }
        Context context = holder.avatar.getContext();
        displayTime(context, holder, conversation);
        displayName(holder, conversation.getSessionName());
        String avatar = conversation.getAvatar();
        displayTip(holder, subscribeTip(conversation, context, holder));
        displayAvatar(holder, avatar, R.drawable.default_subcribes);

        // Type 10 never shows a numeric count or the grey mute icon, only the red icon when unread
        // > 0. Type 2 uses the same count and mute logic as other rows.
        if (conversation.getSessionType() == 10) {
            holder.unreadCount.setVisibility(View.GONE);
            holder.ivMuteGrey.setVisibility(View.GONE);
            if (conversation.getUnreadCount() > 0) {
                holder.ivMuteRed.setVisibility(View.VISIBLE);
            } else {
                holder.ivMuteRed.setVisibility(View.GONE);
            }
        } else {
            displayUnreadCount(holder, conversation);
            displayMuteRed(holder, conversation);
        }

        // Clicks are throttled to one per 2 seconds, as in displayGroup.
        RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            toSubscribeChatting(conversation);
        });
        setSendState(conversation, holder);
    }

    /**
     * Type 2 opens the chat directly from AppManager's top activity. Any other type reaching here,
     * which from displaySubscribe means type 10, opens the subscription list screen and asks the
     * presenter to clear that session's unread count.
     */
    private void toSubscribeChatting(Conversation conversation) {
        if (conversation.getSessionType() == 2) {
            ChattingActivity.startForResult(AppManager.getInstance().getTopActivity(), conversation, 2);
        } else {

            //订阅号聚合界面进入 未读清零
            SubscribeSessionListActivity.start();
            mPresenter.clearSubscribeUnReadCount(conversation.getSessionId());
        }
    }

    /**
     * One-to-one row. A UserInfo from the presenter takes precedence for the name and avatar; if
     * there is none, the conversation's own session name and avatar are shown.
     */
    private void displayUser(Conversation conversation, ConversationHolder holder) {
        holder.groupIcon.setVisibility(View.GONE);
        Context context = holder.avatar.getContext();
        displayTime(context, holder, conversation);
        displayUnreadCount(holder, conversation);
        displayMuteRed(holder, conversation);
        UserInfo userInfo = mPresenter.getUserInfo(conversation);
        if (userInfo == null) {
            displayName(holder, conversation.getSessionName());
            displayAvatar(holder, conversation.getAvatar(), R.drawable.default_avatar_icon);
        } else {
            displayName(holder, PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()));
            displayAvatar(holder, userInfo.getAvatar(), R.drawable.default_avatar_icon);
        }

        // The click passes the name the row shows at click time, so the chat receives the same
        // name the list displays.
        RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(v -> {
            toP2PChatting(context, holder.name.getText(), conversation);
        });
        displayTip(holder, userTip(conversation, context, holder));
        setSendState(conversation, holder);
    }

    /**
     * context must be an Activity because it is cast for startForResult. An empty name uses the
     * overload that takes no name.
     */
    private void toP2PChatting(Context context, CharSequence name, Conversation conversation) {
        if (TextUtils.isEmpty(name)) {
            ChattingActivity.startForResult((Activity) context, conversation, 1);
        } else {
            ChattingActivity.startForResult((Activity) context, conversation, name.toString(), 1);
        }
    }

    /**
     * When invalid is 1 or 2, the chat is not opened; instead a non-cancelable dialog with its
     * cancel button hidden shows the matching tip, and its confirm removes the conversation. Any
     * other value, such as 0, opens the chat and returns.
     */
    private void toGroupChatting(Context context, Conversation conversation) {

        String tip;

        if (conversation.getInvalid() == 1) {

            tip = context.getString(R.string.group_dissmiss_tip);
        } else if (conversation.getInvalid() == 2) {

            tip = context.getString(R.string.group_kick_tip);

        } else {
            ChattingActivity.startForResult((Activity) context, conversation, 1);
            return;
        }

        // Both buttons are hooked like the menu actions, through toGroupConfirm and toGroupCancel.
        new PeldetorAlertDialog.Builder(context)
                .setTitle(tip)
                .setCancelable(false)
                .hide(PeldetorAlertDialog.CANCEL)
                .setConfirm(R.string.group_del_tip)
                .setConfirmListener((dialog, view) -> toGroupConfirm(conversation, dialog, view))
                .setOnCancelListener((dialog, view) -> toGroupCancel(dialog, view))
                .create().show();
    }

    //会话删除注入
    private void toGroupConfirm(Conversation conversation, Dialog dialog, View view) {
        // Hooks the dialog's confirm button, packing state in the order ToGroupConfirmClosure.run
        // casts it.
        try {
            JoinPoint joinPoint = Factory.makeJP(sToGroupConfirmPart, this, this, new Object[]{conversation, dialog, view});
            Object[] state = {this, conversation, dialog, view, joinPoint};
            AspectHookManager.aspectOf().onLambdaClickLitener(
                    new ConversationAdapter$ToGroupConfirmClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Dismisses the dialog, then asks the presenter to delete the conversation by session id. This
     * path calls delConversation, while the menu's delete path calls hideConversation.
     */
    static final void onToGroupConfirmClick(ConversationAdapter adapter, Conversation conversation, Dialog dialog,
                                               View view, JoinPoint joinPoint) {

        dialog.dismiss();

        adapter.mPresenter.delConversation(conversation.getSessionId());
    }

    /**
     * Static counterpart of toGroupConfirm: this and target are null, and the state carries no
     * adapter, matching ToGroupCancelClosure.
     */
    private static void toGroupCancel(Dialog dialog, View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(sToGroupCancelPart, null, null, dialog, view);
            Object[] state = {dialog, view, joinPoint};
            AspectHookManager.aspectOf().onLambdaClickLitener(
                    new ConversationAdapter$ToGroupCancelClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void onToGroupCancelClick(Dialog dialog, View view, JoinPoint joinPoint) {
        dialog.dismiss();
    }

    /**
     * Returns empty rather than null when the session id has no cached group, so displayGroup can
     * fall back using TextUtils.isEmpty.
     */
    private String createGroupName(Conversation conversation) {

        String sessionId = conversation.getSessionId();

        Group group = mGroups.get(sessionId);

        if (group != null) {
            return group.diaplayName();
        }

        return "";
    }

    /**
     * Falls back to the conversation's own avatar when no group is cached.
     */
    private String createGroupAvatar(Conversation conversation) {

        String sessionId = conversation.getSessionId();

        Group group = mGroups.get(sessionId);

        if (group != null) {
            return group.getAvatar();
        }

        return conversation.getAvatar();
    }

    /**
     * time may be null, and then nothing is shown. A dateTime of 0 shows an empty string instead
     * of a formatted time.
     */
    private void displayTime(Context context, ConversationHolder holder, Conversation conversation) {

        if (null != holder.time) {
            holder.time.setText(conversation.getDateTime() == 0 ? "" : TimeUtil.formatConversationTime(context, conversation.getDateTime()));
        }

    }

    /**
     * Muted rows hide the count entirely. Otherwise the raw count, including 0, is passed to
     * CountView.
     */
    private void displayUnreadCount(ConversationHolder holder, Conversation conversation) {
        if (conversation.isDisturb()) {
            holder.unreadCount.setVisibility(View.GONE);
        } else {
            holder.unreadCount.setVisibility(View.VISIBLE);
            int unreadCount = conversation.getUnreadCount();
            holder.unreadCount.setCount(unreadCount);
        }
    }

    /**
     * Muted rows always show the grey icon and add the red one only when unread > 0; unmuted rows
     * hide both. Example: a muted row with 3 unread shows both grey and red.
     */
    private void displayMuteRed(ConversationHolder holder, Conversation conversation) {
        if (conversation.isDisturb()) {
            holder.ivMuteGrey.setVisibility(View.VISIBLE);
            if (conversation.getUnreadCount() > 0) {
                holder.ivMuteRed.setVisibility(View.VISIBLE);
            } else {
                holder.ivMuteRed.setVisibility(View.GONE);
            }
        } else {
            holder.ivMuteRed.setVisibility(View.GONE);
            holder.ivMuteGrey.setVisibility(View.GONE);
        }
    }

    private void displayName(ConversationHolder holder, String name) {
        holder.name.setText(name);
    }

    private void displayTip(ConversationHolder holder, CharSequence tip) {
        holder.tip.setText(tip);
    }

    private void displayAvatar(ConversationHolder holder, String avatar, int defaultRes) {
        MFImageHelper.setImageView(avatar, holder.avatar, defaultRes);
    }

    /**
     * A non-empty draft always wins and is shown after a colored draft label. Without a draft, a
     * message whose type is not 0 or 16383, with dateTime past the fixed cutoff, boxType 0 and a
     * session other than the user's own, shows the bare snippet. Only when that test fails does a
     * muted row with more than one unread get the formatted count prefix. Example: muted with 3
     * unread and boxType 1 gives prefix plus snippet.
     */
    private SpannableStringBuilder userTip(Conversation conversation, Context context,
                                           ConversationHolder holder) {

        SpannableString draft = ImTextMessage.getDraft(conversation.getDraft(), holder.tip);

        CharSequence snippet = MessageUtil.getSnippetCharSequence(context, conversation.getSessionId(),
                conversation.getMessageType(), conversation.getBoxType(), getRevokePre(conversation),
                conversation.getSnippet(), conversation.getCustomerData(), holder.tip);

        // A null or empty snippet becomes "" so the later valueOf and append calls always get a
        // non-null value.
        if (TextUtils.isEmpty(snippet)) {
            snippet = "";
        }
        if (TextUtils.isEmpty(draft)) {
            if (conversation.getMessageType() != 0
                    && conversation.getMessageType() != 16383
                    && conversation.getDateTime() > 1526571949000L
                    && conversation.getBoxType() == 0
                    && !myImId.equals(conversation.getSessionId())
                    ) {
                return SpannableStringBuilder.valueOf(snippet);
            }
            if (conversation.isDisturb() && conversation.getUnreadCount() > 1) {
                return SpannableStringBuilder.valueOf(String.format(context.getString(R.string.conversation_mute_unread), conversation.getUnreadCount())).append(SpannableStringBuilder.valueOf(snippet));
            } else {
                return SpannableStringBuilder.valueOf(snippet);
            }
        } else {
            return getPreSpannable(context, context.getString(R.string.conversation_draft)).append(draft);
        }
    }

    /**
     * Builds the same snippet as the other tips and shortens long ones: above 15 characters,
     * everything from index 16 on is replaced by "...". Example: a 20-character snippet becomes
     * its first 16 characters plus "...", 19 in all. A null or empty snippet becomes "".
     */
    private CharSequence getSubscribeSnippet(Conversation conversation, ConversationHolder holder) {
        CharSequence snippet = MessageUtil.getSnippetCharSequence(holder.avatar.getContext(), conversation.getSessionId(),
                conversation.getMessageType(), conversation.getBoxType(), getRevokePre(conversation),
                conversation.getSnippet(), conversation.getCustomerData(), holder.tip);

        if (!TextUtils.isEmpty(snippet)) {
            SpannableStringBuilder ssb = SpannableStringBuilder.valueOf(snippet);

            if (!TextUtils.isEmpty(ssb) && ssb.length() > 15) {
                snippet = ssb.replace(16, ssb.length(), "...");
            }

        } else {
            snippet = "";
        }

        return snippet;
    }

    /**
     * The draft comes first, as in userTip. Without a draft, type 10 with a contact name shows
     * "name:snippet". Otherwise a message passing userTip's type, time, boxType and own-session
     * test, with unread > 0, gets the formatted unread prefix whether or not it is muted.
     * Everything else shows the snippet alone.
     */
    private SpannableStringBuilder subscribeTip(Conversation conversation, Context context,
                                                ConversationHolder holder) {
        SpannableString draft = ImTextMessage.getDraft(conversation.getDraft(), holder.tip);

        CharSequence snippet = getSubscribeSnippet(conversation, holder);

        if (TextUtils.isEmpty(snippet)) {
            snippet = "";
        }
        if (TextUtils.isEmpty(draft)) {
            if (conversation.getSessionType() == 10 && !TextUtils.isEmpty(conversation.getContactName())) {
                return SpannableStringBuilder.valueOf(conversation.getContactName() + ":" + snippet);
            } else if (conversation.getMessageType() != 0
                    && conversation.getMessageType() != 16383
                    && conversation.getDateTime() > 1526571949000L
                    && conversation.getBoxType() == 0
                    && !myImId.equals(conversation.getSessionId())
                    && conversation.getUnreadCount() > 0
            ) {
                return SpannableStringBuilder.valueOf(String.format(context.getString(R.string.conversation_mute_unread), conversation.getUnreadCount())).append(SpannableStringBuilder.valueOf(snippet));
            } else {
                return SpannableStringBuilder.valueOf(snippet);
            }
        } else {
            return getPreSpannable(context, context.getString(R.string.conversation_draft)).append(draft);
        }
    }

    /**
     * Colors the whole prefix with color_F25252. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
     * afterwards, such as the draft, out of that color.
     */
    private SpannableStringBuilder getPreSpannable(Context context, String prefix) {

        SpannableStringBuilder builder = SpannableStringBuilder.valueOf(prefix);

        int color = ContextCompat.getColor(context, R.color.color_F25252);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Puts the sender name and a colon before the snippet; with no name, the snippet is returned
     * unchanged.
     */
    private CharSequence addGroupPre(Conversation conversation, CharSequence snippet) {

        String userName = mPresenter.createUserName(conversation);

        if (!TextUtils.isEmpty(userName)) {
            return SpannableStringBuilder.valueOf(userName.concat(":")).append(snippet);
        }

        return snippet;
    }

    /**
     * Sender name passed to MessageUtil as the revoke prefix, or "" so the argument is never null.
     */
    private CharSequence getRevokePre(Conversation conversation) {

        String userName = mPresenter.createUserName(conversation);

        if (!TextUtils.isEmpty(userName)) {
            return userName;
        }

        return "";
    }

    /**
     * Inbox messages (boxType 1) get a sender-name prefix unless their type is in the excluded
     * list. isAt then decides the result. 1 gives a colored label plus the snippet, ignoring draft
     * and mute. 0 works like userTip without its type and time test: draft, then the muted count
     * for more than one unread, then the snippet. Any other value, such as 2, is logged and gives
     * "".
     */
    private SpannableStringBuilder groupTip(Conversation conversation, Context context,
                                            ConversationHolder holder) {

        SpannableString draft = ImTextMessage.getDraft(conversation.getDraft(), holder.tip);
        CharSequence snippet = MessageUtil.getSnippetCharSequence(context, conversation.getSessionId(),
                conversation.getMessageType(), conversation.getBoxType(),
                getRevokePre(conversation), conversation.getSnippet(),
                conversation.getCustomerData(), holder.tip);

        if (TextUtils.isEmpty(snippet)) {
            snippet = "";
        } else if (conversation.getMessageType() != 1012
                && conversation.getMessageType() != 10009
                && conversation.getMessageType() != 16383
                && conversation.getMessageType() != 16
                && conversation.getMessageType() != 17
                && conversation.getMessageType() != 18
                && conversation.getBoxType() == 1) { //收件箱才有前缀
            snippet = addGroupPre(conversation, snippet);
        }
        int isAt = conversation.getIsAt();//是否有@消息

        if (isAt == 1) { //有@消息的会话，只显示@前缀和内容
            SpannableStringBuilder ssb = new SpannableStringBuilder(context.getString(R.string.conversation_at));

            int color = ContextCompat.getColor(context, R.color.color_F25252);
            ssb.setSpan(new ForegroundColorSpan(color), 0, ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ssb.append(snippet);
        } else if (isAt == 0) {

            if (TextUtils.isEmpty(draft)) {

                if (conversation.isDisturb() && conversation.getUnreadCount() > 1) {
                    return SpannableStringBuilder.valueOf(String.format(context.getString(R.string.conversation_mute_unread), conversation.getUnreadCount())).append(SpannableStringBuilder.valueOf(snippet));
                } else {
                    return SpannableStringBuilder.valueOf(snippet);
                }
            } else {
                return getPreSpannable(context, context.getString(R.string.conversation_draft)).append(draft);
            }
        }

        XLog.w(TAG, "错误的at类型" + isAt);

        return SpannableStringBuilder.valueOf("");
    }

    /**
     * The tip's compound drawables are set on every call, even to null, because recycled holders
     * keep the previous row's icon. Type 10, inbox messages and type 1012 get none. sendState 1
     * shows the sending drawable at intrinsic size, 3 shows the fail drawable at 14 dp square, and
     * any other state shows none. Both drawables go in the left slot.
     */
    private void setSendState(Conversation conversation, ConversationHolder holder) {
        if (conversation.getSessionType() == 10){
            holder.tip.setCompoundDrawables(null, null, null, null);
            return;
        }
        int boxType = conversation.getBoxType();
        int messageType = conversation.getMessageType();
        int sendState = conversation.getSendStatus();

        Context context = holder.itemView.getContext();
        if (boxType == 1 || messageType == 1012) {//收件箱或者撤回消息时不显示发送状态
            holder.tip.setCompoundDrawables(null, null, null, null);
            return;
        }
        if (sendState == 1) {
            Drawable right = ContextCompat.getDrawable(context, R.drawable.sending);
            holder.tip.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
        } else if (sendState == 3) {
            Drawable right = ContextCompat.getDrawable(context, R.drawable.chat_send_fail);
            int width = ScreenUtils.dp2px(holder.itemView.getContext(), 14);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set explicitly
            // here. The sending case gets its bounds from setCompoundDrawablesWithIntrinsicBounds.
            right.setBounds(0, 0, width, width);
            holder.tip.setCompoundDrawables(right, null, null, null);
        } else {
            holder.tip.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return mConversations.size();
    }


    /**
     * Replaces every row and merges the groups into the cache, skipping null groups and empty ids;
     * the cache is not cleared first. notifyDataSetChanged rebinds all rows.
     */
    public void updateConversations(ConversationData conversationData) {

        mConversations.clear();

        mConversations.addAll(conversationData.getConversations());

        List<Group> groups = conversationData.getGroups();
        if (!CollectionUtils.listIsEmpty(groups)) {

            for (Group group : groups) {
                if (group != null && !TextUtils.isEmpty(group.getGroupId())) {
                    mGroups.put(group.getGroupId(), group);
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored and the current rows stay, so this overload cannot clear the
     * list. Otherwise the rows are replaced and the group cache is left alone.
     */
    public void updateConversations(List<Conversation> conversations) {

        if (CollectionUtils.listIsEmpty(conversations)) {
            return;
        }

        mConversations.clear();

        mConversations.addAll(conversations);

        notifyDataSetChanged();
    }

    /**
     * Caches the group, then refreshes only the row whose session id equals the group id. If no
     * row matches, the cache still keeps the group for later binds.
     */
    public void updateGroup(Group group) {

        mGroups.put(group.getGroupId(), group);

        int index = findIndex(group.getGroupId());
        if (index == -1) return;

        notifyItemChanged(index);
    }

    /**
     * Removes the first row with this session id; sessionId must not be null. The break matters,
     * because continuing the for-each after a removal would throw ConcurrentModificationException.
     */
    public void deleteConversation(String sessionId) {

        for (Conversation conversation : mConversations) {

            if (sessionId.equals(conversation.getSessionId())) {
                int index = mConversations.indexOf(conversation);
                mConversations.remove(index);
                notifyItemRemoved(index);
                break;
            }
        }
    }

    /**
     * Linear scan that returns the first index whose session id equals sessionId, skipping null
     * entries, or -1 if none matches.
     */
    private int findIndex(String sessionId) {

        int size = mConversations.size();

        for (int i = 0; i < size; i++) {

            Conversation conversation = mConversations.get(i);
            if (conversation == null) continue;

            if (conversation.getSessionId().equals(sessionId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Refreshes the row whose session id equals the user's IM number. The adapter stores no copy
     * of userInfo; the rebind reads user info again through the presenter in displayUser.
     */
    public void updateUserInfo(UserInfo userInfo) {

        int index = findIndex(userInfo.getImNo());
        if (index == -1) return;

        notifyItemChanged(index);
    }

    //原样抛出切面回调中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable, checked or not, is
        // thrown without wrapping. The method never returns; the RuntimeException return type only
        // lets callers write throw sneakyThrow(t), which satisfies Java's definite-return rules.
        throw (T) thrown;
    }

    /**
     * View references looked up once per inflated row. The same ids are used for both layouts
     * chosen in onCreateViewHolder.
     */
    private static class ConversationHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        ImageView ivMuteRed;
        ImageView ivMuteGrey;
        TextView name;
        GroupIconSwitch groupIcon;
        TextView time;
        TextView tip;
        CountView unreadCount;
        ImageView ivLateDeal;

        private ConversationHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            ivMuteRed = itemView.findViewById(R.id.iv_mute_red);
            ivMuteGrey = itemView.findViewById(R.id.iv_mute_grey);
            groupIcon = itemView.findViewById(R.id.group_icon);
            time = itemView.findViewById(R.id.time);
            tip = itemView.findViewById(R.id.tip);
            unreadCount = itemView.findViewById(R.id.unread_count);
            ivLateDeal = itemView.findViewById(R.id.iv_late_deal);
        }
    }
}
