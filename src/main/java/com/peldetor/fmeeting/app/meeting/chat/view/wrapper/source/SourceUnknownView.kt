/*
 * Stands in for message types with no dedicated view, using the text bubble layout to show a fixed
 * unknown-conversation string. The bubble's background still follows whether the message is sent
 * or received.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.wrapper.source

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.jallaza.im.data.persistence.Message
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.chat.view.base.SourceView
import com.peldetor.fmeeting.utils.isReceiver
import com.peldetor.fmeeting.utils.isSender

class SourceUnknownView(rootParent: ViewGroup) : SourceView(rootParent) {
    override fun onCreateView(): View {
        // No long-click listener is set, so no copy popup is available here.
        return View.inflate(mContext, R.layout.source_text, null)
    }

    override fun bindMessage(message: Message) {
        super.bindMessage(message)
        mView.findViewById<TextView>(R.id.sourceContent).setMaxSize()
        setBg()
        setContent()
    }


    private fun setBg() {
        if (message.isSender()) {
            mView.findViewById<TextView>(R.id.sourceContent).background =
                mContext.resources.getDrawable(R.drawable.im_send_bg)
        } else if (message.isReceiver()) {
            mView.findViewById<TextView>(R.id.sourceContent).background =
                mContext.resources.getDrawable(R.drawable.im_from_bg)

        }

    }

    private fun setContent() {
        // The message body is ignored, and every message bound here shows the same resource
        // string.
        mView.findViewById<TextView>(R.id.sourceContent).text = mContext.getString(R.string.conversation_unknown)
    }

}
