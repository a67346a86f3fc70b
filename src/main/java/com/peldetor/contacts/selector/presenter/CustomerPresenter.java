/*
 * Declares the contract for browsing an external customer's organization tree and picking staff
 * from it. The presenter tracks the selection count and limits, and the view shows nodes, the
 * current parent, the path and the selected total.
 */
package com.peldetor.contacts.selector.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import java.util.List;

public interface CustomerPresenter extends BasePresenter<CustomerPresenter.View> {
    void getCusomerInfo(OrgNodeInfo orgNodeInfo);

    void syncSelect();
    boolean selected(OrgNodeInfo info);
    boolean overLimit();
    void select(OrgNodeInfo info);
    void removeSelect(OrgNodeInfo info);
    boolean canSelect(OrgNodeInfo info);

    void gotoUpNode();

    interface View extends BaseView {
        void updateOrgNodes(List<OrgNodeInfo> list);
        void updateParentOrg(OrgNodeInfo info);
        void refreshSum(int num);
        void finish();
        void refresh();
        void addParentData(OrgNodeInfo.Path path);
        void showNoNet();
    }
}
