/*
 * Builds the header row of time labels for the plan table. Each cell is 65dp wide, the same column
 * width that SchedulePlanRightAdapter multiplies by 24.
 */
package com.peldetor.calendar.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.utils.ScreenUtils
import com.peldetor.calendar.R
import com.peldetor.calendar.widght.TableTimeTextView

class SchedulePlanRightHeaderAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_schedule_plan_header) {
    private var viewWidth = 0
    override fun convert(helper: BaseViewHolder, item: String) {
        if (viewWidth == 0) {
            // The pixel width is converted once, on first bind, and reused for every cell.
            viewWidth = ScreenUtils.dp2px(mContext, 65f)
        }
        val tvTime = helper.getView<TableTimeTextView>(R.id.tv_header)
        tvTime.setText(item)
        tvTime.layoutParams.width = viewWidth
        // Only position 0 is flagged as the first cell.
        tvTime.setFirstItem(helper.adapterPosition == 0)
    }
}
