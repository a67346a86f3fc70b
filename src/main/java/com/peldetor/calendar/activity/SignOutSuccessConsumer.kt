/*
 * Handles a successful sign-off: shows a toast, broadcasts an event and closes the detail
 * activity.
 */
package com.peldetor.calendar.activity

import com.briroza.platform.framework.function.Consumer
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.calendar.R
import com.peldetor.util.eventbus.EventBusUtil
import com.peldetor.util.eventbus.EventMessage

internal class SignOutSuccessConsumer(private val activity: ScheduleDetailActivity) :
        Consumer<Boolean> {

    /**
     * The Boolean is ignored, so any value passed here is treated as success; message 10002 goes
     * out with no payload before finish().
     */
    override fun accept(b: Boolean?) {
        ToastUtils.showToast(activity.getString(R.string.sign_off_success))
        EventBusUtil.sendMessage(EventMessage<Any>(10002, null))
        activity.finish()
    }
}
