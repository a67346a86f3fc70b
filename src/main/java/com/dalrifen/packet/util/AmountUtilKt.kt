/*
 * Converts amount strings to whole hundredths, so "12.5" gives 1250; null, empty or unparsable
 * input gives zero.
 */
package com.dalrifen.packet.util

import kotlin.math.roundToInt

fun String.toFen() = try {
    (this.toFloat2() * 100).roundToInt()
} catch (e: Exception) {
    0
}

fun String?.toFloat2() = this?.run {
    if (isEmpty())
        0f
    else
        toFloat()
} ?: 0f
