/*
 * Binds a mixed meeting-room list, choosing a layout for each row from the model's itemType using
 * the three constants registered in init. Only ITEM rows get data in convert. The
 * unbookable-section header and the empty placeholder show their layouts as inflated. A bookable
 * row fills in the name, capacity, address, picture and device list, and a row with a time
 * conflict is faded. Taps on the room picture are reported through the adapter's child-click
 * listener.
 */
package com.peldetor.lib_meetingroom.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.helper.MFImageHelper
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.model.MeetingRoomItemModel

class MeetingRoomAllAdapter(data: MutableList<MeetingRoomItemModel>?) :
        BaseMultiItemQuickAdapter<MeetingRoomItemModel, BaseViewHolder>(data) {


    companion object {
        /**
         * 正常的会议室数据
         */
        const val ITEM = 0

        /**
         * 不可预定会议室的头部
         */
        const val NO_ENABLE_HEAD = 1

        /**
         * 会议室为null时显示此类型
         */
        const val EMPTY = 2
    }

    init {
        addItemType(ITEM, R.layout.item_meeting_room)
        addItemType(NO_ENABLE_HEAD, R.layout.item_no_enable_head)
        addItemType(EMPTY, R.layout.item_meeting_room_empty)
    }

    override fun convert(helper: BaseViewHolder, item: MeetingRoomItemModel) {
        if (item.itemType == ITEM) {
            // setGone with false hides the view, so the unchecked mark and the order label are
            // turned off on every bookable row.
            helper.setGone(R.id.iv_uncheck, false)
            helper.setGone(R.id.tv_order, true)
            helper.setText(R.id.tv_name, item.meetingRoomName)
            // A maximum of 0 or below means there is no cap, so the "no limit" text replaces the
            // count.
            helper.setText(R.id.tv_count, if (item.maximum > 0) mContext.getString(R.string.max_people, item.maximum) else mContext.getString(R.string.no_limit))
            helper.setText(R.id.tv_address, item.meetingRoomAddress)
            helper.setGone(R.id.ll_address, !(item.meetingRoomAddress.isNullOrEmpty()))
            MFImageHelper.setImageView(item.roomPic, helper.getView(R.id.iv_room), R.drawable.ic_sambo_logo_default)
            helper.addOnClickListener(R.id.iv_room)
            // 设备
            if (item.meetingDevice.isNullOrEmpty()) {
                helper.setText(R.id.tv_devices, mContext.getString(R.string.no_device))
            } else {
                // Devices arrive as one comma-separated string, so "a,b" is shown as "a | b".
                helper.setText(R.id.tv_devices, item.meetingDevice!!.replace(",", " | "))
            }

            // 会议时间冲突恢复alpha
            val views = arrayOf<View>(helper.getView(R.id.tv_name), helper.getView(R.id.ll_address), helper.getView(R.id.ll_people_count), helper.getView(R.id.tv_devices))
            for (view in views) {
                // Conflicting rows drop to 0.3 alpha. Setting 1.0 for the others matters because a
                // recycled holder keeps the alpha of the row it showed last.
                view.alpha = if (!item.conflict) 1.0f else 0.3f
            }

        }
    }
}
