/*
 * Declares the contract between the contact-application list screen and its presenter. The
 * presenter loads and pages application entries, accepts applications and clears the unread count,
 * and pushes results back through the nested view callbacks.
 */
package com.peldetor.contacts.selector.presenter;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.relationship.entity.ApplyBean;

import java.util.List;

public interface ApplyListPresenter extends BasePresenter<ApplyListPresenter.ApplyListView> {
    void addMoreApplyListData();
    void getApplyListData();
    void setTime();

    void acceptApply(String otherId);

    void clearUnreadCount();

    void delApplyList(ApplyBean.ListBean info, int position);

    interface ApplyListView extends BaseView {

        void updateApplyList(List<ApplyBean.ListBean> list);

        void addMoreApplyList(List<ApplyBean.ListBean> list);

        void acceptSuccess(String otherId);

        Context getContext();

        void update(ApplyBean.ListBean data);
    }
}
