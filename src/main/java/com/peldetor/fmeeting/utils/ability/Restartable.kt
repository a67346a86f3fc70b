/*
 * Declares one no-argument, no-result callback, onRestart, for implementing classes to provide.
 */
package com.peldetor.fmeeting.utils.ability

interface Restartable {
    fun onRestart()
}
