/*
 * Handles a view event by asking the activity to confirm a meeting-room change first, instead of
 * acting at once. The click on the time picker is wrapped in BindTimeConfirmLambda, which
 * confirmChangeMeetingRoom receives as its action.
 */
package com.peldetor.calendar.activity

import android.view.View
import com.briroza.platform.framework.function.Consumer
import com.peldetor.calendar.R

internal class BindTimeConsumer(
     internal val activity: ScheduleCreateActivity
): Consumer<View> {
    override fun accept(view: View?) {
        activity.confirmChangeMeetingRoom(
            activity.getString(R.string.confirm_cancel_meeting_room2),
            BindTimeConfirmLambda(this, view))
    }

}
