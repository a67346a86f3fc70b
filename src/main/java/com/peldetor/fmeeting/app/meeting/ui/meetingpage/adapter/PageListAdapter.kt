package com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.fmeeting.app.meeting.any.AnyRtcMember
import com.peldetor.fmeeting.app.meeting.any.MemberManager

/**
 * Swaps in the members of the given page through a diff, so rows with unchanged flags are not
 * rebound.
 */
fun BaseQuickAdapter<AnyRtcMember, BaseViewHolder>.setNewDataByPage(page: Int) {
    val members = MemberManager.getMembersByPage(page)
    setNewDiffData(MembersDiffUtil(members))
}
