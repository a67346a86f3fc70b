/*
 * Contract for a screen that lists a group's past events. getHistory loads them, and the View
 * receives either the list through update or the empty state.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.GroupEvent;

import java.util.List;

public interface EventHistoryPresenter extends BasePresenter<EventHistoryPresenter.View> {

    void getHistory(String groupId);

    interface View extends BaseView {

        void showEmpty();

        void update(List<GroupEvent> items);
    }
}
