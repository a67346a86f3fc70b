/*
 * Contract between the friend-list screen and its presenter. The presenter loads outsider friends
 * and tracks which are picked in the shared selection, enforcing its limits. The view receives the
 * list, the selected count and full-refresh requests.
 */
package com.peldetor.contacts.outsider.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.relationship.entity.Outsider;

import java.util.List;

public interface FriendListPresenter extends BasePresenter<FriendListPresenter.FriendListView> {

    void getFriendListData();

    void syncSelect();

    boolean selected(Outsider outsider);

    boolean overLimit();

    void select(Outsider outsider);

    void removeSelect(Outsider outsider);

    boolean canSelect(Outsider outsider);

    interface FriendListView extends BaseView {

        void updateFriendList(List<Outsider> contactsList);

        void refreshSum(int sum);

        void refresh();
    }
}
