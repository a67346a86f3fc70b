package com.jallaza.todo.data.remote;

import com.jallaza.todo.data.bean.TodoDetailItem;
import com.jallaza.todo.data.bean.TodoFile;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.data.bean.TodoSimpleItem;
import com.jallaza.todo.detail.comment.TodoComment;
import com.jallaza.todo.search.data.SimpleTodo;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 业务相关接口
 */
public interface TodoService {

    int NO_TODO = 400002;
    int NO_RIGHT = 400004;

    /**
     * 创建todo
     *
     * @param params params
     * @return data
     */
    @POST("/smb/rest/handle/createHandle")
    Single<BaseResponse<String>> createTodo(@Body Map params);

    /**
     * 处理todo,执行相应操作
     *
     * @param params params
     * @return data
     */
    @POST("/smb/rest/handle/processHandle")
    Single<BaseResponse> dealTodo(@Body Map params);


    /**
     * 删除Todo
     *
     * @param params params
     * @return data
     */
    @POST("/smb/rest/handle/deleteHandle")
    Single<BaseResponse> deleteTodo(@Body Map params);

    /**
     * @param params params
     * @return data
     */
    @POST("/smb/rest/handle/modifyHandle")
    Single<BaseResponse> modifyTodo(@Body Map params);

    /**
     * @param params params
     * @return data
     */
    @POST("/smb/rest/handle/deleteHandleMember")
    Single<BaseResponse> deleteTodoMember(@Body Map params);

    /**
     * @param todoId todoId
     * @return data
     */
    @GET("/smb/rest/handle/getHandleInfo")
    Single<BaseResponse<TodoDetailItem>> getTodoDetail(@Query("handleId") String todoId);

    /**
     * 获取成员列表
     *
     * @param todoId todoId
     * @return data
     */
    @GET("/smb/rest/handle/getHandleMembers")
    Single<BaseResponse<List<TodoMember>>> getTodoMembers(@Query("handleId") String todoId);

    /**
     * @param type type
     * @return Todo
     */
    @GET("/smb/rest/handle/getHandleList")
    Single<BaseResponse<List<TodoSimpleItem>>> getTodoList(@Query("type") int type);

    /**
     * @param type type
     * @return data
     */
    @GET("/smb/rest/handle/getHandleList")
    Single<BaseResponse<List<TodoDetailItem>>> getPublishTodoList(@Query("type") int type);

    /**
     * 根据关键字搜索任务列表
     *
     * @param params params
     * @return data
     */
    @GET("/smb/rest/handle/searchHandle")
    Single<BaseResponse<List<SimpleTodo>>> searchTodo(@QueryMap Map<String, Object> params);

    /**
     * 任务分享
     *
     * @param params params
     * @return data
     */
    @POST("/smb/rest/handle/recordShareHandle")
    Single<BaseResponse> share(@Body Map params);

    /**
     * @param params params
     * @return data
     */
    @POST("/smb/rest/handle/modifyHandleMember")
    Single<BaseResponse> modifyTodoMembers(@Body Map params);

    /**
     * @param todoId todoId
     * @return Todo
     */
    @GET("/smb/rest/handleRecord/getHandleFiles")
    Single<BaseResponse<List<TodoFile>>> getTodoFiles(@Query("handleId") String todoId);

    /**
     * 新增评论
     *
     * @param params params
     * @return data
     */
    @POST("/smb/rest/handleRecord/addComment")
    Single<BaseResponse> addComment(@Body Map params);

    /**
     * 获取评论列表
     *
     * @param todoId todoId
     * @return data
     */
    @GET("/smb/rest/handleRecord/getHandleRecords")
    Single<BaseResponse<List<TodoComment>>> getComments(@Query("handleId") String todoId);
}
