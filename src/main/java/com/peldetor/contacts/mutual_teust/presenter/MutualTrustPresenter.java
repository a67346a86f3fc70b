/*
 * Contract for the trusted-corporation screen, in which the presenter loads the corporation list
 * and reports the current selection count through refreshSum.
 */
package com.peldetor.contacts.mutual_teust.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.peldetor.contacts.common.entity.TrustCorpInfoBean;

import java.util.List;

public interface MutualTrustPresenter extends BasePresenter<MutualTrustPresenter.MutualTrustView> {

    void findTrustCorpList();

    void syncSelect();

    interface MutualTrustView extends BaseView {

        void showNetworkError();

        void updateList(List<TrustCorpInfoBean> data);

        void refreshSum(int sum);
    }


}
