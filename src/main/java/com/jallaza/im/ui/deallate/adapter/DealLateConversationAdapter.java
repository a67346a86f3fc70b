/*
 * Shows conversations in a RecyclerView, each row with name, avatar, time, a snippet tip, a
 * send-state icon and a checkbox that hands the row's conversation to the view model's dealLate.
 * updateConversations refills the list and merges groups into a map keyed by group id, which group
 * rows use for name and avatar. Rows with session type 1 render as groups, the rest as users, and
 * a row tap opens the chat, throttled to two seconds. Tapping an invalid group instead shows a
 * dialog whose clicks run through the aspect click hook via the two closure classes; confirming
 * deletes the conversation.
 */
package com.jallaza.im.ui.deallate.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.databinding.ItemDealLateConversationBinding;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.model.ImTextMessage;
import com.jallaza.im.ui.deallate.viewmodel.DealLateViewModel;
import com.jakewharton.rxbinding2.view.RxView;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.im.user.UserManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DealLateConversationAdapter extends RecyclerView.Adapter<DealLateConversationAdapter.ConversationViewholder> {

    /**
     * Built once in the static block and passed to Factory.makeJP on every dialog click, so each
     * click gets a join point with its own arguments.
     */
    private static final JoinPoint.StaticPart CANCEL_JOIN_POINT;
    private static final JoinPoint.StaticPart CONFIRM_JOIN_POINT;

    private static final String TAG = DealLateConversationAdapter.class.getSimpleName();

    // Join points for the dialog click lambdas that are routed through the click hook
    static {
        // Each signature lists the parameters the matching closure unpacks: dialog and view for
        // cancel, plus the conversation first for confirm.
        Factory factory = new Factory("DealLateConversationAdapter.java", DealLateConversationAdapter.class);
        CANCEL_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$toGroupChatting$3",
                        "com.jallaza.im.ui.deallate.adapter.DealLateConversationAdapter", "android.app.Dialog:android.view.View",
                        "dialog:view", "", "void"), 346);
        CONFIRM_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$toGroupChatting$2",
                        "com.jallaza.im.ui.deallate.adapter.DealLateConversationAdapter",
                        "com.jallaza.im.data.persistence.Conversation:android.app.Dialog:android.view.View",
                        "conversation:dialog:view", "", "void"), 344);
    }

    /**
     * Null until the first updateConversations; getItemCount and getItem treat null as an empty
     * list.
     */
    private List<Conversation> conversationList;
    private DealLateViewModel viewModel;
    /**
     * Filled only by updateConversations, which adds or replaces entries and never removes any, so
     * groups from earlier updates stay available for lookup.
     */
    private Map<String, Group> mGroups = new HashMap<>();

    public DealLateConversationAdapter(DealLateViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public ConversationViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        ItemDealLateConversationBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_deal_late_conversation, parent, false);
        return new ConversationViewholder(binding);
    }

    @Override
    public void onBindViewHolder(ConversationViewholder holder, int position) {
        // Assumes position is inside the list, since getItem returns null otherwise and every
        // display method reads the conversation.
        Conversation conversation = getItem(position);
        // Session type 1 is drawn as a group; any other type, including the type 10 that
        // setSendState special-cases, goes through displayUser.
        if (conversation.getSessionType() == 1) {
            displayGroup(conversation, holder);
        } else {
            displayUser(conversation, holder);
        }
        // Reset before the new listener is attached, so on a recycled row the previous listener
        // sees only an unchecked change, which skips dealLate and just tracks the click.
        holder.binding.checkbox.setChecked(false);
        holder.binding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking acts: the row's conversation goes to dealLate as a one-element
                // list, together with 0 and the position captured at bind time.
                if (isChecked) {
                    List<Conversation> list = new ArrayList<>();
                    list.add(getItem(position));
                    viewModel.dealLate(list, 0,position);
                }
                // Tracking runs for both checked and unchecked changes.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

    }

    private void displayGroup(Conversation conversation, ConversationViewholder holder) {
        Context context = holder.binding.avatar.getContext();
        displayTime(context, holder, conversation);
        // createGroupName returns empty when the session id has no entry in mGroups, which makes
        // the row fall back to the session name.
        String name = createGroupName(conversation);
        String avatar = createGroupAvatar(conversation);
        displayName(holder, TextUtils.isEmpty(name) ? conversation.getSessionName() : name);
        // createGroupAvatar already returns the conversation avatar for a missing group; this
        // fallback covers a known group whose own avatar is empty.
        displayAvatar(holder, TextUtils.isEmpty(avatar) ? conversation.getAvatar() : avatar, R.drawable.default_group);
        // throttleFirst passes the first tap and drops further taps for two seconds, so a quick
        // double tap opens a single chat or dialog.
        RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe((Object o) -> {
            toGroupChatting(context, conversation);
        });
        CharSequence charSequence = groupTip(conversation, context, holder);
        displayTip(holder, charSequence);
        setSendState(conversation, holder);

    }

    private void displayUser(Conversation conversation, ConversationViewholder holder) {
        Context context = holder.binding.avatar.getContext();
        displayTime(context, holder, conversation);
        // When the view model resolves user info, its pet name and display name go through
        // PetNameUtils.showName and its avatar is used; otherwise the session's own name and
        // avatar are shown.
        UserInfo userInfo = viewModel.getUserInfo(conversation);
        if (userInfo == null) {
            displayName(holder, conversation.getSessionName());
            displayAvatar(holder, conversation.getAvatar(), R.drawable.default_avatar_icon);
        } else {
            displayName(holder, PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()));
            displayAvatar(holder, userInfo.getAvatar(), R.drawable.default_avatar_icon);
        }
        // The name handed to the chat screen is read back from the name view, so it is whatever
        // displayName set just above.
        RxView.clicks(holder.itemView).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> toP2PChatting(context, holder.binding.name.getText(), conversation));
        CharSequence charSequence = userTip(conversation, context, holder);
        displayTip(holder, charSequence);
        setSendState(conversation, holder);
        // Applies pending binding changes immediately instead of waiting for the next frame.
        holder.getBinding().executePendingBindings();
    }


    /**
     * Every path sets the tip's compound drawables, so a recycled row never keeps the icon of the
     * row it showed before: none for session type 10, box type 1 or message type 1012, a sending
     * icon for status 1, a fail icon for status 3, none otherwise.
     */
    private void setSendState(Conversation conversation, ConversationViewholder holder) {
        if (conversation.getSessionType() == 10) {
            holder.binding.tip.setCompoundDrawables(null, null, null, null);
            return;
        }
        int boxType = conversation.getBoxType();
        int messageType = conversation.getMessageType();
        int status = conversation.getSendStatus();
        Context context = holder.itemView.getContext();
        if (boxType == 1 || messageType == 1012) {
            holder.binding.tip.setCompoundDrawables(null, null, null, null);
            return;
        }
        if (status == 1) {
            Drawable sendingDrawable = ContextCompat.getDrawable(context, R.drawable.sending);
            // The intrinsic-bounds variant sizes the icon from its own dimensions; the fail icon
            // below needs explicit bounds because setCompoundDrawables uses the bounds already set
            // on the drawable.
            holder.binding.tip.setCompoundDrawablesWithIntrinsicBounds(sendingDrawable, null, null, null);
        } else if (status == 3) {
            Drawable sendFai = ContextCompat.getDrawable(context, R.drawable.chat_send_fail);
            // Example: 14dp on a 3x density screen gives a 42 by 42 pixel icon.
            int width = ScreenUtils.dp2px(holder.itemView.getContext(), 14f);
            sendFai.setBounds(0, 0, width, width);
            holder.binding.tip.setCompoundDrawables(sendFai, null, null, null);
        } else {
            holder.binding.tip.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * context is cast to Activity, so rows must come from an Activity context; a non-empty name is
     * passed to the chat screen, otherwise the overload without a name is used, both with request
     * code 1.
     */
    private void toP2PChatting(Context context, CharSequence name, Conversation conversation) {
        if (!TextUtils.isEmpty(name)) {
            ChattingActivity.startForResult((Activity) context, conversation, name.toString(), 1);
        } else {
            ChattingActivity.startForResult((Activity) context, conversation, 1);
        }
    }

    @Override
    public int getItemCount() {
        return conversationList == null ? 0 : conversationList.size();
    }

    /**
     * Returns the adapter's own list rather than a copy; changes made through it are not announced
     * to the RecyclerView.
     */
    public List<Conversation> getConversationList() {
        return conversationList;
    }

    /**
     * Returns null when no list has been set or the position is at or past the end.
     */
    private Conversation getItem(int position) {
        if (conversationList != null && position < conversationList.size()) {
            return conversationList.get(position);
        }
        return null;
    }

    private void displayTime(Context context, ConversationViewholder holder, Conversation conversation) {
        // A date time of 0 means no time and shows empty text instead of being formatted.
        holder.binding.time.setText(conversation.getDateTime() == 0 ? "" : TimeUtil.formatConversationTime(context, conversation.getDateTime()));
    }

    private String createGroupName(Conversation conversation) {
        String sessionId = conversation.getSessionId();
        Group group = mGroups.get(sessionId);
        if (group != null) {
            return group.diaplayName();
        }
        return "";
    }

    private void displayTip(ConversationViewholder holder, CharSequence charSequence) {
        holder.binding.tip.setText(charSequence);
    }

    private String createGroupAvatar(Conversation conversation) {
        String sessionId = conversation.getSessionId();
        Group group = mGroups.get(sessionId);
        if (group != null) {
            return group.getAvatar();
        }
        return conversation.getAvatar();
    }

    /**
     * Precedence: at-type 1 gives a red mention prefix followed by the snippet, ignoring any
     * draft; at-type 0 gives a red draft prefix plus the draft when one exists, otherwise the
     * snippet; any other at-type logs a warning and yields empty text.
     */
    private SpannableStringBuilder groupTip(Conversation conversation, Context context, ConversationViewholder holder) {
        SpannableString draftSuffix = ImTextMessage.getDraft(conversation.getDraft(), holder.binding.tip);
        CharSequence content = MessageUtil.getSnippetCharSequence(context,
                conversation.getSessionId(),
                conversation.getMessageType(),
                conversation.getBoxType(),
                getRevokePre(conversation),
                conversation.getSnippet(),
                conversation.getCustomerData(),
                holder.binding.tip);
        // An empty snippet becomes empty text so later appends never get null; a non-empty one
        // from box type 1 gets the sender prefix unless its message type is 1012, 10009 or 16383.
        if (TextUtils.isEmpty(content)) {
            content = "";
        } else if(conversation.getMessageType() != 1012
                && conversation.getMessageType() != 10009
                && conversation.getMessageType() != 16383
                && conversation.getBoxType() == 1){
            content = addGroupPre(conversation, content);
        }
        int atType = conversation.getIsAt();
        if (atType == 1) {
            SpannableStringBuilder tip = new SpannableStringBuilder(context.getString(R.string.conversation_at));
            int color = ContextCompat.getColor(context, R.color.color_F25252);
            tip.setSpan(new ForegroundColorSpan(color), 0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return tip.append(content);
        } else if (atType == 0) {
            if (TextUtils.isEmpty(draftSuffix)) {
                // Example: muted with 3 unread gives the mute-unread string formatted with 3,
                // followed by the snippet; with 1 unread only the snippet is shown.
                if (conversation.isDisturb() && conversation.getUnreadCount() > 1) {
                    return SpannableStringBuilder.valueOf(String.format(context.getString(R.string.conversation_mute_unread), conversation.getUnreadCount())).append(SpannableStringBuilder.valueOf(content));
                }
                return SpannableStringBuilder.valueOf(content);
            } else {
                return getPreSpannable(context, context.getString(R.string.conversation_draft)).append(draftSuffix);
            }
        } else {
            XLog.w(TAG, "错误的at类型" + atType);
        }
        return SpannableStringBuilder.valueOf("");
    }

    /**
     * A draft wins with a red draft prefix; otherwise the snippet is returned, with the muted
     * unread-count prefix only when the message type is 0 or 16383, the date time is at or before
     * the fixed cutoff, the box type is nonzero, or the session is the logged-in user's own IM
     * number.
     */
    private SpannableStringBuilder userTip(Conversation conversation, Context context, ConversationViewholder holder) {
        SpannableString draftSuffix = ImTextMessage.getDraft(conversation.getDraft(), holder.binding.tip);
        CharSequence snipchart = MessageUtil.getSnippetCharSequence(context,
                conversation.getSessionId(),
                conversation.getMessageType(),
                conversation.getBoxType(),
                getRevokePre(conversation),
                conversation.getSnippet(),
                conversation.getCustomerData(),
                holder.binding.tip);
        if (TextUtils.isEmpty(snipchart)) {
            snipchart = "";
        }
        // Read from the login config on every bind; the comparison below requires the logged-in
        // user's info and IM number to be present.
        String userImNo = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        if (TextUtils.isEmpty(draftSuffix)) {
            if (conversation.getMessageType() == 0 || conversation.getMessageType() == 16383
                    || conversation.getDateTime() <= 1526571949000L || conversation.getBoxType() != 0 || userImNo.equals(conversation.getSessionId())) {
                if (conversation.isDisturb() && conversation.getUnreadCount() > 1) {
                    return SpannableStringBuilder.valueOf(String.format(context.getString(R.string.conversation_mute_unread), conversation.getUnreadCount()))
                            .append(SpannableStringBuilder.valueOf(snipchart));
                }
                return SpannableStringBuilder.valueOf(snipchart);
            }
            return SpannableStringBuilder.valueOf(snipchart);
        } else {
            return getPreSpannable(context, context.getString(R.string.conversation_draft)).append(draftSuffix);
        }
    }

    /**
     * Supplied to the snippet builder as the revoke prefix; empty when createUserName cannot
     * resolve the contact to a user.
     */
    private CharSequence getRevokePre(Conversation conversation) {
        String name = createUserName(conversation);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return "";
    }

    private void displayName(ConversationViewholder holder, String name) {
        holder.binding.name.setText(name);
    }

    private void displayAvatar(ConversationViewholder holder, String avatar, int defRes) {
        MFImageHelper.setImageView(avatar, holder.binding.avatar, defRes);
    }

    /**
     * Invalid values 1 and 2 each pick a dialog title; any other value opens the chat directly and
     * returns. The dialog is non-cancelable with the cancel control hidden and confirm labelled
     * with the delete text.
     */
    private void toGroupChatting(Context context, Conversation conversation) {
        String tip = "";
        if (conversation.getInvalid() == 1) {
            tip = context.getString(R.string.group_dissmiss_tip);
        } else if (conversation.getInvalid() == 2) {
            tip = context.getString(R.string.group_kick_tip);
        } else {
            ChattingActivity.startForResult((Activity) context, conversation, 1);
            return;
        }
        new PeldetorAlertDialog.Builder(context)
                .setTitle(tip)
                .setCancelable(false)
                .hide(PeldetorAlertDialog.CANCEL)
                .setConfirm(R.string.group_del_tip)
                .setConfirmListener((dialog, v) -> {
                    // The confirm lambda does not act itself: it builds a join point with the
                    // adapter as this and target and conversation, dialog and view as arguments,
                    // packs those values plus the join point into ConfirmClickClosure, and passes
                    // it to the aspect click hook; onConfirmClick runs only when that closure
                    // runs.
                    try {
                        JoinPoint joinPoint = Factory.makeJP(CONFIRM_JOIN_POINT, this, this, new Object[]{conversation, dialog, v});
                        AspectHookManager.aspectOf().onLambdaClickLitener(
                                new ConfirmClickClosure(new Object[]{this, conversation, dialog, v, joinPoint})
                                        .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // rethrow lets a checked Throwable raised by the hook leave the listener
                        // lambda unchanged.
                        throw rethrow(throwable);
                    }
                }).setOnCancelListener((dialog, v) -> {
            try {
                // The cancel join point has null this and target; the closure state is dialog,
                // view and join point, matching the casts in CancelClickClosure.
                JoinPoint joinPoint = Factory.makeJP(CANCEL_JOIN_POINT, null, null, dialog, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new CancelClickClosure(new Object[]{dialog, v, joinPoint})
                                .linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        })
                .create().show();
    }

    static final void onConfirmClick(DealLateConversationAdapter adapter, Conversation conversation, Dialog dialog, View v, JoinPoint jp) {
        // Dismisses first, then asks the view model to delete the conversation by its session id.
        dialog.dismiss();
        adapter.viewModel.delConversation(conversation.getSessionId());
    }

    static final void onCancelClick(Dialog dialog, View v, JoinPoint jp) {
        dialog.dismiss();
    }

    /**
     * 创建user名称
     */
    private String createUserName(Conversation conversation) {
        // The contact id is preferred and the session id is used when it is empty; only an id
        // passing both UserTypeUtil checks is looked up in UserManager, and any other id or a
        // lookup miss yields empty.
        String imId = "";
        if (TextUtils.isEmpty(conversation.getContactId())) {
            imId = conversation.getSessionId();
        } else {
            imId = conversation.getContactId();
        }
        XLog.i(TAG, "[createUserName] : imId" + imId);
        UserInfo userInfo = null;
        if (UserTypeUtil.isValid(imId) && UserTypeUtil.isGeelyUser(imId)) {
            userInfo = UserManager.getInstance().getUserByImNo(imId);
        }
        if (userInfo != null) {
            return PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
        } else {
            return "";
        }
    }

    private SpannableStringBuilder getPreSpannable(Context context, String preTip) {
        // The whole prefix is coloured with the same red as the mention prefix; with
        // SPAN_EXCLUSIVE_EXCLUSIVE the text that callers append afterwards stays outside the span
        // and keeps its own style.
        SpannableStringBuilder tip = SpannableStringBuilder.valueOf(preTip);
        int color = ContextCompat.getColor(context, R.color.color_F25252);
        tip.setSpan(new ForegroundColorSpan(color), 0, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tip;
    }

    private CharSequence addGroupPre(Conversation conversation, CharSequence content) {
        // Example: user name N and content hi gives N:hi; when no name resolves, the content is
        // returned unchanged.
        String userName = createUserName(conversation);
        if (!TextUtils.isEmpty(userName)) {
            return SpannableStringBuilder.valueOf(userName + ":").append(content);
        }
        return content;
    }

    public void updateConversations(ConversationData data) {
        // Null data leaves both the list and the group map untouched.
        if (data == null) {
            return;
        }
        if (conversationList == null) {
            conversationList = new ArrayList<>();
        }
        // The same list object is cleared and refilled, so a reference obtained from
        // getConversationList sees the new content.
        conversationList.clear();
        conversationList.addAll(data.getConversations());
        List<Group> groupList = data.getGroups();
        if (!CollectionUtils.listIsEmpty(groupList)) {
            for (Group group : groupList) {
                // Null groups and groups with an empty id are skipped; a later group with the same
                // id replaces the earlier entry.
                if (group != null && !TextUtils.isEmpty(group.getGroupId())) {
                    mGroups.put(group.getGroupId(), group);
                }
            }
        }
        // Rebinds every visible row, which also reattaches the checkbox and click handlers.
        notifyDataSetChanged();
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Inner class holding the row's typed binding, whose views the adapter reads directly through
     * the field.
     */
    public class ConversationViewholder extends RecyclerView.ViewHolder {

        private ItemDealLateConversationBinding binding;

        public ConversationViewholder(ItemDealLateConversationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Exposes the binding as the base ViewDataBinding type, enough for calls such as
         * executePendingBindings.
         */
        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
