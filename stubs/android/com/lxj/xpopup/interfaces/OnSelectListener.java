// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.interfaces;

/** An entry of a list popup was chosen. */
public interface OnSelectListener {

    void onSelect(int position, String text);
}
