package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.viewholder.ChattingItemView;

/**
 * Base of the row wrappers: it owns the content view in {@link #mChildMessageView} and draws the
 * parts shared by every row (multi-select state, sign, reply count).
 */
public abstract class BaseChatItemViewWrapper extends ChattingItemView {

    public BaseChatItemViewWrapper(ChattingItemView childView) {
        mChildMessageView = childView;
        mMessagesAdapter = childView.getAdapter();
    }

    public BaseChatItemViewWrapper(ChattingItemView childView, ViewGroup parent) {
        this(childView);
        attachParent(parent, null);
    }

    /**
     * 多选时显示选中底色的控件
     */
    public abstract View getMultiSelectShadeView();

    @Override
    public void bindTo(Message message) {
        mMessageData = message;
        mChildMessageView.bindTo(message);
    }

    protected void showMultiSchema(CheckBox multiState) {
        if (isMultiSchema()) {
            boolean selected = mMessagesAdapter.isMultiSelected(mMessageData);
            multiState.setVisibility(View.VISIBLE);
            multiState.setChecked(selected);
            multiState.setOnClickListener(v -> selectedMulti(multiState));
            showMultiShade(selected);
        } else {
            multiState.setVisibility(View.GONE);
            multiState.setOnClickListener(null);
            showMultiShade(false);
        }
    }

    protected void selectedMulti(CheckBox multiState) {
        boolean selected = !mMessagesAdapter.isMultiSelected(mMessageData);
        mMessagesAdapter.selectInMulti(mMessageData, selected);
        multiState.setChecked(selected);
        showMultiShade(selected);
    }

    private void showMultiShade(boolean selected) {
        View shade = getMultiSelectShadeView();
        shade.setBackgroundColor(selected
                ? ContextCompat.getColor(shade.getContext(), R.color.translucent_background) : Color.TRANSPARENT);
    }

    protected void showSign(LinearLayout signRoot, TextView signUser) {
        if (mMessageData.isSign()) {
            signRoot.setVisibility(View.VISIBLE);
            signUser.setText(mMessageData.getSignUser());
        } else {
            signRoot.setVisibility(View.GONE);
        }
    }

    protected void showSignBg(View container) {
        if (mMessageData.isSign()) {
            container.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.chatting_sign_bg));
        } else {
            container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    protected void showReplyCnt(LinearLayout replyRoot, TextView replyCnt) {
        int count = mMessageData.getReplyCount();
        if (count <= 0) {
            replyRoot.setVisibility(View.GONE);
            return;
        }
        replyRoot.setVisibility(View.VISIBLE);
        replyCnt.setText(String.format(replyCnt.getContext().getString(R.string.chat_reply_count), count));
        String messageId = mMessageData.getMessageId();
        replyRoot.setOnClickListener(v -> {
            if (!isMultiSchema()) {
                toReplyDetail(messageId);
            }
        });
    }
}
