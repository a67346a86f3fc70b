package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;

/**
 * Centered notice that the two users have become friends.
 */
public class ChatAddFriendItemView extends BaseChatItemView {

    TextView mContent;

    public ChatAddFriendItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mContent = mView.findViewById(R.id.chatting_add_friend_content);
    }

    @Override
    void showContent() {
        mContent.setText(mMessageData.getBody());
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_add_friend;
    }

    @Override
    View getChatMenuAnchor() {
        return null;
    }
}
