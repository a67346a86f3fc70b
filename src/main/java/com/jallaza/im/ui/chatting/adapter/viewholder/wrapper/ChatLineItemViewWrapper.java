package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.viewholder.ChattingItemView;
import com.briroza.platform.common.utils.TimeUtil;

/**
 * Outermost row of every chat item: the time line and the unread line above the wrapped view.
 */
public class ChatLineItemViewWrapper extends BaseChatItemViewWrapper {

    TextView mTimeLine;
    FrameLayout mContentWrapper;
    LinearLayout mWrapperRoot;
    LinearLayout mUnReadLine;

    public ChatLineItemViewWrapper(ChattingItemView childView, ViewGroup parent) {
        super(childView, parent);
    }

    @Override
    public View attachParent(ViewGroup parent, ChattingItemView parentView) {
        mParentMessageView = parentView;
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatting_item_wrapper_line, parent, false);
        mTimeLine = mView.findViewById(R.id.chatting_time_line);
        mContentWrapper = mView.findViewById(R.id.content);
        mWrapperRoot = mView.findViewById(R.id.chat_wrapper_root);
        mUnReadLine = mView.findViewById(R.id.chatting_new_message);
        mContentWrapper.addView(mChildMessageView.attachParent(mContentWrapper, this));
        return mView;
    }

    @Override
    public void bindTo(Message message) {
        super.bindTo(message);
        if (message.isShowTime()) {
            mTimeLine.setVisibility(View.VISIBLE);
            mTimeLine.setText(TimeUtil.formatChattingTime(mView.getContext(), message.getCreateTime()));
        } else {
            mTimeLine.setVisibility(View.GONE);
        }
        mUnReadLine.setVisibility(message.isShowUnReadLine() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getMultiSelectShadeView() {
        return mWrapperRoot;
    }
}
