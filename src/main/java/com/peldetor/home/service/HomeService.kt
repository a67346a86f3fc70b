package com.peldetor.home.service

import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.briroza.platform.framework.core.okhttp.HomeResponse
import com.briroza.platform.framework.core.okhttp.MailResponse
import com.peldetor.home.bean.BannerInfo
import com.ixvenor.eop.module.workbench.bean.GetUserAllOrPartAppListBean
import com.ixvenor.eop.module.workbench.bean.GetWorkbenchListRequest
import com.peldetor.home.bean.HomeTheme
import com.peldetor.home.bean.NewsGroup
import com.peldetor.home.bean.TodoCount
import com.peldetor.home.bean.UserInfo
import com.peldetor.home.bean.WorkflowCount

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths that begin with '/' resolve against the host root of the base URL. The workflow-count and
 * unread-mail paths have no leading slash, so Retrofit resolves them relative to the base URL's
 * own path. Most responses are wrapped in HomeResponse. The workbench list uses BaseResponse and
 * the mail count uses MailResponse.
 */
interface HomeService {
    /**
     * 获取首页主题
     */
    @GET("/mb-gateway/oa-service-api/v2/app/theme/info")
    fun getHomeTheme(): Single<HomeResponse<HomeTheme>>

    /**
     * 获取消息通知
     */
    @GET("/mb-gateway/oa-service-api/v1/app/news/front/columnlist")
    fun getNewsGroup(): Single<HomeResponse<List<NewsGroup>>>

    /**
     * 获取轮播图
     */
    @GET("/mb-gateway/oa-service-api/v1/app/operation/list")
    fun getBannerList(@Query("operaSystem") operaSystem: String): Single<HomeResponse<List<BannerInfo>>>

    /**
     * 获取工作台应用列表
     */
    @POST("/smb/rest/app/v1/getWorkbenchList")
    fun getWorkbenchList(@Body request: GetWorkbenchListRequest): Single<BaseResponse<GetUserAllOrPartAppListBean>>

    /**
     * 获取userInfo
     */
    @GET("/mb-gateway/oa-service-api/v1/app/user/info")
    fun getUserInfo(): Single<HomeResponse<UserInfo>>

    /**
     * 获取待办
     */
    @GET("/mb-gateway/oa-todo-task-api/v1/todo/task/count")
    fun getTodoCount(): Single<HomeResponse<TodoCount>>

    /**
     * 获取流程
     */
    @GET("mb-gateway/oa-workflow-center-api/request/count")
    fun getWorkflowCount(): Single<HomeResponse<WorkflowCount>>

    /**
     * 获取邮件未读数
     */
    @GET("folders/unreademailscount")
    fun unReadEmailCount(@Query("isRefresh") isReferesh: Boolean): Single<MailResponse<String>>
}
