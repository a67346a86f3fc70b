/*
 * Wraps one header row of the chat message list as a RecyclerView view holder; only the item view
 * goes to the base class, and the adapter argument is not kept.
 */
package com.jallaza.im.ui.chatting.adapter.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;

public class HeaderItemHolder extends RecyclerView.ViewHolder {

    public HeaderItemHolder(MessagesAdapter adapter, View itemView) {
        super(itemView);
    }

    public void bindTo(Message lastMessage) {

    }

    public void clear() {
    }
}
