/*
 * Contract for the group list screen: the presenter loads local groups or syncs them remotely, and
 * the view shows the list or an empty state.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Group;

import java.util.List;

public interface GroupListPresenter extends BasePresenter<GroupListPresenter.GroupListView>{
    void getGroups();
    void syncAllGroup();



    interface GroupListView extends BaseView {
        void setGroups(List<Group> groups);
        void showNoData();
    }


}
