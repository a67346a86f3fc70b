/*
 * Contract between an address-book screen and its presenter: the presenter loads organization
 * nodes, refreshes outsider data and restores saved selections, then pushes results back through
 * View.
 */
package com.briroza.platform.common.module.address.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import java.util.List;

public interface AddressPresenter extends BasePresenter<AddressPresenter.View> {

    void getOrgInfo();

    void sysOutsiderList();

    int getSelectCount();

    void checkSelectUsers();

    interface View extends BaseView {

        void showNoNet();

        void updateOrgNodes(List<OrgNodeInfo> pNodes);

        void refreshSum(int pSum);
    }
}
