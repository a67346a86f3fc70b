// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Hears a popup's life: override the steps wanted.
 */
public class SimpleCallback {

    /** The popup's views were made (once, before the first show). */
    public void onCreated(BasePopupView popupView) {
    }

    /** The popup is about to show. */
    public void beforeShow(BasePopupView popupView) {
    }

    /** The popup is fully shown. */
    public void onShow(BasePopupView popupView) {
    }

    /** Back was pressed while the popup shows: return true to keep the popup (the back press is used up). */
    public boolean onBackPressed(BasePopupView popupView) {
        return false;
    }

    /** The popup is about to go away. */
    public void beforeDismiss(BasePopupView popupView) {
    }
}
