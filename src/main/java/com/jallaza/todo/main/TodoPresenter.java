package com.jallaza.todo.main;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.todo.data.bean.TodoSimpleItem;

import java.util.List;

public interface TodoPresenter extends BasePresenter<TodoPresenter.TodoView> {

  /**
   * PUBLISH loads the published list, and any other type loads the own list.
   */
  void getTodoList(TodoType type);

  void dealTodo(String todoId, TodoDealType type, TodoDealListener listener);

  void deleteTodo(String todoId, TodoDeleteListener listener);

  interface TodoDeleteListener {

    void onSuccess();

    void onError(String message);
  }

  interface TodoDealListener {

    void onSuccess();

    void onError(String message);
  }

  interface TodoView extends BaseView {

    void updateMyTodo(List<TodoSimpleItem> items);

    void updatePublish(List<TodoDetailResult> items);

    void refreshList();
  }
}
