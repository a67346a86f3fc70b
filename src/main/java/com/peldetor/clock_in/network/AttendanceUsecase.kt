/*
 * Turns each AttendanceService call into a ready-to-subscribe Observable that does its network
 * work on the io scheduler and delivers results on the Android main thread. Every method asks
 * ServiceFactory for a service on each call and keeps no state in this object. Attendance data and
 * both check-ins use the "clock_in" key with the clock-in URL, the heat user lookup uses
 * "heat_clock_in" with its own URL, and the config calls use the single-argument factory.
 * Subscribers must handle results on the main thread, and the request runs when they subscribe.
 */
package com.peldetor.clock_in.network

import com.jallaza.imsdk.client.bean.BaseResponse
import com.briroza.platform.common.constants.ServerConfig
import com.briroza.platform.common.helper.CommonHelper
import com.briroza.platform.framework.core.retrofit.ServiceFactory
import com.peldetor.clock_in.network.bean.AttendanceDataBean
import com.peldetor.clock_in.network.bean.GetClockInConfigBean
import com.peldetor.clock_in.network.bean.HeatUserInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object AttendanceUsecase {

    /**
     * 拉取打卡数据
     */
    fun getAttendanceDate(): Observable<AttendanceDataBean> {
        val api = ServiceFactory.create<AttendanceService>(AttendanceService::class.java, "clock_in",
                ServerConfig.getClockInUrl(), true)
        // The token is read when this method runs, not at subscription, so a token refreshed
        // between the call and the subscribe is not sent.
        val token = CommonHelper.getGeelyToken()
        return api.newPunch4AD(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 拉取热检数据
     */
    fun getHeatData(): Observable<HeatUserInfo> {
        // Separate key and base URL from the other calls, so this request can go to a different
        // host than attendance data.
        val api = ServiceFactory.create<AttendanceService>(AttendanceService::class.java, "heat_clock_in",
                ServerConfig.getHeatClockInUrl(), true)
        val token = CommonHelper.getGeelyToken()
        return api.passLogin(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 普通入签
     */
    fun checnkin(params: Map<String, String>): Observable<AttendanceDataBean> {
        val api = ServiceFactory.create<AttendanceService>(AttendanceService::class.java, "clock_in",
                ServerConfig.getClockInUrl(), true)
        // The map is sent unchanged as form fields; the caller must supply every field the server
        // expects.
        return api.checnkin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 热检入签
     */
    fun heatCheckin(params: Map<String, String>): Observable<AttendanceDataBean> {
        // Uses the same "clock_in" key and clock-in base URL as ordinary check-in, unlike
        // getHeatData.
        val api = ServiceFactory.create<AttendanceService>(AttendanceService::class.java, "clock_in",
                ServerConfig.getClockInUrl(), true)
        return api.heatCheckin(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取打卡的参数
     */
    fun getClockInConfig(): Observable<BaseResponse<GetClockInConfigBean>> {
        // No key or URL is given, so the base comes from whatever ServiceFactory applies by
        // default; the interface's leading-slash path then replaces that base's path.
        val api = ServiceFactory.create<AttendanceService>(AttendanceService::class.java)
        return api.getClockInConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 设置打卡的参数
     */
    fun setClockInConfig(getClockInConfigBean: GetClockInConfigBean): Observable<BaseResponse<GetClockInConfigBean>> {
        // The bean is serialized as the request body, and the response carries the config the
        // server returns.
        val api = ServiceFactory.create<AttendanceService>(AttendanceService::class.java)
        return api.setClockInConfig(getClockInConfigBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
