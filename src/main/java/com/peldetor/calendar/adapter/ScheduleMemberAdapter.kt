package com.peldetor.calendar.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.common.utils.PetNameUtils
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.helper.MFSPHelper
import com.peldetor.calendar.R
import com.peldetor.calendar.activity.ScheduleCreateActivity
import com.peldetor.calendar.data.ScheduleMemberBean
import com.peldetor.common.AppManager
import com.peldetor.todo.create.TodoCreateActivity

class ScheduleMemberAdapter :
		BaseQuickAdapter<ScheduleMemberBean, BaseViewHolder>(R.layout.item_schedule_member) {
			
    /**
     * convert reads this flag at bind time, so rows already on screen keep their icon state until
     * they are rebound.
     */
    private var mShowDelete = true

    override fun convert(helper: BaseViewHolder, item: ScheduleMemberBean) {
        helper.setText(R.id.todo_member_deal_name, PetNameUtils.showName(item.petName, item.nickName))
        val resultImage = helper.getView<ImageView>(R.id.iv_member_avatar)
        MFImageHelper.setCircleCropImageView(item.avatar, resultImage, R.drawable.default_avatar_icon)
        if ((AppManager.getInstance().lastSecondActivity is ScheduleCreateActivity
                        || AppManager.getInstance().lastSecondActivity is TodoCreateActivity) && mShowDelete) {
            // TextUtils.equals treats two nulls as equal, so a null joinUserId with no stored id
            // also hides the icon.
            if (!TextUtils.equals(item.joinUserId, MFSPHelper.getString("sb_id"))) {
                helper.setGone(R.id.iv_user_delete, true)
                // Registering the child id routes taps to the owner's item-child click listener
                // instead of the row click.
                helper.addOnClickListener(R.id.iv_user_delete)
            } else {
                helper.setGone(R.id.iv_user_delete, false)
            }
        } else {
            helper.setGone(R.id.iv_user_delete, false)
        }
    }

    fun setShowDelete(showDelete: Boolean) {
        mShowDelete = showDelete
    }
}
