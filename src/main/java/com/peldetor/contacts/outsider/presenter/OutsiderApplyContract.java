/*
 * MVP contract for the outsider apply screen. The nested Presenter loads paged requests, accepts
 * one and clears the unread count. The View receives pages, single new requests, accept results,
 * and empty or no-network states tagged with the load's NetworkState.
 */
package com.peldetor.contacts.outsider.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.peldetor.contacts.common.api.NetworkState;
import com.peldetor.contacts.common.entity.OutsiderApplyBean;

import java.util.List;

public interface OutsiderApplyContract extends BasePresenter<OutsiderApplyContract.View> {

    interface Presenter extends BasePresenter<View> {

        void getApplyOutsiders(NetworkState networkState);

        void passOutsiderApply(String applyId);

        void clearUnreadCount();
    }

    interface View extends BaseView {

        void syncApplyOutsiders(List<OutsiderApplyBean.ListBean> listBeans, NetworkState networkState);

        /**
         * Receives an apply id after accepting and a user id from IM notices.
         */
        void syncApplyPass(String userId);

        void syncApplyOutsider(OutsiderApplyBean.ListBean bean);

        void showEmpty(NetworkState networkState);

        void showNoNet(NetworkState networkState);
    }
}
