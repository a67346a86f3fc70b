/*
 * Places a chat message's source view inside a time-line layout that can show a timestamp above
 * it. Each bindMessage call moves the wrapped SourceView's view into the time container and then
 * sets the time label and top margin from the message's isShowTime flag.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.wrapper

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.jallaza.im.data.persistence.Message
import com.briroza.platform.common.utils.TimeUtil
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.chat.view.base.SourceView
import com.peldetor.fmeeting.app.meeting.chat.view.base.ViewWrapper
import com.peldetor.fmeeting.utils.getActivity
import com.peldetor.fmeeting.utils.getDisplay

class TimeLineWrapper(private val sourceView: SourceView) : ViewWrapper(sourceView) {
    override fun onCreateView(): View {
        // Passing rootParent with attachToRoot false gives mView layout params from that parent
        // without attaching it, and setTime later casts those params to MarginLayoutParams.
        return LayoutInflater.from(mContext).inflate(R.layout.part_chat_time_line, rootParent, false)
    }

    override fun bindMessage(message: Message) {
        super.bindMessage(message)
        // Clearing first detaches the source view from an earlier bind, so addView neither stacks
        // duplicates nor fails because the child already has a parent.
        mView.findViewById<FrameLayout>(R.id.time_container).removeAllViews()
        mView.findViewById<FrameLayout>(R.id.time_container).addView(sourceView.mView)
        setTime()
    }

    private fun setTime() {
        // Both branches rewrite visibility and the top margin so nothing from a previous bind
        // carries over. For example, 12dp becomes 24px at density 2.0.
        if (message.isShowTime) {
            mView.findViewById<TextView>(R.id.time_time).apply {
                visibility = View.VISIBLE
                text = TimeUtil.formatChattingTime(mContext, message.createTime)
            }
            (mView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f, mContext.resources.displayMetrics
                ).toInt(),
                0,
                0
            )
        } else {
            mView.findViewById<TextView>(R.id.time_time).visibility = View.GONE
            (mView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                0,
                0,
                0,
                0
            )
        }
    }
}
