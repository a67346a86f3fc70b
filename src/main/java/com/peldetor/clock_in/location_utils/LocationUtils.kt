/*
 * Wraps GaodeLocationUtils into a single clock-in result with a timeout. init() registers the
 * broadcast receiver and passes on each fence that has a location as a CustomGeoFence.
 * setGeoFence() adds fences and starts a 10-second timer that posts null if no fence arrives
 * first. The shared job links the two: a passed-on fence cancels it, and each new setGeoFence or
 * onDestroy cancels the previous one. isLocationServiceEnabled checks the system location settings
 * on its own.
 */
package com.peldetor.clock_in.location_utils

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.provider.Settings.SettingNotFoundException

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.amap.api.fence.GeoFence
import com.zalsator.lib_commonkt.logI
import com.peldetor.clock_in.network.bean.AttendanceDataBean

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocationUtils(val context: Context) : LifecycleObserver {
    var gaodeLocationUtils = GaodeLocationUtils(context)
    /**
     * Holds a CustomGeoFence on success, or null when the 10-second timer fires first.
     */
    val clockInResult = MediatorLiveData<CustomGeoFence?>()
    /**
     * The pending timeout from the latest setGeoFence call, if any.
     */
    var job: Job? = null

    fun init() {
        gaodeLocationUtils.init()
        clockInResult.addSource(gaodeLocationUtils.clockGaodeInResult, object : Observer<GeoFence?> {
            override fun onChanged(fence: GeoFence?) {
                logI("定位回调来了")
                // Nulls from the inner result, such as a far-away non-entry status, are dropped
                // here, so the timeout keeps running.
                if (fence?.currentLocation == null) {
                    return
                }
                logI("获取围栏位置成功")
                // Cancelling before posting stops the timer from later overwriting a success with
                // null.
                job?.cancel()
                clockInResult.value = CustomGeoFence(
                    fence.currentLocation.longitude.toString(),
                    fence.currentLocation.latitude.toString(),
                    fence.customId
                )
            }
        })
    }


    /**
     * Runs on ON_DESTROY once this is added as an observer of a lifecycle; removing the source
     * first stops results being passed on during teardown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        logI("销毁定位广播,移除Lifedata")
        clockInResult.removeSource(gaodeLocationUtils.clockGaodeInResult)
        gaodeLocationUtils.onDestroy()
        job?.cancel()
    }

    fun setGeoFence(attendanceDataBeanList: List<AttendanceDataBean.UserDataBean>) {
        gaodeLocationUtils.setGeoFence(attendanceDataBeanList)
        // Restarting the timer means only the latest call can time out: a fence after 4 s cancels
        // it, while no fence by 10 s posts null.
        job?.cancel()
        job = MainScope().launch {
            delay(10_000)
            logI("定位超过10s,取消")
            clockInResult.value = null
        }
    }

    companion object {
        fun isLocationServiceEnabled(context: Context): Boolean {

            var locationMode = Settings.Secure.LOCATION_MODE_OFF
            val locationProviders: String
            val locationManager: LocationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // On KitKat and later the location mode setting decides, and a missing setting counts
            // as disabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                locationMode = try {
                    Settings.Secure.getInt(
                        context.contentResolver,
                        Settings.Secure.LOCATION_MODE
                    )
                } catch (e: SettingNotFoundException) {
                    return false
                }

                return locationMode != Settings.Secure.LOCATION_MODE_OFF

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return locationManager.isLocationEnabled
            } else {
                // Earlier versions count location as on when any provider is allowed.
                locationProviders = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED
                )
                return locationProviders.isNotEmpty()
            }
        }
    }
}
