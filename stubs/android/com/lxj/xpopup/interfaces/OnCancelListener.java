// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.interfaces;

/** The cancel button of a confirm popup was pressed. */
public interface OnCancelListener {

    void onCancel();
}
