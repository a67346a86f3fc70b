/*
 * Adapts ScheduleWholeAdapter for the fragment view. It hides the month header and bottom divider
 * on every row and shows the left time group only on the first row. When an item's state changes,
 * it re-sorts the whole list.
 */
package com.peldetor.calendar.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleWholeBean
import com.peldetor.calendar.fragment.ScheduleFragment

/*
 *
 * The type Schedule adapter.
 */
class ScheduleAdapter(data: MutableList<ScheduleWholeBean>) : ScheduleWholeAdapter(data) {
    var mFragment: ScheduleFragment? = null

    fun bindView(view: ScheduleFragment) {
        this.mFragment = view
    }

    override fun bindTopAndBottomView(helper: BaseViewHolder, item: ScheduleWholeBean) {
        helper.setGone(R.id.tv_schedule_month, false)
                .setGone(R.id.view_schedule_bottom, false)
                .setGone(R.id.group_time_left, helper.adapterPosition == 0)
    }

    override fun refreshListByState(helper: BaseViewHolder, item: ScheduleWholeBean) {
        // The list is sorted by the beans' natural order, and then every row is redrawn instead of
        // moving just the one item.
        data.sort()
        notifyDataSetChanged()
    }
}
