/*
 * Binds the user's own bookings and groups the rows by status under a state header that appears
 * only where the status changes. Status 1 is running with a green dot, 0 is not started with a
 * blue dot, and any other value is ended with a grey dot. Rows with status 2 also get greyed name,
 * theme and time text.
 */
package com.peldetor.lib_meetingroom.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ruffian.library.widget.RView
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.model.MeetingRoomSystemItemModel

class MyPredestineAdapter : BaseQuickAdapter<MeetingRoomSystemItemModel, BaseViewHolder>(R.layout.item_my_predestine) {

    override fun convert(helper: BaseViewHolder, item: MeetingRoomSystemItemModel) {
        helper.setText(R.id.tv_name, item.meetingRoomName)
        helper.setText(R.id.tv_theme, item.theme)

        val tv_state = helper.getView<TextView>(R.id.tv_state)
        val view_point = helper.getView<RView>(R.id.view_point)
        val state = when (item.status) {
            1 -> mContext.getString(R.string.runing)
            0 -> mContext.getString(R.string.unstart)
            else -> mContext.getString(R.string.over)
        }
        tv_state.text = state
        // 绿-进行中
        //蓝-未开始
        //灰-已结束
        val bgColor = when (item.status) {
            1 -> mContext.resources.getColor(R.color.color_27DFB0)
            0 -> mContext.resources.getColor(R.color.color_408FFF)
            else -> mContext.resources.getColor(R.color.color_CDD0D4)
        }
        // The dot's color is set through RView's helper as its normal-state background color.
        view_point.helper.setBackgroundColorNormal(bgColor)

        // 时间处理
        helper.setText(R.id.tv_time, item.formatTime)

        // adapterPosition is used directly as the index into data to read the previous row's
        // status.
        val dataPosition = helper.adapterPosition
        if (dataPosition == 0) {// 第一个数据设为可见
            helper.setVisible(R.id.rl_state, true)
        } else {// 第n个
            val lastState = data?.get(dataPosition - 1)?.status
            // 与上一条状态不同时显示状态
            helper.setGone(R.id.rl_state, lastState != item.status)
        }
        // 已结束
        val textColor2 = mContext.resources.getColor(if (item.status != 2) R.color.color_8D8D8D else R.color.color_B6B6B6)
        helper.setTextColor(R.id.tv_theme, textColor2)
                .setTextColor(R.id.tv_time, textColor2)

        helper.setTextColor(R.id.tv_name, mContext.resources.getColor(if (item.status != 2) R.color.color_1D2221 else R.color.color_B6B6B6))
    }
}
