package com.jallaza.todo.detail;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.todo.data.bean.TodoDetailItem;
import com.jallaza.todo.data.bean.TodoFile;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.detail.comment.TodoComment;
import com.jallaza.todo.main.TodoDealType;
import com.jallaza.todo.source.data.TodoSource;

import io.reactivex.functions.Consumer;

import java.util.List;

public interface TodoDetailPresenter extends BasePresenter<TodoDetailPresenter.TodoDetailView> {

    void getTodoDetail(String todoId);

    void getTodoMembers(String todoId);

    void getTodoFiles(String todoId);

    void sysSource(String sourceId);

    void share(String todoId);

    void deleteTodo(String todoId);

    void dealTodo(String todoId, TodoDealType type);

    void getComments(String todoId);

    void addTxtComment(String todoId, String content);

    void addFileComment(String todoId, List<String> filePaths);

    void addImageComment(String todoId, List<String> filePaths);

    void cancelUpload();

    void openCamera();

    /**
     * The boolean arrives asynchronously through consumer, not through a view callback.
     */
    void isGroupMember(String groupId, Consumer<Boolean> consumer);

    interface TodoDetailView extends BaseView {

        void updateTodoDetail(TodoDetailItem todoDetailItem);

        void updateTodoMembers(List<TodoMember> members);

        void updateTodoState(TodoDealType type);

        void updateTodoFiles(List<TodoFile> fileList);

        void updateTodoSource(TodoSource todoSource);

        void updateComments(List<TodoComment> comments);

        /**
         * Upload progress reaches the view as ready-made text, not as numbers.
         */
        void updateUploadNum(String tips);

        void hideUploadDialog();

        void hidePanel();
    }

}
