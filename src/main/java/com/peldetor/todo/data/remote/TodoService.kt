package com.peldetor.todo.data.remote

import com.briroza.platform.framework.core.okhttp.BaseResponse
import com.peldetor.calendar.data.ScheduleDocumentBean
import com.peldetor.todo.data.bean.TodoContentModel
import com.peldetor.todo.data.bean.TodoDetailInfo
import com.peldetor.todo.data.bean.TodoMemberModel
import com.peldetor.todo.detail.comment.TodoComment
import com.peldetor.todo.search.data.SimpleTodo

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from emitting wildcard types such as Map<String, ? extends Object> in the Java
 * signatures, so Retrofit sees plain parameterized types for the body and query-map parameters.
 */
@JvmSuppressWildcards
interface TodoService {
    /**
     * 创建待办
     */
    @POST("/smb/rest/handle/new/createHandle")
    fun createTodo(@Body param: Map<String, Any?>): Single<BaseResponse<String>>

    /**
     * 分享待办
     */
    @POST("/smb/rest/handle/new/recordShareHandle")
    fun share(@Body param: Map<String, Any?>): Single<BaseResponse<Any>>

    /**
     * 修改待办
     */
    @POST("/smb/rest/handle/new/modifyHandle")
    fun modifyTodo(@Body param: Map<String, Any?>): Single<BaseResponse<Any>>

    /**
     * 处理待办
     */
    @POST("/smb/rest/handle/new/processHandle")
    fun dealTodo(@Body param: Map<String, Any?>): Single<BaseResponse<Any>>

    /**
     * 待办新增评论
     */
    @POST("/smb/rest/handleRecord/addComment")
    fun addComment(@Body param: Map<String, Any?>): Single<BaseResponse<Any>>

    /**
     * 获取待办评论
     */
    @GET("/smb/rest/handleRecord/getHandleRecords")
    fun getComments(@Query("handleId") todoId: String?): Single<BaseResponse<MutableList<TodoComment>>>

    /**
     * 获取待办文件
     */
    @GET("/smb/rest/handleRecord/getHandleFiles")
    fun getTodoFiles(@Query("handleId") todoId: String?): Single<BaseResponse<List<ScheduleDocumentBean>>>

    /**
     * 获取待办列表
     */
    @GET("/smb/rest/handle/new/getHandleList")
    fun getPublishTodoList(
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Single<BaseResponse<TodoDetailInfo>>

    /**
     * 获取待办列表
     */
    @GET("/smb/rest/handle/new/getHandleList")
    fun getTodoList(
        @Query("type") type: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Single<BaseResponse<TodoDetailInfo>>

    /**
     * 删除待办
     */
    @POST("/smb/rest/handle/new/deleteHandle")
    fun deleteTodo(@Body param: Map<String, Any?>): Single<BaseResponse<Any>>

    /**
     * 获取待办成员
     */
    @GET("/smb/rest/handle/new/getHandleMembers")
    fun getTodoMembers(@Query("handleId") todoId: String?): Single<BaseResponse<MutableList<TodoMemberModel>>>

    /**
     * 修改待办成员
     */
    @POST("/smb/rest/handle/new/modifyHandleMember")
    fun modifyTodoMembers(@Body param: Map<String, Any?>): Single<BaseResponse<Any>>

    /**
     * 获取待办内容
     */
    @GET("/smb/rest/handle/new/getHandleInfo")
    fun getTodoDetail(@Query("handleId") todoId: String?): Single<BaseResponse<TodoContentModel>>

    /**
     * 删除待办人员
     */
    @POST("/smb/rest/handle/new/deleteHandleMember")
    fun deleteTodoMember(@Body param: Map<String, Any?>): Single<BaseResponse<Any>>

    /**
     * 搜索待办
     */
    @GET("/smb/rest/handle/new/searchHandle")
    fun searchTodo(@QueryMap param: Map<String, Any?>): Single<BaseResponse<MutableList<SimpleTodo>>>

    /**
     * Fixed integer codes exposed as compile-time constants, so Kotlin and Java callers can use
     * them in when branches or switch cases without an instance of the interface.
     */
    companion object {
        const val NO_TODO = 400002
        const val NO_RIGHT = 400004
    }
}
