/*
 * Ready step: it records its creation time and shows READY_TO_CLOCK_IN. On click it either starts
 * clock-in or, once the position has aged past OVER_TIME, shows a toast and starts locating again.
 * All other callbacks are only logged.
 */
package com.peldetor.clock_in.view.state

import com.zalsator.lib_commonkt.logI
import com.briroza.platform.framework.utils.ToastUtils
import com.peldetor.clock_in.view.LocationState
import com.peldetor.clock_in.view.state.StateContent.locationStateLiveData
import com.peldetor.clock_in.view.state.StateContent.viewState

/**
 * The value is in milliseconds because it is compared with System.currentTimeMillis() differences,
 * so 120000 means two minutes.
 */
const val OVER_TIME = 120000

class ReadyState : ViewState {

    /**
     * This is captured when the object is built, so the age counts from entering this state.
     */
    val time = System.currentTimeMillis()

    init {
        logI("ReadyState init")
        locationStateLiveData.value = LocationState.READY_TO_CLOCK_IN
    }

    override fun click() {
        if (checkOverTime()) {
            viewState = ClockInState()
        } else {
            ToastUtils.showToast("定位超时，正在重新定位")
            viewState = LocationIngState()
        }
    }

    override fun success() {
        logI("ReadyState success")
    }

    override fun failure() {
        logI("ReadyState failure")
    }

    override fun locationSuccess() {
        logI("ReadyState locationSuccess")
        //do nothing
    }

    override fun locationfailure() {
        logI("ReadyState locationfailure")
        //do nothing
    }

    // true while the located position is still within OVER_TIME
    fun checkOverTime(): Boolean {
        val curTime = System.currentTimeMillis()
        // The bound is inclusive: a state built at 1,000,000 and clicked at 1,120,000 gives
        // 120000, still true, and one millisecond later gives false.
        return (curTime - time <= OVER_TIME)
    }
}
