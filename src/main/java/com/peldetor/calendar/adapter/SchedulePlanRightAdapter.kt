/*
 * Draws each person's schedule as one wide table row covering 24 hour columns. It also passes the
 * range chosen through setChooseTime to every row. Call setChooseTime before the rows bind, or
 * refresh the adapter afterwards, for the range to appear.
 */
package com.peldetor.calendar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.utils.ScreenUtils
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.SchedulePlanModel
import com.peldetor.calendar.widght.ScheduleTableItemView

class SchedulePlanRightAdapter : BaseQuickAdapter<SchedulePlanModel, BaseViewHolder>(R.layout.item_schedule_plan_right) {
    private var viewWidth = 0
    /**
     * A single instance is shared by every row and mutated in place by setChooseTime. Rows reflect
     * a new range only when they are rebound.
     */
    private var chooseTimeModel = ScheduleContentBean()

    fun setChooseTime(startTime: Long, endTime: Long) {
        chooseTimeModel.startDateLong = startTime
        chooseTimeModel.endDateLong = endTime
    }

    override fun convert(helper: BaseViewHolder, item: SchedulePlanModel) {
        // The width is computed once, on first bind, and then reused. At density 3, 65dp is 195px,
        // so 195 × 24 = 4680px.
        if (viewWidth == 0) {
            // 24 hour columns, 65dp each
            viewWidth = ScreenUtils.dp2px(mContext, 65f) * 24
        }
        val customTableLayout = helper.getView<ScheduleTableItemView>(R.id.custom_table_view)
        customTableLayout.layoutParams.width = viewWidth
        // Only the view in position 0 is told it is first.
        val isFirstItem = helper.adapterPosition == 0
        customTableLayout.setUseTimeList(isFirstItem, item.scheduleList, chooseTimeModel)
    }
}
