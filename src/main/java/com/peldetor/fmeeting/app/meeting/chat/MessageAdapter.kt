/*
 * Backs a RecyclerView of chat messages held in a mutable list, supporting bulk and single inserts
 * and replacing a message whose messageId is already present. View types and holders are chosen
 * per message. When a row binds, the message is compared with its predecessor to set its timestamp
 * and merge flags on the message object itself.
 */
package com.peldetor.fmeeting.app.meeting.chat

import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jallaza.im.ui.chatting.adapter.ChattingItemViewUtil
import com.peldetor.fmeeting.app.meeting.chat.view.holder.ChatHolder
import com.peldetor.fmeeting.app.meeting.chat.view.holder.HolderFactory

class MessageAdapter : RecyclerView.Adapter<ChatHolder>() {
    companion object {
        const val UPDATE_STATE = "update_state"
    }

    /**
     * Assigning a new list refreshes every row; changing the list directly needs a manual notify.
     */
    var data = ArrayList<com.jallaza.im.data.persistence.Message>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun insertData(
        messages: List<com.jallaza.im.data.persistence.Message>,
        isHead: Boolean = false
    ) {
        if (isHead) data.addAll(0, messages) else
            data.addAll(messages)

        notifyDataSetChanged()
    }

    /**
     * Returns true when the message was added, or false when an entry with the same messageId was
     * replaced in place. A null index appends.
     */
    fun insertData(
        messages: com.jallaza.im.data.persistence.Message,
        index: Int? = null
    ): Boolean {
        val pair = containerMessage(messages)
        if (pair != null) {
            updateMessage(pair)
        } else {
            if (index != null) {
                data.add(index, messages)
                notifyItemInserted(index)
            } else {
                data.add(messages)
                // itemCount already includes the new message, so this is its position.
                notifyItemInserted(itemCount - 1)
            }

        }

        return (pair == null)
    }

    private fun updateMessage(pair: Pair<Int, com.jallaza.im.data.persistence.Message>) {
        data[pair.first] = pair.second
        notifyItemChanged(pair.first)
    }

    /**
     * Scans the whole list, so with duplicate ids the last match wins: matches at 2 and 5 give 5.
     */
    private fun containerMessage(msg: com.jallaza.im.data.persistence.Message): Pair<Int, com.jallaza.im.data.persistence.Message>? {
        var pair: Pair<Int, com.jallaza.im.data.persistence.Message>? = null
        data.forEachIndexed { index, it ->
            if (msg.messageId == it.messageId) {
                pair = Pair(index, msg)
            }
        }
        return pair
    }

    override fun getItemViewType(position: Int): Int {
        return ChattingItemViewUtil.getItemViewType(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHolder {
        // Throws if the factory returns null for a view type.
        return HolderFactory.createViewHolder(viewType, parent)!!
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ChatHolder, position: Int) {
        checkTimeLineAndMerge(position)
        holder.bindMessage(data[position])
    }

    private fun checkTimeLineAndMerge(position: Int) {
        val message = data[position]
        if (position > 0) {
            val lastMessage = data[position - 1]
            // A gap over 300000 ms (five minutes) shows the time and skips the merge check, e.g. a
            // message six minutes later.
            if (message.createTime - lastMessage.createTime > 300000L) {
                message.isShowTime = true
            } else {
                // Merges when both boxType values are 0 or the senders are equal and non-empty,
                // unless either message type is excluded. A flag already true is never cleared.
                if ((lastMessage.boxType == 0 && message.boxType == 0
                            || !(TextUtils.isEmpty(message.sender) || message.sender != lastMessage.sender)) && lastMessage.msgType != 10009 && (lastMessage.msgType != 1012 && lastMessage.msgType != 16383) && lastMessage.msgType != 10015 && lastMessage.msgType != 10029 && lastMessage.msgType != 10030 && lastMessage.msgType != 10031 && message.msgType != 16383
                ) {
                    message.isMergeDisplay = true
                }
                message.isShowTime = false
            }
        } else {
            // The first row always shows its time.
            message.isShowTime = true
        }
    }


}
