// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.enums;

/** Which side of its anchor (or of the screen, for a drawer) a popup takes. */
public enum PopupPosition {
    Left, Right, Top, Bottom
}
