package com.jallaza.todo.search;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.todo.search.data.SimpleTodo;

import java.util.List;

public interface TodoSearchPresenter extends BasePresenter<TodoSearchPresenter.TodoSearchView> {


    /**
     * The activity calls this with a trimmed, non-empty key. sourceIds is empty when no source is
     * selected.
     */
    void searchTodo(String key ,List<String> sourceIds);

    interface TodoSearchView extends BaseView {
        void updateTodoList(List<SimpleTodo> todos);
    }
}
