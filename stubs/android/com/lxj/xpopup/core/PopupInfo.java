// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * The options an {@link com.lxj.xpopup.XPopup.Builder} gives a popup.
 */
public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean hasStatusBar = true;
    public boolean isDestroyOnDismiss = false;
    public int maxHeight;
    public PopupAnimation popupAnimation;
    public PopupPosition popupPosition;
    public SimpleCallback xPopupCallback;
    public View atView;
}
