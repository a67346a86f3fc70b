/*
 * Reads and writes the system auto-rotate (accelerometer rotation) setting: openSensor stores 1,
 * closeSensor stores 0, and isOpenSensor reports whether the stored value is exactly 1. Writing
 * system settings requires the app to hold permission to modify them.
 */
package com.peldetor.fmeeting.utils

import android.content.Context
import android.provider.Settings

object SensorUtil {

    /**
     * 打开重力感应
     */
    fun openSensor(context: Context) {
        Settings.System.putInt(
            context.contentResolver, Settings.System.ACCELEROMETER_ROTATION,
            1
        )
    }

    /**
     * 关闭重力感应
     */
    fun closeSensor(context: Context) {
        Settings.System.putInt(
            context.contentResolver, Settings.System.ACCELEROMETER_ROTATION,
            0
        )
    }

    /**
     * 获取当前重力感应器模式
     */
    private fun getSensorState(context: Context): Int {
        // Stays 0 when the setting is missing, so an absent setting reads as off once the
        // exception is printed.
        var type = 0
        try {
            type = Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION
            )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        return type
    }

    /**
     * 判断重力感应是否打开
     */
    fun isOpenSensor(context: Context): Boolean {
        // Any value other than 1 counts as off, including the 0 returned when the setting cannot
        // be found.
        if (getSensorState(context) != 1) {
            getSensorState(context)
            return false
        }
        return true
    }
}
