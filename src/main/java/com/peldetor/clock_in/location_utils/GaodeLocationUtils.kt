/*
 * Turns attendance area records into AMap geofences and republishes fence broadcasts as a LiveData
 * result. init() must run first to set the trigger types and register the receiver. setGeoFence()
 * then adds one fence per usable record and creates the pending intent whose action the receiver
 * listens for. Every parsed point is also kept in allpoints, which onReceive checks through
 * calculateDistance when the status is not an entry, so a location near any stored point still
 * counts. onDestroy() removes the fences and the receiver.
 */
package com.peldetor.clock_in.location_utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData

import com.amap.api.fence.GeoFence
import com.amap.api.fence.GeoFenceClient
import com.amap.api.location.DPoint
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.utils.SpatialRelationUtil
import com.zalsator.lib_commonkt.logI
import com.peldetor.clock_in.network.bean.AttendanceDataBean

class GaodeLocationUtils(val context: Context) : LifecycleObserver {
    /**
     * Receives the fence for an entry or a nearby location, or null when a non-entry location is
     * 300 m or more from every stored point.
     */
    val clockGaodeInResult = MutableLiveData<GeoFence>()
    /**
     * Holds points from every record with coordinates, including records that end up with no
     * fence; it is cleared at each setGeoFence call and read by calculateDistance.
     */
    var allpoints = mutableListOf<DPoint>()
    val GEOFENCE_BROADCAST_ACTION = "com.location.apis.Gaodegeofence.broadcast"

    var mGeoFenceClient: GeoFenceClient = GeoFenceClient(context)

    fun init() {
        logI("注册高德广播")
        // Entry, exit and stay events all broadcast, so the receiver decides which statuses count,
        // not the client.
        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_IN or
                GeoFenceClient.GEOFENCE_OUT or
                GeoFenceClient.GEOFENCE_STAYED)
        // The filter also lets connectivity changes through; those have no fence under
        // BUNDLE_KEY_FENCE, so onReceive returns early for them.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.addAction(GEOFENCE_BROADCAST_ACTION)
        /*注册广播*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a receiver for non-system broadcasts needs an export flag;
            // NOT_EXPORTED keeps other apps from sending to it.
            context.registerReceiver(mGeoFenceReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(mGeoFenceReceiver, filter)
        }
    }

    fun onDestroy() {
        // Exceptions are swallowed, so calling this twice or before init does not crash.
        try {
            mGeoFenceClient.removeGeoFence()
            context.unregisterReceiver(mGeoFenceReceiver)


        } catch (e: Exception) {
        }
    }

    fun setGeoFence(attendanceDataBeanList: List<AttendanceDataBean.UserDataBean>) {
        // Clearing first means calculateDistance only sees points from the latest list.
        allpoints.clear()
        for (attendanceDataBean in attendanceDataBeanList) {
            // Records without coordinates are skipped entirely.
            val coordinatesStr: String = attendanceDataBean.COORDINATES ?: continue
            val areaType: String? = attendanceDataBean.AREATYPE
            val pointList: MutableList<DPoint> = ArrayList()
            // COORDINATES is a '|'-separated list of 'a,b' pairs.
            val coordinatesPairs: Array<String> =
                coordinatesStr.split("|").toTypedArray() //将字符串以|为分隔符装入到数组中
            for (coordinatesPair in coordinatesPairs) {
                // Pairs without exactly two parts are skipped. Index 1 goes first, so '116.4,39.9'
                // becomes DPoint(39.9, 116.4). A non-numeric part drops only that pair.
                val coordinates: Array<String> = coordinatesPair.split(",").toTypedArray()
                if (coordinates.size != 2) {
                    continue
                }
                try {
                    pointList.add(
                        DPoint(
                            coordinates[1].toDouble(),
                            coordinates[0].toDouble()
                        )
                    )
                    allpoints.add(
                        DPoint(
                            coordinates[1].toDouble(),
                            coordinates[0].toDouble()
                        )
                    )
                } catch (e: Exception) {
                    logI("添加点坐标异常====" + e.message)
                }
            }
            logI("设置高德地理围栏数据==$attendanceDataBeanList")
            // Polygon records use all parsed points. Any other type needs AVAILABLEIN and exactly
            // one point, giving a circle of radius 200 plus AVAILABLEIN, so an AVAILABLEIN of 100
            // gives 300. Otherwise no fence is added, though the points stay in allpoints.
            if (areaType == "polygon") {
                mGeoFenceClient.addGeoFence(pointList, attendanceDataBean.ID)
            } else if (attendanceDataBean.AVAILABLEIN != null) {
                if (pointList.size == 1) {
                    mGeoFenceClient.addGeoFence(
                        pointList[0],
                        (200 + attendanceDataBean.AVAILABLEIN!!.toFloat()),
                        attendanceDataBean.ID
                    )
                }
            } else {
                continue
            }
        }
        // This is created after all fences are added, and its action matches the one registered in
        // init; that is how fence events reach mGeoFenceReceiver.
        mGeoFenceClient.createPendingIntent(GEOFENCE_BROADCAST_ACTION);
    }

    private val mGeoFenceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            logI("收到定位广播")
            val bundle: Bundle? = intent.extras
            if (bundle != null) {
                val fence = bundle.getParcelable<GeoFence>(GeoFence.BUNDLE_KEY_FENCE)
                val status: Int = bundle.getInt(GeoFence.BUNDLE_KEY_FENCESTATUS)
                // Broadcasts without a fence or a current location stop here and post nothing.
                if (fence?.currentLocation == null) return
                logI("当前的经纬度为===" + fence.currentLocation.latitude + "===" + fence.currentLocation.longitude)
                val action = intent.action
                // Only fence broadcasts update the result; other actions the filter allows are
                // only logged.
                if (GEOFENCE_BROADCAST_ACTION == action) {
                    logI("获取地理围栏回调: $status")
                    // Entry or status 3 posts the fence directly. Any other status posts it only
                    // when calculateDistance finds a stored point within 300 m, and null
                    // otherwise.
                    clockGaodeInResult.value = if (status == GeoFenceClient.GEOFENCE_IN || status == 3) {
                        fence
                    } else {
                        if (calculateDistance(
                                LatLng(
                                    fence.currentLocation.latitude,
                                    fence.currentLocation.longitude
                                )
                            )
                        ) {
                            fence
                        } else {
                            null
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the point nearest to currentLocation along allpoints with SpatialRelationUtil and
     * returns true when it is less than 300 m away. For example, 250 m gives true, exactly 300 m
     * gives false, and a null result gives false.
     */
    fun calculateDistance(currentLocation: LatLng): Boolean {
        //计算当前位置与围栏中最近点的距离
        val pair = SpatialRelationUtil.calShortestDistancePoint(
            allpoints.map {
                LatLng(it.latitude, it.longitude)
            }, currentLocation
        )
        return if (pair != null) {
            logI("points${allpoints}==current${currentLocation}==pair${pair}")
            val distance = AMapUtils.calculateLineDistance(
                LatLng(pair.second.latitude, pair.second.longitude),
                LatLng(currentLocation.latitude, currentLocation.longitude)
            )
            logI("围栏与点的距离: $distance")
            distance < 300
        } else {
            false
        }
    }
}
