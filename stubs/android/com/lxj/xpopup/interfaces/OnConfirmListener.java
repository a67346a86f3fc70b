// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.interfaces;

/** The confirm button of a confirm popup was pressed. */
public interface OnConfirmListener {

    void onConfirm();
}
