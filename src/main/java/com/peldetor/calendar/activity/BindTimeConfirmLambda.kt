/*
 * Zero-argument callback that, when run, passes the stored view to realClick on the time picker of
 * the consumer's activity.
 */
package com.peldetor.calendar.activity

import android.view.View

internal class BindTimeConfirmLambda(
    private val consumer: BindTimeConsumer,
    private val view: View?
    ) : Function0<Unit>{
    override fun invoke() {
        consumer.activity.mBinding.timePick.realClick(view)
    }

}
