/*
 * Sender-side layer that inflates part_chat_sender and puts the inner source view into its
 * senderContent frame on each bind. The avatar comes from getSelfInfo, the current user's own
 * profile, so it never depends on message.sender.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.wrapper

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jallaza.im.data.persistence.Message
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.chat.view.base.SourceView
import com.peldetor.fmeeting.app.meeting.chat.view.base.ViewWrapper

/**
 * 包装者模式包装消息
 * 显示自己的头像和消息内容
 */
class SenderViewWrapper constructor(private val sourceView: SourceView) : ViewWrapper(sourceView) {


    override fun onCreateView(): View {
        return LayoutInflater.from(mContext)
            .inflate(R.layout.part_chat_sender, rootParent, false)
    }

    override fun bindMessage(message: Message) {
        super.bindMessage(message)
        // Emptying the frame first detaches the inner view from the previous bind, since a view
        // that still has a parent cannot be added again.
        mView.findViewById<FrameLayout>(R.id.senderContent)
            .removeAllViews()
        mView.findViewById<FrameLayout>(R.id.senderContent)
            .addView(sourceView.mView)
        setAvatar()
    }


    private fun setAvatar() {
        // Merged messages keep the avatar slot INVISIBLE rather than GONE, so it still takes up
        // width. Non-merged rows reset it to VISIBLE because recycled holders keep their last
        // state.
        if (!message.isMergeDisplay) {
            mView.findViewById<ImageView>(R.id.senderAvatar).visibility = View.VISIBLE
            // CircleCrop makes the self avatar round, matching the receiver side.
            Glide.with(mContext)
                .load(getSelfInfo().avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(mView.findViewById<ImageView>(R.id.senderAvatar))
        } else {
            mView.findViewById<ImageView>(R.id.senderAvatar).visibility = View.INVISIBLE
        }
    }


}
