package com.jallaza.todo.data;

import android.text.TextUtils;

import com.jallaza.todo.data.bean.TodoDetailItem;
import com.jallaza.todo.data.bean.TodoFile;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.data.bean.TodoSimpleItem;
import com.jallaza.todo.data.remote.TodoService;
import com.jallaza.todo.detail.comment.CommentType;
import com.jallaza.todo.detail.comment.TodoComment;
import com.jallaza.todo.detail.comment.UploadFile;
import com.jallaza.todo.detail.handler.ModifyMemberType;
import com.jallaza.todo.main.TodoDealType;
import com.jallaza.todo.main.TodoType;
import com.jallaza.todo.search.data.SimpleTodo;
import com.google.gson.Gson;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理业务类
 */
public class TodoUserCase {

    private static final String TAG = "TodoUserCase";

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock in getInstance.
     */
    private static volatile TodoUserCase instance;

    private TodoUserCase() {

    }

    public static TodoUserCase getInstance() {

        // This is double-checked locking. The outer check skips the lock once the instance is set,
        // and the inner check stops two threads that both saw null from each constructing one.
        if (instance == null) {

            synchronized (TodoUserCase.class) {

                if (instance == null) {

                    instance = new TodoUserCase();
                }
            }
        }

        return instance;
    }

    /**
     * 创建todo
     *
     * @param groupId   groupId
     * @param groupName groupName
     * @param content   content
     * @param userIds   userIds
     * @return 请求结果
     */
    public Single<BaseResponse<String>> createTodo(String groupId, String groupName, String content, List<String> userIds) {

        Map<String, Object> params = new HashMap<>();
        // groupName is sent only when it is non-empty, while groupId and content are always put,
        // even when null.
        if (!TextUtils.isEmpty(groupName)) {

            params.put("groupName", groupName);
        }
        params.put("groupId", groupId);
        params.put("content", content);

        // A null list sends userIds as an empty string. A non-null list, even an empty one, is
        // sent as JSON text: Gson turns ["u1","u2"] into the string ["u1","u2"] and an empty list
        // into [].
        if (userIds != null) {

            params.put("userIds", new Gson().toJson(userIds));

        } else {

            params.put("userIds", "");
        }

        return ServiceFactory.create(TodoService.class).createTodo(params);
    }

    /**
     * 按类型获取我的Todo列表
     *
     * @param type type
     * @return Todo
     */
    public Single<BaseResponse<List<TodoSimpleItem>>> getMyTodoList(TodoType type) {

        // The endpoint takes type.value() as its integer query parameter. getPublishTodoList uses
        // the same endpoint with the PUBLISH value but a different result type.
        return ServiceFactory.create(TodoService.class).getTodoList(type.value());
    }

    /**
     * 获取自己发布的任务
     *
     * @return 请求结果
     */
    public Single<BaseResponse<List<TodoDetailItem>>> getPublishTodoList() {

        return ServiceFactory.create(TodoService.class).getPublishTodoList(TodoType.PUBLISH.value());
    }

    /**
     * 根据关键字搜索任务
     *
     * @param param param
     * @param idList idList
     * @return 请求结果
     */
    public Single<BaseResponse<List<SimpleTodo>>> searchTodo(String param, List<String> idList) {
        TodoService service = ServiceFactory.create(TodoService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("param", param);
        // A null or empty id list omits groupIds entirely, so the search carries only the keyword.
        if (idList != null && !idList.isEmpty()) {
            params.put("groupIds", new Gson().toJson(idList));
        }

        return service.searchTodo(params);
    }

    /**
     * 处理todo,执行相应操作
     *
     * @param todoId todoId
     * @param type   type
     * @return 请求结果
     */
    public Single<BaseResponse> dealTodo(String todoId, TodoDealType type) {

        Map<String, Object> params = new HashMap<>();
        params.put("handleId", todoId);
        params.put("type", type.value());

        return ServiceFactory.create(TodoService.class).dealTodo(params);
    }

    /**
     * 删除Todo
     *
     * @param todoId todoId
     * @return 请求结果
     */
    public Single<BaseResponse> deleteTodo(String todoId) {
        Map<String, Object> params = new HashMap<>();
        params.put("handleId", todoId);
        return ServiceFactory.create(TodoService.class).deleteTodo(params);

    }

    /**
     * @param todoId  todoId
     * @param content content
     * @param userIds userIds
     * @return 请求结果
     */
    public Single<BaseResponse> modifyTodo(String todoId, String content, List<String> userIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("handleId", todoId);
        // Null or empty content becomes an empty string, so the content key is always present.
        // userIds, unlike in createTodo, is omitted when null or empty instead of being sent as an
        // empty string.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        params.put("content", content);
        if (userIds != null && !userIds.isEmpty()) {
            params.put("userIds", new Gson().toJson(userIds));
        }
        return ServiceFactory.create(TodoService.class).modifyTodo(params);

    }

    /**
     * @param todoId       todoId
     * @param deleteUserId deleteUserId
     * @return 请求结果
     */
    public Single<BaseResponse> deleteTodoMember(String todoId, String deleteUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("handleId", todoId);
        params.put("deleteUserId", deleteUserId);
        return ServiceFactory.create(TodoService.class).deleteTodoMember(params);

    }

    /**
     * @param todoId todoId
     * @return 请求结果
     */
    public Single<BaseResponse<TodoDetailItem>> getTodoDetail(String todoId) {
        // The id goes out as the handleId query parameter of a GET rather than in a body map.
        return ServiceFactory.create(TodoService.class).getTodoDetail(todoId);
    }

    /**
     * @param todoId todoId
     * @return 请求结果
     */
    public Single<BaseResponse<List<TodoMember>>> getTodoMembers(String todoId) {
        return ServiceFactory.create(TodoService.class).getTodoMembers(todoId);
    }

    /**
     * @param todoId todoId
     * @return 请求结果
     */
    public Single<BaseResponse> share(String todoId) {

        Map<String, Object> params = new HashMap<>();
        params.put("handleId", todoId);

        return ServiceFactory.create(TodoService.class).share(params);
    }

    /**
     * @param todoId todoId
     * @param type   type
     * @param users  users
     * @return 请求结果
     */
    public Single<BaseResponse> modifyTodoMembers(String todoId, ModifyMemberType type, List<String> users) {

        Map<String, Object> params = new HashMap<>();
        params.put("handleId", todoId);

        // With no users neither member key is set, so only handleId is posted.
        if (users != null && !users.isEmpty()) {

            String userJson = new Gson().toJson(users);

            // ADD puts the JSON under addUserIds and DELETE puts it under lessUserIds. Any other
            // type adds neither key.
            if (type == ModifyMemberType.ADD) {
                params.put("addUserIds", userJson);
            }

            if (type == ModifyMemberType.DELETE) {
                params.put("lessUserIds", userJson);
            }
        }

        return ServiceFactory.create(TodoService.class).modifyTodoMembers(params);
    }

    /**
     * @param todoId todoId
     * @return Todo
     */
    public Single<BaseResponse<List<TodoFile>>> getTodoFiles(String todoId) {

        return ServiceFactory.create(TodoService.class).getTodoFiles(todoId);
    }

    /**
     * 新增评论
     *
     * @param todoId   todoId
     * @param type     type
     * @param content  content
     * @param uploadIs uploadIs
     * @return 请求结果
     */
    public Single<BaseResponse> addComment(String todoId, CommentType type, String content, List<UploadFile> uploadIs) {

        Map<String, Object> params = new HashMap<>();
        params.put("handleId", todoId);
        params.put("type", type.value());

        // Content is attached only for TXT comments and files only for FILE comments. A TXT
        // comment with empty content posts just handleId and type.
        if (type == CommentType.TXT && !TextUtils.isEmpty(content)) {

            params.put("content", content);
        }

        if (type == CommentType.FILE && uploadIs != null && !uploadIs.isEmpty()) {

            // Gson serializes the UploadFile list field by field into a single JSON array string.
            params.put("files", new Gson().toJson(uploadIs));
        }

        return ServiceFactory.create(TodoService.class).addComment(params);

    }

    /**
     * @param todoId todoId
     * @return Todo
     */
    public Single<BaseResponse<List<TodoComment>>> getComments(String todoId) {

        return ServiceFactory.create(TodoService.class).getComments(todoId);
    }
}
