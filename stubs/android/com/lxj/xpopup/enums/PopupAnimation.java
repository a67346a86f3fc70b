// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.enums;

/** How a popup comes in and goes out. */
public enum PopupAnimation {
    NoAnimation
}
