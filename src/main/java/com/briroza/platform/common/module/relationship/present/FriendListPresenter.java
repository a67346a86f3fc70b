/*
 * Contract for the friend list screen: loading friends and managing a selection of them, with a
 * limit checked by overLimit.
 */
package com.briroza.platform.common.module.relationship.present;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.relationship.entity.Outsider;

import java.util.List;

public interface FriendListPresenter extends BasePresenter<FriendListPresenter.FriendListView>{
    /**
     * Callbacks for showing the list, refreshing it, and updating the selection count.
     */
    interface FriendListView extends BaseView{
        void updateFriendList(List<Outsider> list);
        void refresh();
        void refreshSum(int sum);
    }

    /**
     * 获取好友列表数据
     */
    void getFriendListData();

    //勾选、同步勾选
    void select(Outsider outsider);
    void removeSelect(Outsider outsider);
    boolean selected(Outsider outsider);
    boolean canSelect(Outsider item);
    void syncSelect();
    boolean overLimit();
}
