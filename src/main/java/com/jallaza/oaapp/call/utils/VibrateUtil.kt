package com.jallaza.oaapp.call.utils

import android.content.Context
import android.os.Vibrator

/**
 * Vibration for calls: a repeating pattern while an incoming call rings, a short pulse when a
 * call connects.
 */
object VibrateUtil {

    private val RING_PATTERN = longArrayOf(0, 1000, 1000)

    fun startVibrate(context: Context?) {
        vibrator(context)?.vibrate(RING_PATTERN, 1)
    }

    fun stopVibrate(context: Context?) {
        vibrator(context)?.cancel()
    }

    fun vibrate(context: Context?) {
        vibrator(context)?.vibrate(200)
    }

    private fun vibrator(context: Context?): Vibrator? =
        context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
}
