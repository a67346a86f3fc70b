/*
 * Presenter contract for the fingerprint screen. Its view interface adds nothing to BaseView.
 */
package com.ixvenor.eop.fingprinter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;

interface FingerprintPresenter extends BasePresenter<FingerprintPresenter.FingerprintView> {

    interface FingerprintView extends BaseView {}
}
