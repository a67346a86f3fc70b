/*
 * RecyclerView holder whose item view is the given SourceView's mView; binding hands each message
 * straight to that SourceView.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.holder

import androidx.recyclerview.widget.RecyclerView
import com.jallaza.im.data.persistence.Message
import com.peldetor.fmeeting.app.meeting.chat.view.base.SourceView

class ChatHolder constructor(private val sourceView: SourceView) :
    RecyclerView.ViewHolder(sourceView.mView) {

    fun bindMessage(message: Message) {
        sourceView.bindMessage(message)
    }
}
