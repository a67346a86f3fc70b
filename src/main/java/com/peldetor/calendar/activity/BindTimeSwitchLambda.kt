/*
 * Callback that flips the time picker's switch through onClickToggle when run.
 */
package com.peldetor.calendar.activity

internal class BindTimeSwitchLambda(private val listener: BindTimeSwitchListener) : Function0<Unit>{
    override fun invoke() {
        listener.activity.mBinding.timePick.getmSwitch().onClickToggle()
    }

}
