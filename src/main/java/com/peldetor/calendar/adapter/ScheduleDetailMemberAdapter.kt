/*
 * Shows participant avatars with names, using at most seven cells. When there are more than seven
 * participants, the last cell becomes a "more" cell instead of showing a person.
 */
package com.peldetor.calendar.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.framework.helper.MFImageHelper
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleMemberBean
import kotlin.math.min

/*
    "参与人"适配器
 */
class ScheduleDetailMemberAdapter : BaseQuickAdapter<ScheduleMemberBean, BaseViewHolder>(R.layout.item_user_layout) {
    companion object {
        private const val MEMBER_DISPLAY_NUM = 7
    }

    override fun convert(helper: BaseViewHolder, item: ScheduleMemberBean?) {
        val resultImage = helper.getView<ImageView>(R.id.schedule_user_avatar)
        //显示最多展示个数的参会人
        if (super.getItemCount() > MEMBER_DISPLAY_NUM && helper.adapterPosition >= MEMBER_DISPLAY_NUM - 1) {
            MFImageHelper.setImageView(R.drawable.item_user_more, resultImage)
            helper.setText(R.id.tv_user_name, resultImage.context.getString(R.string.more))
        } else {
            MFImageHelper.setCircleCropImageView(item?.avatar, resultImage, R.drawable.default_avatar_icon)
            helper.setText(R.id.tv_user_name, PetNameUtils.showName(item?.petName, item?.nickName))
        }

    }

	/**
	 * This is the cap that keeps the "more" cell at position 6.
	 */
	override fun getItemCount(): Int {
		return min(super.getItemCount(), MEMBER_DISPLAY_NUM)
	}

}
