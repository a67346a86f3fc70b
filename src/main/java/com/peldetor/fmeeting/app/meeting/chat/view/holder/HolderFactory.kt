/*
 * Builds the layered chat row for a RecyclerView view type. It unpacks a box type and a message
 * type from the int, picks SourceTextView or SourceUnknownView as the innermost view, and wraps it
 * so each wrapper's layout hosts the next inner view. Box type 0 gets sender wrappers and any
 * other value gets receiver wrappers. Only message types 1 and 10010 also get the state and
 * time-line layers.
 */
package com.peldetor.fmeeting.app.meeting.chat.view.holder

import android.view.ViewGroup
import com.briroza.platform.framework.utils.XLog
import com.peldetor.fmeeting.app.meeting.chat.view.wrapper.ReceiverStateWrapper
import com.peldetor.fmeeting.app.meeting.chat.view.wrapper.ReceiverViewWrapper
import com.peldetor.fmeeting.app.meeting.chat.view.wrapper.SenderStateWrapper
import com.peldetor.fmeeting.app.meeting.chat.view.wrapper.SenderViewWrapper
import com.peldetor.fmeeting.app.meeting.chat.view.wrapper.TimeLineWrapper
import com.peldetor.fmeeting.app.meeting.chat.view.wrapper.source.SourceTextView
import com.peldetor.fmeeting.app.meeting.chat.view.wrapper.source.SourceUnknownView

object HolderFactory {
    private const val TAG = "==>HolderFactory"

    fun createViewHolder(viewType: Int, rootParent: ViewGroup): ChatHolder {
        // Bits 28–30 carry the box type. For example, viewType (1 shl 28) or 1 gives boxType 1 and
        // msgType 1, which is a receiver text row.
        val boxType = viewType shr 28 and 0x7
        // The low 14 bits carry the message type, so any value up to 16383, including 10010,
        // passes through the mask unchanged.
        val msgType = viewType and 0x03FFF
        XLog.e(TAG, "boxType:$boxType,msgType:$msgType")
        if (msgType == 1 || msgType == 10010) {
            return if (boxType == 0) {
                ChatHolder(TimeLineWrapper(SenderStateWrapper((SenderViewWrapper(SourceTextView(rootParent))))))
            } else {
                ChatHolder(TimeLineWrapper(ReceiverStateWrapper(ReceiverViewWrapper(SourceTextView(rootParent)))))
            }
        } else {
            //未知消息
            return if (boxType == 0) {
                ChatHolder(SenderViewWrapper(SourceUnknownView(rootParent)))
            } else {
                ChatHolder(ReceiverViewWrapper(SourceUnknownView(rootParent)))
            }
        }
    }
}
