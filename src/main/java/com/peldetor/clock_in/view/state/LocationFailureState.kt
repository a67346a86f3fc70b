/*
 * Failure step: it shows CLOCK_IN_FAILURE when built, then waits either for a click, which
 * restarts locating, or for a late location success, which goes straight to ReadyState. Clock-in
 * results and further failures are only logged.
 */
package com.peldetor.clock_in.view.state

import com.zalsator.lib_commonkt.logI
import com.peldetor.clock_in.view.LocationState
import com.peldetor.clock_in.view.state.StateContent.locationStateLiveData
import com.peldetor.clock_in.view.state.StateContent.viewState

class LocationFailureState : ViewState {
    init {
        logI("LocationFailureState init")
        locationStateLiveData.value = LocationState.CLOCK_IN_FAILURE
    }

    override fun click() {
        viewState = LocationIngState()
    }

    override fun success() {
        logI("LocationFailureState success")
    }

    override fun failure() {
        logI("LocationFailureState failure")
    }

    override fun locationSuccess() {
        logI("LocationFailureState locationSuccess")
        viewState = ReadyState()
    }

    override fun locationfailure() {
        // The state is already failed, so a repeated failure changes nothing.
        logI("LocationFailureState locationfailure")
    }
}
