/*
 * Receiver-side layer that inflates part_chat_receiver, puts the inner source view into its
 * receiverContent frame, and fills in the sender's name and avatar. Both lookups call findUser
 * with the id that UserTypeUtil.toUserId derives from message.sender, and the results arrive
 * through callbacks.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.wrapper

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.jallaza.base.UserTypeUtil
import com.jallaza.im.data.persistence.Message
import com.briroza.platform.common.utils.PetNameUtils
import com.peldetor.fmeeting.R
import com.peldetor.fmeeting.app.meeting.chat.view.base.SourceView
import com.peldetor.fmeeting.app.meeting.chat.view.base.ViewWrapper

class ReceiverViewWrapper constructor(val sourceView: SourceView) : ViewWrapper(sourceView) {


    override fun onCreateView(): View {
        return LayoutInflater.from(mContext)
            .inflate(R.layout.part_chat_receiver, rootParent, false)
    }

    override fun bindMessage(message: Message) {
        super.bindMessage(message)
        // The frame is cleared before the add because the inner view is reused across binds and
        // can have only one parent.
        mView.findViewById<FrameLayout>(R.id.receiverContent).removeAllViews()
        mView.findViewById<FrameLayout>(R.id.receiverContent).addView(sourceView.mView)
        setName()
        setAvatar()
    }


    private fun setName() {
        // On success, the label shows PetNameUtils' choice between petName and displayName, and
        // the same text is stored on message.senderName. On error, the label gets a fixed
        // placeholder text instead.
        findUser(UserTypeUtil.toUserId(message.sender), holdUser = {
            mView.findViewById<TextView>(R.id.receiverName).text =
                PetNameUtils.showName(it.petName, it.displayName)
            message.senderName = PetNameUtils.showName(it.petName, it.displayName)
        }, onError = {
            mView.findViewById<TextView>(R.id.receiverName).text = "未知"

        })
    }

    private fun setAvatar() {
        // Both views are set to VISIBLE again on this branch because a recycled row may still
        // carry the hidden state from a merged message.
        if (!message.isMergeDisplay) {
            mView.findViewById<ImageView>(R.id.receiverAvatar).visibility = View.VISIBLE
            mView.findViewById<TextView>(R.id.receiverName).visibility = View.VISIBLE
            findUser(
                UserTypeUtil.toUserId(message.sender), {
                    // CircleCrop crops the loaded avatar into a circle.
                    Glide.with(mContext)
                        .load(it.avatar)
                        .apply(RequestOptions.bitmapTransform(CircleCrop()))
                        .into(mView.findViewById<ImageView>(R.id.receiverAvatar))
                })
        } else {
            // The avatar becomes INVISIBLE and keeps its space, so merged bubbles stay aligned
            // under the first one. The name becomes GONE and takes no space at all.
            mView.findViewById<ImageView>(R.id.receiverAvatar).visibility = View.INVISIBLE
            mView.findViewById<TextView>(R.id.receiverName).visibility = View.GONE
        }
    }


}
