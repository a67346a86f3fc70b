/*
 * Applies a sign-state map to the schedule detail screen. It shows or hides the scan-sign button,
 * shows or hides the extend and sign-out buttons, and wires the click listeners that act on that
 * state. Each listener it creates keeps this consumer as outer to reach the activity.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.briroza.platform.framework.function.Consumer
import com.ruffian.library.widget.RTextView
import com.peldetor.calendar.R
import com.peldetor.calendar.data.ScheduleContentBean

internal class SignStateConsumer(val outer: ScheduleDetailActivity) : Consumer<Map<String, Any>> {
    override fun accept(it: Map<String, Any>) {
        // Each value is cast to Int with as, so a missing key or a non-Int value throws instead of
        // falling back to a default.
        val flag = it["sign_flag"] as Int//签到标志（1-已签到，0-未签到）
        val switch = it["sign_switch"] as Int//签到开关(1-开，0-关)
        val meetingRoomState = it["meeting_room_state"] as Int
        val isSign = flag == 1

        // Only switch 1 shows the button, selected and labelled as signed when flag is 1. Each
        // call attaches a new listener that captures the current isSign.
        if (switch == 1) {
            outer.mBinding.tvScanSign.visibility = View.VISIBLE
            outer.mBinding.tvScanSign.isSelected = isSign
            outer.mBinding.tvScanSign.text = if (!isSign) {
                outer.getString(R.string.schedule_scan_sign_in)
            } else {
                outer.getString(R.string.schedule_signed)
            }
            outer.mBinding.tvScanSign.setOnClickListener(SignStateClickListener(this, isSign))
        } else {
            outer.mBinding.tvScanSign.visibility = View.GONE
        }

        // meeting-room states 2 and 3, or a schedule that has already ended
        val isSignOut =
            meetingRoomState == 2 || meetingRoomState == 3 || (outer.data?.let { bean ->
                bean.endDateLong <= System.currentTimeMillis()
            } ?: false)
        // Example: state 1 with an end time one hour ahead keeps both buttons visible. State 2, or
        // the same schedule after it ends, hides both. When data is null, only states 2 and 3
        // count.
        outer.mBinding.tvExtend.visibility = if (isSignOut) View.GONE else View.VISIBLE
        outer.mBinding.tvSignOut.visibility = if (isSignOut) View.GONE else View.VISIBLE

        // The sign-in detail listener is attached only when data exists, because
        // SignInClickListener reads data with !!. Otherwise tvIntoSignIn keeps its current
        // listener.
        if (isSignOut && outer.data != null) {
            outer.mBinding.tvIntoSignIn.setOnClickListener(SignInClickListener(this))
        }
    }
}
