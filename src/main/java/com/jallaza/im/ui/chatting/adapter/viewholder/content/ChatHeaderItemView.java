/*
 * A header row for the message list that attaches to the parent given at construction and inflates
 * the header layout. initView and showContent do nothing, and getChatMenuAnchor returns null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.view.ViewGroup;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;

public class ChatHeaderItemView extends BaseChatItemView {

    public ChatHeaderItemView(MessagesAdapter messagesAdapter, ViewGroup parent) {
        super(messagesAdapter);
        attachParent(parent, null);
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_header;
    }

    @Override
    View getChatMenuAnchor() {
        return null;
    }

    @Override
    void initView() {

    }

    @Override
    void showContent() {

    }
}
