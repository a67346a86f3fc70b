/*
 * Declares the Retrofit endpoints behind the calendar. These cover following and unfollowing other
 * people's calendars, granting or reclaiming access, per-calendar colour and display flags,
 * schedule creation, update, deletion and queries, to-do conversion, and third-party calendar
 * accounts. Each returns the server's BaseResponse wrapper inside an RxJava Observable or Single,
 * or inside a plain Call. The leading slash on every path makes it resolve from the host root of
 * the base URL, dropping any path the base URL carries. ID lists such as toIdJson and fromIdJson
 * travel as a single JSON-array string in the query.
 */
package com.peldetor.calendar.api

import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.peldetor.calendar.data.ScheduleContentBean
import com.peldetor.calendar.data.SchedulePlanModel
import com.peldetor.calendar.data.ScheduleRelationModel
import com.peldetor.calendar.data.ScheduleSetDetailBean

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 日程服务接口
 */
interface ScheduleService {

    /**
     * 关注他人日历
     * @param toldJson json列表数据
     * @return 关注结果
     */
    @POST("/smb/rest/schedule/relation/concern")
    fun concernPersonCalendars(@Query("toIdJson") toldJson: String): Observable<BaseResponse<Any>>

    /**
     * 取消关注他人日历
     * @param toldJson json列表数据
     * @return 关注结果
     */
    @POST("/smb/rest/schedule/relation/cancelConcern")
    fun cancelConcernPersonCalendars(@Query("toIdJson") toldJson: String): Observable<BaseResponse<Any>>

    /**
     * 回收授权
     * @param fromIdJson 被回收权限ID的json数组
     */
    @POST("/smb/rest/schedule/relation/recycleAuth")
    fun recycleAuth(@Query("fromIdJson") fromIdJson: String): Observable<BaseResponse<Any>>

    /**
     * 添加他人关注本人
     */
    @POST("/smb/rest/schedule/relation/allocateAuth")
    fun addPersonConcernMyCalendar(@Query("fromIdJson") toldJson: String): Observable<BaseResponse<List<ScheduleSetDetailBean>>>

    /**
     * 关注本地日历
     */
    @POST("/smb/rest/schedule/relation/addLocalSchedule")
    fun concernLocalCalendar(): Single<BaseResponse<String>>

    /**
     * 取消关注本地日历
     */
    @POST("/smb/rest/schedule/relation/deleteLocalSchedule")
    fun cancelConcernLocalCalendar(): Single<BaseResponse<String>>

    /**
     * 设置颜色
     * @param calendarId 日历编号
     * @param color 色值
     */
    @POST("/smb/rest/schedule/relation/updateScheduleColor")
    fun setCalendarColor(
        @Query("id") calendarId: Long,
        @Query("color") color: String
    ): Single<BaseResponse<Any>>

    /**
     * 是否选中显示
     */
    @POST("/smb/rest/schedule/relation/setChooseFlag")
    fun checkCalendar(
        @Query("id") id: Long,
        @Query("chooseFlag") chooseFlag: Int
    ): Single<BaseResponse<Any>>

    /**
     * 获取日历配置列表
     */
    @GET("/smb/rest/schedule/relation/findScheduleConfigList")
    fun getScheduleSetList(): Observable<BaseResponse<ScheduleRelationModel>>

    /**
     * 获取日历配置详情
     * @param calendarId 日历配置编号
     */
    @GET("/smb/rest/schedule/relation/getScheduleConfig")
    fun getScheduleSetDetail(@Query("id") calendarId: Long): Observable<BaseResponse<ScheduleSetDetailBean>>

    /**
     * 获取日历颜色列表
     */
    @GET("/smb/rest/schedule/relation/getScheduleColorList")
    fun getColorList(): Single<BaseResponse<String>>

    @POST("/smb/rest/schedule/new/findArrangeForMobile")
    fun findArrangeForMobile(@QueryMap map: MutableMap<String, Any?>): Single<BaseResponse<List<SchedulePlanModel>>>

    /**
     * 日程冲突判定（new）
     */
    @POST("/smb/rest/schedule/new/findConflictUser")
    fun conflictAnalysis(@QueryMap map: MutableMap<String, Any?>): Single<BaseResponse<List<Long>>>

    /**
     * 创建标准日程
     */
    @POST("/smb/rest/schedule/new/createSchedule")
    fun createDefaultSchedule(@Body map: MutableMap<String, Any?>): Single<BaseResponse<Any>>

    /**
     * 标准日程修改
     */
    @POST("/smb/rest/schedule/new/updateSchedule")
    fun updateDefaultSchedules(@Body map: MutableMap<String, Any?>): Single<BaseResponse<ScheduleContentBean>>

    /**
     * 标准日程删除
     */
    @POST("/smb/rest/schedule/new/deleteSchedule")
    fun deleteDefaultSchedule(@Body map: MutableMap<String, Any?>): Observable<BaseResponse<Any>>




    /**
     * 日程查询
     */
    @GET("/smb/rest/schedule/new/getSchedulesView")
    fun getDefaultSchedules(@QueryMap map: MutableMap<String, Any?>): Observable<BaseResponse<List<ScheduleContentBean>>>

    /**
     * 获取日程详情
     */
    @GET("/smb/rest/schedule/new/getScheduleInfo")
    fun getScheduleDetail(@QueryMap map: MutableMap<String, Any?>): Observable<BaseResponse<ScheduleContentBean>>

    /**
     * 获取模板中的日程内容
     */
    @GET("/smb/rest/schedule/new/getTemplateInfo")
    fun getTemplateInfo(@QueryMap map: MutableMap<String, Any?>): Observable<BaseResponse<ScheduleContentBean>>

    /**
     * 待办转日程
     */
    @POST("/smb/rest/schedule/new/processFromSchedule")
    fun processTodoSchedules(@QueryMap map: MutableMap<String, Any?>): Single<BaseResponse<Any>>


    /**
     * 创建第三方日历账号
     * @param dataType 第三方类型
     */
    @POST("/smb/rest/schedule/third/createThird")
    fun createThird(
        @Query("thirdUserName") thirdUserName: String,
        @Query("thirdPassword") thirdPassword: String,
        @Query("dataType") dataType: Int
    ): Single<BaseResponse<Any>>

    /**
     * Takes the same dataType code as createThird to choose which third-party account to remove.
     * From here down, getWholeSchedules passes its token as an ordinary query parameter. The last
     * two methods return a plain Retrofit Call, which sends nothing until execute or enqueue is
     * called on it, and each Call can be run only once.
     */
    @POST("/smb/rest/schedule/third/deleteThird")
    fun deleteThird(@Query("dataType") dataType: Int): Single<BaseResponse<Any>>

    /**
     * 忙闲待办高级查询
     */
    @GET("/smb/rest/schedule/new/getSlidSchedules")
    fun getWholeSchedules(
        @Query("searchDate") startDate: Long,
        @Query("slidFlag") slidFlag: Int,
        @Query("scheduleType") scheduleType: Int, @Query("sortId") sortId: String?,
        @Query("token") token: String
    ): Observable<BaseResponse<List<ScheduleContentBean>>>


    /**
     * 忙闲待办筛选查询
     */
    @POST("/smb/rest/schedule/new/getFilterSchedules")
    fun searchFilterSchedules(@QueryMap map: MutableMap<String, Any?>): Observable<BaseResponse<List<ScheduleContentBean>>>

    /**
     * 判断开放平台能否访问该人
     */
    @POST("/smb/rest/home/geely/checkGeelyToken")
    fun checkGeelyToken(@QueryMap map:MutableMap<String, Any?>): Call<BaseResponse<Int>>

    /**
     * 根据scheduleId 获取日程数据 查询日程类型
     */
    @GET("/smb/rest/schedule/new/getScheduleTypeById")
    fun getScheduleTypeById(@QueryMap map:MutableMap<String, Any?>): Call<BaseResponse<Int>>

}
