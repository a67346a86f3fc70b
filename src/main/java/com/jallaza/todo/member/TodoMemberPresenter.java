package com.jallaza.todo.member;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.detail.handler.ModifyMemberType;

import java.util.List;

/**
 * 成员列表Presenter
 */

public interface TodoMemberPresenter extends BasePresenter<TodoMemberPresenter.TodoMemberView>{

    /**
     * 获取所有成员
     */
    void getTodoMembers(String todoId);

    /**
     * 删除成员
     * @param todoId
     * @param memberId
     */
    void deleteTodoMember(String todoId, String memberId);

    /**
     * The activity reads this list to exclude current members from the selector.
     */
    List<TodoMember> getMembers();

    void modifyTodoMembers(String todoId, ModifyMemberType type, List<String> userIds);

    interface TodoMemberView extends BaseView {
        void updateTodoMembers(List<TodoMember> members);
    }
}
