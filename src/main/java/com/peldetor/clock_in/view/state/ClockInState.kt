/*
 * Clock-in step of the location state machine: it shows CLOCK_IN when built, then moves on the
 * clock-in result to the success state or the location-failure state.
 */
package com.peldetor.clock_in.view.state

import com.peldetor.clock_in.view.LocationState
import com.peldetor.clock_in.view.state.StateContent.locationStateLiveData
import com.peldetor.clock_in.view.state.StateContent.viewState

class ClockInState : ViewState {

    init {
        // StateContent.locationStateLiveData must already be assigned, and this runs on the main
        // thread because LiveData.value requires it.
        locationStateLiveData.value = LocationState.CLOCK_IN
    }

    override fun click() {
    }

    override fun success() {
        viewState = ClockInSuccessState()
    }

    override fun failure() {
        viewState = LocationFailureState()
    }

    override fun locationSuccess() {
    }

    override fun locationfailure() {
    }
}
