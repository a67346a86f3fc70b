/*
 * Sender-side status layer that inflates part_chat_send_state and hosts the inner view in its
 * container. On each bind it sets a progress bar and a send-fail icon from message.state. Tapping
 * the fail icon asks IMMeetingCache to mark the message with state 1 (sending) again, using the
 * messageId of the message bound last.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.wrapper

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.jallaza.im.data.cache.IMMeetingCache
import com.jallaza.im.data.persistence.Message
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.chat.view.base.SourceView
import com.peldetor.fmeeting.app.meeting.chat.view.base.ViewWrapper

class SenderStateWrapper constructor(val sourceView: SourceView) : ViewWrapper(sourceView),
    View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.state_sendFail -> {
                // The id comes from the message bound most recently, because a recycled row
                // handles clicks for whichever message it shows now.
                val msgId = message.messageId
                //重置消息状态为发送中
                IMMeetingCache.updateMessageState(msgId, 1)
                Log.e("==>msgId2", message.messageId)
            }
        }
    }


    override fun onCreateView(): View {
        return LayoutInflater.from(mContext)
            .inflate(R.layout.part_chat_send_state, rootParent, false)
    }

    override fun bindMessage(message: Message) {
        super.bindMessage(message)
        mView.findViewById<FrameLayout>(R.id.container).removeAllViews()
        // The container is cleared first so the reused inner view is never added while it still
        // has a parent.
        mView.findViewById<FrameLayout>(R.id.container).addView(sourceView.mView)
        checkFail()
        setClickListener()
    }

    /**
     * The listener is registered again on every bind; setOnClickListener replaces any earlier
     * listener on the icon.
     */
    private fun setClickListener() {
        mView.findViewById<ImageView>(R.id.state_sendFail).setOnClickListener(this)
    }

    private fun checkFail() {
        val progressBar = mView.findViewById<ProgressBar>(R.id.state_uploading)
        val imageView = mView.findViewById<ImageView>(R.id.state_sendFail)
        // For msgType 4 the bar starts hidden, but the state branch below can still set it again.
        // For example, state 1 makes it VISIBLE.
        if (message.msgType == 4) {
            progressBar.visibility = View.GONE
        }
        // State 1 shows only the progress bar, state 2 hides both views, and state 3 shows only
        // the fail icon. Any other value leaves both visibilities as a recycled row had them,
        // apart from the msgType 4 step above.
        when (message.state) {
            1 -> {
                progressBar.visibility = View.VISIBLE
                imageView.visibility = View.GONE
            }
            2 -> {
                progressBar.visibility = View.GONE
                imageView.visibility = View.GONE
            }
            3 -> {
                progressBar.visibility = View.GONE
                imageView.visibility = View.VISIBLE
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (message.state == 3) {
                            //点击重试，将消息状态改为发送中
                            message.state = 1
                        }
                    }
                })
            }
        }
    }
}
