/*
 * Decorates another SourceView and forwards each bound message to both itself and the wrapped
 * view.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.base

import com.jallaza.im.data.persistence.Message

abstract class ViewWrapper(private val sourceView: SourceView): SourceView(sourceView.rootParent) {
    override fun bindMessage(message: Message) {
        super.bindMessage(message)
        sourceView.bindMessage(message)
    }
}
