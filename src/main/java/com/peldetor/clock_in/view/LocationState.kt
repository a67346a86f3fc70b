/*
 * Lists the five stages that both location views render through setState.
 */
package com.peldetor.clock_in.view

enum class LocationState {
    LOCATIONING,
    READY_TO_CLOCK_IN,
    CLOCK_IN,
    CLOCK_IN_SUCCESS,
    CLOCK_IN_FAILURE
}
