/*
 * Contract for searching a group's cached events by a key; results come back as
 * SearchViewBinder.SearchEvent items through update.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.ui.group.event.history.SearchViewBinder;

import java.util.List;

public interface EventHistorySearchPresenter extends BasePresenter<EventHistorySearchPresenter.View> {

    void search(String groupId, String key);

    interface View extends BaseView {
        void update(List<SearchViewBinder.SearchEvent> items);
    }
}
