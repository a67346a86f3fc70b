/*
 * Receiver-side layer that inflates part_chat_receiver_state and, on each bind, places the wrapped
 * source view inside its container frame.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.wrapper

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.jallaza.im.data.persistence.Message
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.chat.view.base.SourceView
import com.peldetor.fmeeting.app.meeting.chat.view.base.ViewWrapper

class ReceiverStateWrapper constructor(val sourceView: SourceView) : ViewWrapper(sourceView) {


    override fun onCreateView(): View {
        return LayoutInflater.from(mContext)
            .inflate(R.layout.part_chat_receiver_state, rootParent, false)
    }

    override fun bindMessage(message: Message) {
        super.bindMessage(message)
        // Emptying the frame first detaches the inner view from the previous bind, so rebinding a
        // recycled row does not add a view that still has a parent, which Android rejects.
        mView.findViewById<FrameLayout>(R.id.container).removeAllViews()
        mView.findViewById<FrameLayout>(R.id.container).addView(sourceView.mView)
        checkFail()
    }

    private fun checkFail() {
        message.state
    }
}
