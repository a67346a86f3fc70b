/*
 * Locating step: it shows LOCATIONING when built and leaves only on a location result, going to
 * ReadyState on success or LocationFailureState on failure. Clicks are ignored and clock-in
 * results are only logged, so clock-in cannot start while a fix is pending.
 */
package com.peldetor.clock_in.view.state

import com.zalsator.lib_commonkt.logI
import com.peldetor.clock_in.view.LocationState
import com.peldetor.clock_in.view.state.StateContent.locationStateLiveData
import com.peldetor.clock_in.view.state.StateContent.viewState

class LocationIngState : ViewState {
    init {
        logI("LocationIngState init")
        locationStateLiveData.value = LocationState.LOCATIONING
    }

    override fun click() {
    }

    override fun success() {
        logI("LocationIngState success")
    }

    override fun failure() {
        logI("LocationIngState failure")
    }

    override fun locationSuccess() {
        logI("LocationIngState locationSuccess")
        viewState = ReadyState()
    }

    override fun locationfailure() {
        logI("LocationIngState locationfailure")
        viewState = LocationFailureState()

    }
}
