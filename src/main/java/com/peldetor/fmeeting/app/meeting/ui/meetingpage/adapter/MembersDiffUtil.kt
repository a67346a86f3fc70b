/*
 * Tells the list diff which member rows are the same person and whether a row must be redrawn, for
 * the page grids' setNewDiffData reloads.
 */
package com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember

class MembersDiffUtil(newList: MutableList<AnyRtcMember>) : BaseQuickDiffCallback<AnyRtcMember>(newList){
    override fun areItemsTheSame(oldItem: AnyRtcMember, newItem: AnyRtcMember): Boolean = oldItem.userId == newItem.userId
    override fun areContentsTheSame(oldItem: AnyRtcMember, newItem: AnyRtcMember): Boolean {
        // Only the hands-up, video and audio flags count, so a change to any other field leaves
        // the row as it is.
        return (oldItem.isHandsUp == newItem.isHandsUp) && (oldItem.isVideoOpen == newItem.isVideoOpen) && (oldItem.isAudioOpen == newItem.isAudioOpen)
    }
}
