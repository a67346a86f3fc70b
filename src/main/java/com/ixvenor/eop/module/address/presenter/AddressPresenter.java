/*
 * Contract between the address screen and its presenter: the screen asks for the org tree, an
 * outsider sync and the selection count, and the presenter answers through View.
 */
package com.ixvenor.eop.module.address.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import java.util.List;

public interface AddressPresenter extends BasePresenter<AddressPresenter.View> {
    void getOrgInfo();

    void sysOutsiderList();

    int getSelectCount();

    interface View extends BaseView{
        void updateOrgNodes(List<OrgNodeInfo> nodes);

        void refreshSum(int count);
        void showNoNet();
    }
}
