package com.peldetor.calendar.activity

import android.view.View

/**
 * Closes the repeat settings screen when the top bar back button is clicked.
 **/
internal class TopBarBackClickListener (private val activity: ScheduleRepeatSetActivity) : View.OnClickListener {

    /**
     * Finishes without setting a result, so the caller receives RESULT_CANCELED.
     */
    override fun onClick(it: View) {
        activity.finish()
    }

}
