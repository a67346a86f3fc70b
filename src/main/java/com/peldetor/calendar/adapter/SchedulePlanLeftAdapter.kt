/*
 * Fills the left column of the schedule plan with each person's user name and circular avatar.
 * default_avatar_icon is passed to the image loader as the fallback drawable.
 */
package com.peldetor.calendar.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.helper.MFImageHelper
import com.peldetor.calendar.R
import com.peldetor.calendar.data.SchedulePlanModel

class SchedulePlanLeftAdapter : BaseQuickAdapter<SchedulePlanModel, BaseViewHolder>(R.layout.item_schedule_plan_left) {
    private var TAG = SchedulePlanLeftAdapter::class.java.name
    override fun convert(helper: BaseViewHolder, item: SchedulePlanModel) {
        helper.setText(R.id.tv_name, item.userName)
        val ivAvatar = helper.getView<ImageView>(R.id.iv_member)
        MFImageHelper.setCircleCropImageView(item.avatar, ivAvatar, R.drawable.default_avatar_icon)
    }
}
