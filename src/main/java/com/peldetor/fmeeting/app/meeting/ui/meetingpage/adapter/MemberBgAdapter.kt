package com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.fmeeting.R

/**
 * The empty member cells drawn under a page's members, one per item.
 */
class MemberBgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_member_bg) {

    override fun convert(helper: BaseViewHolder, item: String) {
    }
}
