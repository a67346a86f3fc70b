/*
 * Events each state handles; a state reacts by replacing StateContent.viewState.
 */
package com.peldetor.clock_in.view.state

interface ViewState {
    fun click()
    fun success()
    fun failure()
    fun locationSuccess()
    fun locationfailure()
}
