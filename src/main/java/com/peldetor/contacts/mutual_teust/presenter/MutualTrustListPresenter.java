/*
 * Contract for a trust-list screen, in which the presenter loads a corporation's book info or an
 * org's children and staff, and the view receives the data or a network error.
 */
package com.peldetor.contacts.mutual_teust.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.peldetor.contacts.common.entity.TrustBookInfoBean;

public interface MutualTrustListPresenter<T extends MutualTrustListPresenter.MutualTrustListView> extends BasePresenter<T> {
    void getTrustBookInfo(String corpId);

    void getOrgChildrenAndStaff(String orgId, String liveType);

    interface MutualTrustListView extends BaseView {

        void showNetworkError();

        void updateList(TrustBookInfoBean data);
    }
}
