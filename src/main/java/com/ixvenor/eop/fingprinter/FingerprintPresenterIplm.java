/*
 * Presenter whose register and unregister do nothing, so it keeps no reference to the view.
 */
package com.ixvenor.eop.fingprinter;

public class FingerprintPresenterIplm implements FingerprintPresenter {

    @Override
    public void register(FingerprintView view) {
    }

    @Override
    public void unregister(FingerprintView view) {
    }
}
