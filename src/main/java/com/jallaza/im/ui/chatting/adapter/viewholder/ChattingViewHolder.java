/*
 * Adapts a ChattingItemView to RecyclerView: the holder keeps the node that created it and
 * forwards binding and visibility calls to it, so the node's bindTo, onVisible and onDisVisible
 * run whenever the adapter acts on this holder.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.data.persistence.Message;

/**
 * 包装 ChattingItemView 的 ViewHolder，操作都转交给对应的 ChattingItemView
 */
public class ChattingViewHolder extends RecyclerView.ViewHolder {

    private ChattingItemView mMessageView;

    public ChattingViewHolder(View itemView, ChattingItemView message) {
        super(itemView);
        this.mMessageView = message;
    }

    /**
     * 刷新ViewHolder对应视图 的 对外声明
     */
    public void doBindToView(Message message) {
        mMessageView.bindTo(message);
    }


    public void onVisible() {
        mMessageView.onVisible();
    }

    public void onDisVisible() {
        mMessageView.onDisVisible();
    }

    public ChattingItemView getChattingView() {
        return mMessageView;
    }
}
