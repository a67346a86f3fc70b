/*
 * Contract between the create screen and its presenter: the screen calls createTodo, modifyTodo or
 * getTodoDetail, and the presenter answers through gotoDetail after saving or updateTodoDetail
 * with loaded data.
 */
package com.jallaza.todo.create;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.todo.data.bean.TodoDetailItem;

import java.util.List;

public interface TodoCreatePresenter extends BasePresenter<TodoCreatePresenter.TodoCreateView> {

    void createTodo(String sourceId, String sourceName, String content, List<String> users);

    void modifyTodo(String todoId, String content, List<String> users);

    void getTodoDetail(String todoId);

    interface TodoCreateView extends BaseView {

        /**
         * 跳转至待办详情界面
         */
        void gotoDetail(String id);

        void updateTodoDetail(TodoDetailItem todoDetail);
    }
}
