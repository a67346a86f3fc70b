/*
 * Declares the Retrofit endpoints for the clock-in feature; each returns an RxJava Observable that
 * emits the decoded response body. The two GET lookups send the user token as a query parameter,
 * while both check-in POSTs send a caller-built map as form fields. The config endpoints start
 * with "/", so Retrofit resolves them from the base URL's host root and ignores any path the base
 * URL carries.
 */
package com.peldetor.clock_in.network

import com.jallaza.imsdk.client.bean.BaseResponse
import com.peldetor.clock_in.network.bean.AttendanceDataBean
import com.peldetor.clock_in.network.bean.GetClockInConfigBean
import com.peldetor.clock_in.network.bean.HeatUserInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AttendanceService {
    /**
     * Relative path, so it is appended to the base URL of whichever service instance calls it; the
     * same interface reaches different hosts depending on how it was built.
     */
    @GET("QiyePro/newPunch4AD.do")
    fun newPunch4AD(@Query("token") token: String): Observable<AttendanceDataBean>

    /**
     * 热检用户信息
     */
    @GET("ssc-self/user-info/passLogin")
    fun passLogin(@Query("token") token: String): Observable<HeatUserInfo>

    /**
     * 普通入签
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("QiyePro/app/checkin.do")
    fun checnkin(@FieldMap params: Map<String, String>): Observable<AttendanceDataBean>

    /**
     * 热检入签
     */
    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("QiyePro/app/heatCheckin.do")
    fun heatCheckin(@FieldMap params: Map<String, String>): Observable<AttendanceDataBean>

    /**
     * 获取打卡的参数配置
     */
    @GET("/smb/rest/clockin/getClockInConfig")
    fun getClockInConfig(): Observable<BaseResponse<GetClockInConfigBean>>

    /**
     * 设置打卡的参数
     */
    @POST("/smb/rest/clockin/setClockInConfig")
    fun setClockInConfig(@Body getClockInConfigBean: GetClockInConfigBean): Observable<BaseResponse<GetClockInConfigBean>>
}
