/*
 * Handles a tap on the time picker's switch by asking confirmChangeMeetingRoom for confirmation.
 * The toggle itself is handed over as BindTimeSwitchLambda.
 */
package com.peldetor.calendar.activity

import com.peldetor.calendar.R
import com.peldetor.common.widget.ios_switch.IosSwitch

internal class BindTimeSwitchListener(internal val activity: ScheduleCreateActivity) : IosSwitch.OnClickListener {

    override fun onClickListener() {
        activity.confirmChangeMeetingRoom(
            activity.getString(R.string.confirm_cancel_meeting_room4),
            BindTimeSwitchLambda(this)
        )
    }
}
