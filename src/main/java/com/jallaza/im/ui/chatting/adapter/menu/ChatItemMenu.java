package com.jallaza.im.ui.chatting.adapter.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.AsrType;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.databinding.ChattingMsgMenuBinding;
import com.jallaza.im.databinding.ItemMsgMenuBinding;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.helper.TimeCalibrator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Long-press menu of a chat message. The entries depend on the message (type, direction, state)
 * and on the chat (hidden options, left the company, event group); a picked entry hands its id to
 * the click consumer.
 */
public class ChatItemMenu {

    private static final int MENU_RESEND = 0;
    private static final int MENU_COPY = 1;
    private static final int MENU_FORWARD = 2;
    private static final int MENU_REPLY = 3;
    private static final int MENU_DELETE = 4;
    private static final int MENU_REVOKE = 5;
    private static final int MENU_EARPIECE = 6;
    private static final int MENU_SPEAKER = 7;
    private static final int MENU_MULTI = 8;
    private static final int MENU_PREVIEW = 11;
    private static final int MENU_SIGN = 14;
    private static final int MENU_UNSIGN = 15;
    private static final int MENU_TODO = 16;
    private static final int MENU_ADD_EXPRESSION = 17;
    private static final int MENU_ASR = 18;
    private static final int MENU_ASR_COPY = 20;
    private static final int MENU_SAVE_CLOUD = 21;

    private static final int SPAN_COUNT = 5;
    private static final long REVOKE_LIMIT = 120 * 1000;

    private static final Set<Integer> FORWARD_TYPES = new HashSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 9, 10, 11, 10007, 10020, 10023, 10024, 10025, 10026, 10027, 10029, 10030, 10031, 10034));
    private static final Set<Integer> REPLY_TYPES = new HashSet<>(Arrays.asList(
            1, 2, 3, 4, 5, 9, 11, 10007, 10023, 10024, 10025, 10026, 10034));
    private static final Set<Integer> FILE_TYPES = new HashSet<>(Arrays.asList(5, 10024, 10034));

    private final View mDisplayArea;
    private final View mAnchor;
    private final Builder mBuilder;
    private List<Integer> mMenus;
    private final Consumer<Integer> mClick;
    private PopupWindow mPopupWindow;

    private ChatItemMenu(Builder builder) {
        mDisplayArea = builder.displayArea;
        mAnchor = builder.anchor;
        mClick = builder.click;
        mBuilder = builder;
    }

    /**
     * The entries as the long press finds the message: its row was bound earlier, and the revoke time limit and the
     * message's state count at the press.
     */
    private List<Integer> currentMenus() {
        List<Integer> menus = createMenus(mBuilder.message, mBuilder.hide, mBuilder.eventGroup, mBuilder.leaveOffice);
        if (mBuilder.excludeMenu != null) {
            menus.removeAll(mBuilder.excludeMenu);
        }
        return menus;
    }

    /**
     * Builds the usual menu for a message and opens it on a long press of the anchor.
     */
    public static ChatItemMenu createDefault(View displayArea, View anchor, Message message, boolean hide,
                                             boolean isEventGroup, boolean leaveOffice, Consumer<Integer> click) {
        Builder builder = new Builder()
                .displayArea(displayArea)
                .anchor(anchor)
                .message(message)
                .hide(hide)
                .leaveOffice(leaveOffice)
                .click(click);
        builder.eventGroup = isEventGroup;
        ChatItemMenu menu = builder.build();
        anchor.setOnLongClickListener(v -> {
            menu.show();
            return true;
        });
        return menu;
    }

    private static List<Integer> createMenus(Message message, boolean hide, boolean eventGroup, boolean leaveOffice) {
        List<Integer> menus = new ArrayList<>();
        int type = message.getMsgType();
        boolean own = message.getBoxType() == 0;
        boolean sent = !own || message.getState() == Contants.MSG_STATE_SUCCESS;
        boolean folder = type == 10034 && message.getFileInfo().getFileFormat() == SIMFileFormat.FOLDER.value();

        if (type == 1 || type == 10007) {
            menus.add(MENU_COPY);
        }
        if (sent && FORWARD_TYPES.contains(type)) {
            menus.add(MENU_FORWARD);
        }
        if (sent && !hide && !leaveOffice && REPLY_TYPES.contains(type) && !IMUtil.isSubscribe(message.getSessionId())) {
            menus.add(MENU_REPLY);
        }
        if (type == 2) {
            menus.add(MFSPHelper.getBoolean("speaker_opened", true) ? MENU_EARPIECE : MENU_SPEAKER);
            menus.add(MENU_ASR);
            if (message.getAsrType() == AsrType.END.getValue()) {
                menus.add(MENU_ASR_COPY);
            }
        }
        if (type == 11) {
            menus.add(MENU_ADD_EXPRESSION);
        }
        if (sent && FILE_TYPES.contains(type) && !folder) {
            menus.add(MENU_PREVIEW);
            menus.add(MENU_SAVE_CLOUD);
        }
        if (sent && !hide && (type == 1 || type == 10007)) {
            menus.add(MENU_TODO);
        }
        if (sent && !hide && !eventGroup && IMUtil.isGroup(message.getSessionId())) {
            menus.add(message.isSign() ? MENU_UNSIGN : MENU_SIGN);
        }
        if (sent) {
            menus.add(MENU_MULTI);
        }
        if (own && !hide && message.getState() == Contants.MSG_STATE_SUCCESS
                && TimeCalibrator.getIntance().getTime() - message.getCreateTime() <= REVOKE_LIMIT) {
            menus.add(MENU_REVOKE);
        }
        if (own && !hide && !leaveOffice && message.getState() == Contants.MSG_STATE_FAILED) {
            menus.add(MENU_RESEND);
        }
        menus.add(MENU_DELETE);
        return menus;
    }

    public void show() {
        mMenus = currentMenus();
        if (mMenus.isEmpty() || !mAnchor.isAttachedToWindow()) {
            return;
        }
        dismiss();
        mPopupWindow = createPopup();
        View content = mPopupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = content.getMeasuredHeight();

        int[] anchorLocation = new int[2];
        mAnchor.getLocationOnScreen(anchorLocation);
        int[] areaLocation = new int[2];
        mDisplayArea.getLocationOnScreen(areaLocation);

        // Above the anchor when there is room inside the display area, otherwise below it.
        if (anchorLocation[1] - areaLocation[1] >= popupHeight) {
            mPopupWindow.showAsDropDown(mAnchor, 0, -(mAnchor.getHeight() + popupHeight));
        } else {
            mPopupWindow.showAsDropDown(mAnchor, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private PopupWindow createPopup() {
        LayoutInflater inflater = LayoutInflater.from(mAnchor.getContext());
        ChattingMsgMenuBinding binding = ChattingMsgMenuBinding.inflate(inflater);
        binding.rvMsgMenu.setLayoutManager(new GridLayoutManager(mAnchor.getContext(),
                Math.min(SPAN_COUNT, mMenus.size())));
        binding.rvMsgMenu.setAdapter(new MenuAdapter());
        PopupWindow popupWindow = new PopupWindow(binding.getRoot(),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    private static int nameOf(int menu) {
        switch (menu) {
            case MENU_RESEND:
                return R.string.chat_menu_resend;
            case MENU_COPY:
                return R.string.chat_menu_copy;
            case MENU_FORWARD:
                return R.string.chat_menu_forward;
            case MENU_REPLY:
                return R.string.chat_menu_reply;
            case MENU_REVOKE:
                return R.string.chat_menu_revoke;
            case MENU_EARPIECE:
                return R.string.chat_menu_earpiece;
            case MENU_SPEAKER:
                return R.string.chat_menu_speaker;
            case MENU_MULTI:
                return R.string.chat_menu_multi;
            case MENU_PREVIEW:
                return R.string.chat_menu_preview;
            case MENU_SIGN:
                return R.string.chat_menu_sign;
            case MENU_UNSIGN:
                return R.string.chat_menu_unsign;
            case MENU_TODO:
                return R.string.chat_menu_todo;
            case MENU_ADD_EXPRESSION:
                return R.string.chat_menu_add_expression;
            case MENU_ASR:
                return R.string.chat_menu_asr;
            case MENU_ASR_COPY:
                return R.string.chat_menu_asr_copy;
            case MENU_SAVE_CLOUD:
                return R.string.chat_menu_save_cloud;
            default:
                return R.string.chat_menu_delete;
        }
    }

    private static int iconOf(int menu) {
        switch (menu) {
            case MENU_RESEND:
                return R.drawable.chat_menu_resend;
            case MENU_COPY:
            case MENU_ASR_COPY:
                return R.drawable.chat_menu_copy;
            case MENU_FORWARD:
                return R.drawable.chat_menu_forward;
            case MENU_REPLY:
                return R.drawable.chat_menu_reply;
            case MENU_REVOKE:
                return R.drawable.chat_menu_revoke;
            case MENU_EARPIECE:
                return R.drawable.chat_menu_earpiece;
            case MENU_SPEAKER:
                return R.drawable.chat_menu_speaker;
            case MENU_MULTI:
                return R.drawable.chat_menu_multi;
            case MENU_PREVIEW:
                return R.drawable.chat_menu_preview;
            case MENU_SIGN:
            case MENU_UNSIGN:
                return R.drawable.chat_menu_sign;
            case MENU_TODO:
                return R.drawable.chat_menu_todo;
            case MENU_ADD_EXPRESSION:
                return R.drawable.chat_menu_add_expression;
            case MENU_ASR:
                return R.drawable.chat_menu_asr;
            case MENU_SAVE_CLOUD:
                return R.drawable.chat_menu_save_cloud;
            default:
                return R.drawable.chat_menu_delete;
        }
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuHolder(ItemMsgMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            int menu = mMenus.get(position);
            holder.binding.menuIcon.setImageResource(iconOf(menu));
            holder.binding.menuName.setText(nameOf(menu));
            holder.binding.menuContent.setOnClickListener(v -> {
                dismiss();
                if (mClick != null) {
                    mClick.accept(menu);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMenus.size();
        }
    }

    private static class MenuHolder extends RecyclerView.ViewHolder {
        final ItemMsgMenuBinding binding;

        MenuHolder(ItemMsgMenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static class Builder {
        private View displayArea;
        private View anchor;
        private Message message;
        private boolean hide;
        private boolean eventGroup;
        private boolean leaveOffice;
        private Consumer<Integer> click;
        private List<Integer> excludeMenu;

        public Builder displayArea(View displayArea) {
            this.displayArea = displayArea;
            return this;
        }

        public Builder anchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder message(Message message) {
            this.message = message;
            return this;
        }

        public Builder hide(boolean hide) {
            this.hide = hide;
            return this;
        }

        public Builder leaveOffice(boolean leaveOffice) {
            this.leaveOffice = leaveOffice;
            return this;
        }

        public Builder click(Consumer<Integer> click) {
            this.click = click;
            return this;
        }

        public Builder excludeMenu(List<Integer> excludeMenu) {
            this.excludeMenu = excludeMenu;
            return this;
        }

        public ChatItemMenu build() {
            return new ChatItemMenu(this);
        }
    }
}
