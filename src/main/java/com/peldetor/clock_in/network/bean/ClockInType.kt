/*
 * Gives each clock-in kind a fixed integer code in way.
 */
package com.peldetor.clock_in.network.bean

enum class ClockInType(val way: Int) {
 MACHINE(0), RETRIACTIVA_CLOCK(1), MOBILE(2), GUARD(3)
}
