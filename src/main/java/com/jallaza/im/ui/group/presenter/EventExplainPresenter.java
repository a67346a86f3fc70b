/*
 * Contract between an event-explain screen and its presenter. The presenter loads either a group's
 * current event by group id or a given event by id, records a confirm status, and looks up the
 * caller's own member record. It reports each result through the View callbacks.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.GroupMember;

public interface EventExplainPresenter extends BasePresenter<EventExplainPresenter.View> {

    /**
     * 获取群公告
     * @param groupId 群id
     */
    void getEventByGroupId(String groupId);

    /**
     * 获取群公告详情
     * @param groupId 群id
     * @param eventId 公告id
     */
    void getEventById(String groupId, String eventId);

    /**
     * The outcome reaches the view only as a boolean, through View.setConfirmResult.
     */
    void setEventConfirm(String eventId, int status, String imNo);

    /**
     * The member found is delivered through View.setSelfInfo.
     */
    void getSelfInfo(String groupId, String imNo);

    /**
     * toCreateExplain is used when a load succeeds but yields no usable event; showEmpty covers
     * failed loads.
     */
    interface View extends BaseView {
        void showEvent(GroupEvent groupEvent);

        void toCreateExplain();

        void setSelfInfo(GroupMember user);

        void setConfirmResult(boolean result);

        void showEmpty();
    }
}
