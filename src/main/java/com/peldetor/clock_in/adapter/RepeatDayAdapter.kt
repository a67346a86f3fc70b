/*
 * Draws one weekday per row and shows the right-hand check image only when that day is chosen.
 * INVISIBLE still keeps the image's space.
 */
package com.peldetor.clock_in.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.clock_in.R
import com.peldetor.clock_in.viewModel.WeekdayUtils

class RepeatDayAdapter(data: MutableList<WeekdayUtils.RepeatDatBean> = mutableListOf()) :
    BaseQuickAdapter<WeekdayUtils.RepeatDatBean, BaseViewHolder>(R.layout.repeat_weekday_item, data) {
    override fun convert(helper: BaseViewHolder, item: WeekdayUtils.RepeatDatBean?) {
        // item is asserted non-null, and whatever getAllStringId returns is shown through
        // toString.
        helper.setText(R.id.tv_day, item!!.weekDay.getAllStringId().toString())

        helper.getView<ImageView>(R.id.iv_right).visibility = if (item.isChoose) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

}
