/*
 * Contract between the portal-switch screen and its presenter: the view asks for a switch by type,
 * and success is reported back with that same type.
 */
package com.ixvenor.eop.module.mine.activity;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

/**
 *
 * 门户(车/吉利)切换
 */
public interface PortalChangePresenter extends BasePresenter<PortalChangePresenter.PortalChangeView>{

    void changePortal(int type);

    interface PortalChangeView extends BaseView{

        void changePortalSuccess(int type);
    }
}
