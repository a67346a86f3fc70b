/*
 * Binds the meeting-room system list, where itemType 0 is a booked meeting row and itemType 2 is
 * an empty-list placeholder. Meeting rows are grouped by day. A row shows its date label only when
 * it is the first data row or when its dayStr differs from the row before it, so the data must
 * already be ordered by day. Status 0 is shown as not started in grey, and any other status as
 * running in green.
 */
package com.peldetor.lib_meetingroom.ui.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.model.MeetingRoomSystemItemModel

class MeetingRoomSystemAdapter(data: MutableList<MeetingRoomSystemItemModel>?) :
        BaseMultiItemQuickAdapter<MeetingRoomSystemItemModel, BaseViewHolder>(data) {

    init {
        addItemType(0, R.layout.item_meeting_room_system)
        addItemType(2, R.layout.item_meeting_room_empty)
    }

    override fun convert(helper: BaseViewHolder, item: MeetingRoomSystemItemModel) {
        when (item.itemType) {
            0 -> {
                helper.setText(R.id.tv_name, item.meetingRoomName)
                helper.setText(R.id.tv_theme, item.theme)

                val tv_state = helper.getView<TextView>(R.id.tv_state)
                val state = if (item.status == 0) mContext.getString(R.string.unstart) else mContext.getString(R.string.runing)
                tv_state.text = state
                tv_state.setTextColor(mContext.resources.getColor(if (item.status == 0) R.color.color_B6B6B6 else R.color.color_27DFB0))
                tv_state.setBackgroundResource(if (item.status == 0) R.drawable.meeting_room_state_no_start else R.drawable.meeting_room_state_run)
                helper.setText(R.id.tv_time, item.formatTime)

                // adapterPosition counts header views, so subtracting headerLayoutCount gives the
                // index into data that is used to look up the previous row.
                val dataPosition = helper.adapterPosition - headerLayoutCount
                helper.setText(R.id.tv_date, item.dayStr)
                if (dataPosition == 0) {// 第一个数据设为可见
                    helper.setVisible(R.id.tv_date, true)
                } else {// 第n个
                    val lastDay = data?.get(dataPosition - 1)?.dayStr
                    // 与上一条日期不同时显示日期
                    helper.setGone(R.id.tv_date, lastDay != item.dayStr)
                }

            }
            // The placeholder row only sets its message text.
            2 -> helper.setText(R.id.no_data_text, mContext.getString(R.string.no_meeting_room_order2))
        }
    }
}
