/*
 * Extends the mutual-trust list contract with staff selection. The presenter selects, removes and
 * checks staff against a limit, and the view shows the selected total and refreshes.
 */
package com.peldetor.contacts.selector.presenter;

import com.peldetor.contacts.common.entity.TrustBookInfoBean;
import com.peldetor.contacts.mutual_teust.presenter.MutualTrustListPresenter;

public interface MutualTrustSelectListPresenter extends MutualTrustListPresenter<MutualTrustSelectListPresenter.View> {
    void select(TrustBookInfoBean.Staff staff);
    void removeSelect(TrustBookInfoBean.Staff staff);
    boolean canSelect(TrustBookInfoBean.Staff staff);
    boolean selected(TrustBookInfoBean.Staff staff);
    boolean overLimit();

    interface View extends MutualTrustListView {
        void refreshSum(int num);

        void refresh();
    }
}
