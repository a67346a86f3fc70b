/*
 * Binds each attendance record to a row showing its time, date and a label for how the punch was
 * made. TYPE is turned into an integer and matched against the ClockInType way codes to pick the
 * label.
 */
package com.peldetor.clock_in.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.clock_in.R
import com.peldetor.clock_in.network.bean.ClockInType
import com.peldetor.clock_in.network.bean.OrigalDataBean

class AttendanceAdapter(data: MutableList<OrigalDataBean> = mutableListOf()) :
    BaseQuickAdapter<OrigalDataBean, BaseViewHolder>(R.layout.attendance_record_item, data) {
    override fun convert(helper: BaseViewHolder, item: OrigalDataBean) {
        helper.getView<TextView>(R.id.attendance_time).text = item.TM
        helper.getView<TextView>(R.id.attendance_date).text = item.DT
        // A code that matches none of the four ClockInType ways leaves the label blank.
        helper.getView<TextView>(R.id.attendance_way).text = when (item.TYPE.toInt()) {
            ClockInType.MACHINE.way -> {
                "考勤机"
            }

            ClockInType.RETRIACTIVA_CLOCK.way -> {
                "补签打卡"
            }

            ClockInType.GUARD.way -> {
                "门禁"
            }

            ClockInType.MOBILE.way -> {
                "移动打卡"
            }

            else -> {
                ""
            }
        }
    }

}
