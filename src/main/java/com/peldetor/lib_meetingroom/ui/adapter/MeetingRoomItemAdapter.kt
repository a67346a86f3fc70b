/*
 * Binds each meeting room to one fixed row layout, filling in the name, the capacity (or "no
 * limit" when maximum is 0 or less), the address, the picture and the device list, and reports
 * picture taps as child clicks.
 */
package com.peldetor.lib_meetingroom.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.helper.MFImageHelper
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.model.MeetingRoomItemModel

class MeetingRoomItemAdapter : BaseQuickAdapter<MeetingRoomItemModel, BaseViewHolder>(R.layout.item_meeting_room) {

    override fun convert(helper: BaseViewHolder, item: MeetingRoomItemModel) {
        helper.setText(R.id.tv_name, item.meetingRoomName)
        helper.setText(R.id.tv_count, if (item.maximum > 0) mContext.getString(R.string.max_people, item.maximum) else mContext.getString(R.string.no_limit))
        helper.setText(R.id.tv_address, item.meetingRoomAddress)
        // The address row is hidden when the address is null or empty.
        helper.setGone(R.id.ll_address, !(item.meetingRoomAddress.isNullOrEmpty()))
        MFImageHelper.setImageView(item.roomPic, helper.getView(R.id.iv_room), R.drawable.ic_sambo_logo_default)
        helper.addOnClickListener(R.id.iv_room)
        // 设备
        if (item.meetingDevice.isNullOrEmpty()) {
            helper.setText(R.id.tv_devices, mContext.getString(R.string.no_device))
        } else {
            // The comma-separated device string gets " | " between entries, so "a,b" becomes "a |
            // b".
            helper.setText(R.id.tv_devices, item.meetingDevice!!.replace(",", " | "))
        }
    }
}
