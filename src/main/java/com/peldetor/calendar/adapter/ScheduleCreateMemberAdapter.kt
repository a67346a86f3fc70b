/*
 * Shows member avatars as squares whose side is the itemWidth passed in, in pixels. getItemCount
 * caps the row count, so members beyond the cap are never bound.
 */
package com.peldetor.calendar.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.helper.MFImageHelper
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleMemberBean
import kotlin.math.min

class ScheduleCreateMemberAdapter(private val itemWidth: Int) : BaseQuickAdapter<ScheduleMemberBean, BaseViewHolder>(R.layout.item_create_user_layout) {

    companion object{
        const val MEMBER_DISPLAY_NUM = 8
    }
    override fun convert(helper: BaseViewHolder, item: ScheduleMemberBean?) {
        val resultImage = helper.getView<ImageView>(R.id.schedule_user_avatar)
        val layoutParams = resultImage.layoutParams
        // This mutates the existing layout params in place, setting both sides to the same size to
        // keep each avatar square.
        layoutParams.width = itemWidth
        layoutParams.height = itemWidth
        MFImageHelper.setImageView(item?.avatar, resultImage, R.drawable.default_avatar_icon)

    }

    /**
     * With 12 members this returns 8; with 5 members it returns 5.
     */
    override fun getItemCount(): Int {
        return min(super.getItemCount(), MEMBER_DISPLAY_NUM)
    }
}
