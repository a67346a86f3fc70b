/*
 * Global holders for the current state and its LiveData; assign both before building any state.
 */
package com.peldetor.clock_in.view.state

import androidx.lifecycle.MutableLiveData

import com.peldetor.clock_in.view.LocationState

object StateContent {

    lateinit var viewState: ViewState
    lateinit var locationStateLiveData: MutableLiveData<LocationState>

}
