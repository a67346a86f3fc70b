package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.CombineUtil;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.bean.CombineInfo;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.seriesmsg.SeriesMessageActivity;

import java.util.ArrayList;

/**
 * Merge-forwarded chat record: title and summary; a tap lists the forwarded messages.
 */
public class ChatCombineItemView extends BaseChatItemView {

    TextView forwardTitle;
    TextView forwardContent;
    LinearLayout mContent;

    public ChatCombineItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        forwardTitle = mView.findViewById(R.id.chat_forward_title);
        forwardContent = mView.findViewById(R.id.chat_forward_content);
        mContent = mView.findViewById(R.id.chatting_content);
    }

    @Override
    void showContent() {
        reInitContentWidth(mContent);
        mContent.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0
                ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        CombineInfo combineInfo = mMessageData.getCombineInfo();
        forwardTitle.setText(CombineUtil.getTitle(combineInfo));
        forwardContent.setText(combineInfo.getCombineContent());
        mContent.setOnClickListener(v -> SeriesMessageActivity.startMergeForward((Activity) mView.getContext(),
                new ArrayList<>(combineInfo.getCombineIds()), mMessageData.getMessageId(), combineInfo.getDmSource(),
                IMUtil.getSessionType(mMessageData.getSessionId()).getValue(), CombineUtil.getTitle(combineInfo)));
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_combine;
    }

    @Override
    View getChatMenuAnchor() {
        return mContent;
    }
}
