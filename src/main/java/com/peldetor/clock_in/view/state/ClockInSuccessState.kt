/*
 * Success step: it shows CLOCK_IN_SUCCESS when built, and only success() reacts, by starting a new
 * location round through LocationIngState.
 */
package com.peldetor.clock_in.view.state

import com.peldetor.clock_in.view.LocationState
import com.peldetor.clock_in.view.state.StateContent.locationStateLiveData
import com.peldetor.clock_in.view.state.StateContent.viewState

class ClockInSuccessState : ViewState{

    init {
        locationStateLiveData.value = LocationState.CLOCK_IN_SUCCESS
    }

    override fun click() {
    }

    override fun success() {
        viewState = LocationIngState()
    }

    /**
     * Failure, click and both location events are ignored here, so the screen stays on success.
     */
    override fun failure() {
    }

    override fun locationSuccess() {
    }

    override fun locationfailure() {
    }

}
