/*
 * Turns orientation sensor readings into landscape or portrait callbacks, but only while system
 * auto-rotate is on and the keyguard is not locked. enable builds a fresh OrientationEventListener
 * and starts it; disable stops the one currently held. The callback is read on each reading, so it
 * can be set before or after enable.
 */
package com.peldetor.fmeeting.utils

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.hardware.SensorManager
import android.util.Log
import android.view.OrientationEventListener
import java.lang.ref.WeakReference

class SensorHelper(private val activity: Activity) {

    /**
     * The listener is built with the context from this weak reference, while the checks in
     * onOrientationChanged use the strong activity property.
     */
    private val mActivityWeakRef = WeakReference(activity)
    private var mOrientationEventListener: OrientationEventListener? = null
    private var onOrientationChangedCallBack: OnOrientationChangedCallBack? = null

    companion object {
        private val TAG: String = SensorHelper::class.java.simpleName
    }

    private fun init() {
        mOrientationEventListener = object :
            OrientationEventListener(mActivityWeakRef.get(), SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                // All three conditions must hold: a false entry drops the reading, including
                // ORIENTATION_UNKNOWN, which the sensor reports when the device lies flat.
                if (booleanArrayOf(SensorUtil.isOpenSensor(activity), orientation != ORIENTATION_UNKNOWN, !isScreenLocked()).contains(false)) {
                    Log.d(TAG, "不满足条件,忽略传感器数据")
                    return
                }
                Log.d(TAG, "传感器角度:  $orientation")
                // Readings of 75–105 report horizontal rotation 1, and 255–285 report rotation 3.
                when (orientation) {
                    in 75..105 -> {
                        onOrientationChangedCallBack?.changeToHorizontal(1)
                    }
                    in 255..285 -> {
                        onOrientationChangedCallBack?.changeToHorizontal(3)
                    }
                    else -> {
                        // Only readings within 15° of zero count as portrait. Readings such as 40
                        // or 180 produce no callback, so rotation 2 is never reported.
                        if (orientation < 15 || orientation > 345) {
                            onOrientationChangedCallBack?.changeToVertical(0)
                        }
                    }
                }
            }
        }
    }

    fun isScreenLocked(): Boolean { // 判断屏幕是否锁定，还可判断是否锁屏
        val km = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return km.isKeyguardLocked
    }

    fun enable() {
        Log.e(TAG, "enable")
        // init runs on every enable, so a new listener object is created each time.
        init()
        mOrientationEventListener?.enable()
    }

    fun disable() {
        Log.e(TAG, "disable")
        mOrientationEventListener?.disable()
    }

    interface OnOrientationChangedCallBack {
        // changeOrientation 0-通常； 1-左旋90； 2-旋转180； 3-右旋90
        fun changeToHorizontal(rotation: Int)
        fun changeToVertical(rotation: Int)
    }

    fun setOnOrientationChangedCallBack(callBack: OnOrientationChangedCallBack) {
        onOrientationChangedCallBack = callBack
    }
}
