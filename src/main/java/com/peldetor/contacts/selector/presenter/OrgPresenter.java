/*
 * Contract for an org-tree picker: the presenter loads a node's children, steps back up and keeps
 * the shared selection, while the view shows nodes, the current parent, the count and errors, and
 * can close itself.
 */
package com.peldetor.contacts.selector.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;

import java.util.List;

public interface OrgPresenter extends BasePresenter<OrgPresenter.View>{

    void getOrgNodes(OrgNodeInfo orgNodeInfo);

    void syncSelect();

    boolean selected(OrgNodeInfo orgNodeInfo);

    boolean overLimit();

    void select(OrgNodeInfo orgNodeInfo);

    void removeSelect(OrgNodeInfo orgNodeInfo);

    boolean canSelect(OrgNodeInfo orgNodeInfo);

    void gotoUpNode();

    interface View extends BaseView{
        void updateOrgNodes(List<OrgNodeInfo> orgNode);

        void updateParentOrg(OrgNodeInfo upNode);

        void refreshSum(int size);

        void finish();

        void refresh();

        void showNoNet();
    }
}
