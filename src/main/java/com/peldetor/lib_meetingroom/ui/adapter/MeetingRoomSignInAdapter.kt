/*
 * Binds a meeting's sign-in list, where each row shows a member's name, avatar, sign-in time and a
 * button that toggles their state. The button's label and selected style show the action it will
 * take, not the current state. The button is hidden once the meeting is finished. Taps on it are
 * reported as child clicks for the caller to handle.
 */
package com.peldetor.lib_meetingroom.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briroza.platform.framework.helper.MFImageHelper
import com.briroza.platform.framework.utils.DateUtils
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.model.SignInMembersModel

/**
 * 会议室签到人员列表
 */
class MeetingRoomSignInAdapter : BaseQuickAdapter<SignInMembersModel.MemberInfo, BaseViewHolder>(R.layout.item_meeting_room_signin) {

    override fun convert(helper: BaseViewHolder, item: SignInMembersModel.MemberInfo) {
        val tvStateChange = helper.getView<TextView>(R.id.tv_state_change)
        // 更改样式
        tvStateChange.isSelected = item.signFlag == 0
        val isSign = item.signFlag == 0

        val signState = if (isSign) mContext.getString(R.string.set_signed) else mContext.getString(R.string.set_unsign)
        tvStateChange.text = signState
        // 已结束不显示更改
        helper.setGone(R.id.tv_state_change, !item.isFinish)

        helper.addOnClickListener(R.id.tv_state_change)
        // 签到时间
        if (item.signFlag == 1 && item.signTime > 0) {
            helper.setText(R.id.tv_sign_in_time, DateUtils.getHourToMillon(item.signTime))
            helper.setGone(R.id.tv_sign_in_time, true)
        } else {
            helper.setGone(R.id.tv_sign_in_time, false)
        }
        helper.setText(R.id.tv_name, item.userName)

        val iv_avatar = helper.getView<ImageView>(R.id.iv_avatar)
        MFImageHelper.setImageView(item.avatar, iv_avatar, R.drawable.default_avatar_icon)
    }
}
