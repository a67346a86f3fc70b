/*
 * Defines the contract between the domain-account sign-in screen and its presenter. check obtains
 * a token for the workbench web page, and login performs a full sign-in. The view supplies the
 * navigation targets and says whether corporate config should be saved.
 */
package com.ixvenor.eop.identify.geely;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

public interface GeelyIdentifyPresenter extends BasePresenter<GeelyIdentifyPresenter.GeelyIdentifyView> {

    void check(String domain, String password, String domaintype);

    void login(String domain, String password, String domaintype);

    interface GeelyIdentifyView extends BaseView {
        void gotoMainActivity();

        boolean isNeedSaveCorpConfig();

        void gotoWorkBenchH5Activity(String token);
    }
}
