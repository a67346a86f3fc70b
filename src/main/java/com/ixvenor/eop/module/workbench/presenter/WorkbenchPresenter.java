/*
 * Contract for loading the current user's workbench entries; the view receives the list, an empty
 * state or a no-network state.
 */
package com.ixvenor.eop.module.workbench.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.briroza.platform.common.entities.BenchInfo;

import java.util.List;

public interface WorkbenchPresenter extends BasePresenter<WorkbenchPresenter.WorkbenchView> {
    void getBenchs();
    interface WorkbenchView extends BaseView{
        void updateWorkbench(List<BenchInfo> list);
        void showNoData();
        void showNoNet();
    }
}
