/*
 * Contract between a member-selection screen and its presenter. The presenter loads a group's
 * members by id, pushes them to the view through updateSelectorList, and answers selection queries
 * and changes against a member limit.
 */
package com.jallaza.todo.handler;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.selector.data.SelectUser;

import java.util.List;

public interface TodoHandlerPresenter extends BasePresenter<TodoHandlerPresenter.TodoHandlerView> {

  void init(String groupId);

  boolean isSelect(SelectUser selectElement);

  boolean canSelect(SelectUser user);

  boolean overLimit();

  void select(SelectUser user);

  void removeSelect(SelectUser mUserSelected);

  int getMaxMembers();

  interface TodoHandlerView extends BaseView {

    void updateSelectorList(List<SelectUser> selectUsers);

  }
}
