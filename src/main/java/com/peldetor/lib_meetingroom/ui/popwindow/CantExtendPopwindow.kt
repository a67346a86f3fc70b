/*
 * Shows a centered popup explaining that a booking cannot be extended because of a conflicting
 * reservation. onCreate fills the text from the ConflictTimeModel passed in at construction and
 * wires three buttons: close, open the conflicting booker's user detail page, or open the full
 * meeting-room list starting from the conflict's start time. Each button dismisses the popup.
 */
package com.peldetor.lib_meetingroom.ui.popwindow

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.briroza.platform.common.module.relationship.activity.UserDetailManager
import com.briroza.platform.framework.utils.DateUtils
import com.peldetor.lib_meetingroom.R
import com.peldetor.lib_meetingroom.model.ConflictTimeModel
import com.peldetor.path.LibMeetingRoom

@SuppressLint("ViewConstructor")
class CantExtendPopwindow(context: Context, var conflict: ConflictTimeModel) : CenterPopupView(context) {

    /**
     * The popup framework inflates this layout, so the ids looked up in onCreate must exist in it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.pop_cant_extend
    }


    override fun onCreate() {
        val tvDes = findViewById<TextView>(R.id.tv_des)//描述时间和预定人
        val tvToUserDetail = findViewById<TextView>(R.id.tv_to_userdetail)//去预定人名片
        val tvPredestineOther = findViewById<TextView>(R.id.tv_predestine_other)//预定其他会议室
        findViewById<TextView>(R.id.tv_close).setOnClickListener {
            dismiss()
        }
        val startTime = DateUtils.getHourToMin(conflict.start)
        val endTime = DateUtils.getHourToMin(conflict.end)
        // The string resource takes three arguments in this order: start time, end time, creator
        // name.
        tvDes.text = context.resources.getString(R.string.conflict_pop_des, startTime, endTime,conflict.creatorName)
        tvToUserDetail.text = context.resources.getString(R.string.contact_someone,conflict.creatorName)
        //去预定人名片
        tvToUserDetail.setOnClickListener {
            // The user detail page is keyed by the user id converted to a string.
            UserDetailManager.start(context, conflict.userId.toString())
            dismiss()
        }
        //预定其他会议室
        tvPredestineOther.setOnClickListener {
            //会议室列表
            LibMeetingRoom
                .goMeetingRoomAllActivity(conflict.start)
                .withBoolean("need_trans_data", true)
                .navigation()

            // Dismissing after navigation has been requested closes the popup whether or not the
            // list screen opens.
            dismiss()
        }




    }
}
