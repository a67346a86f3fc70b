package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;

/**
 * A message of a type this version cannot show. The message is fetched again once per chat,
 * in case the server has a form of it that can be shown.
 */
public class ChatUnknownItemView extends BaseChatItemView {

    TextView mContent;

    public ChatUnknownItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mContent = mView.findViewById(R.id.chatting_content);
    }

    @Override
    void showContent() {
        mContent.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0
                ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        mContent.setText(R.string.chat_unknown_type);
        if (mMessagesAdapter.getRefereshedUnknownMsg().add(mMessageData.getMessageId())) {
            mMessagesAdapter.getChattingPresenter().refereshUnknowMessage(mMessageData.getMessageId(), mMessageData.getSessionId());
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_text_from;
    }

    @Override
    View getChatMenuAnchor() {
        return mContent;
    }
}
