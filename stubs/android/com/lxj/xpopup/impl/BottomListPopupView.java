// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A list of entries along the bottom of the window under an optional title; choosing one reports it and dismisses
 * the popup.
 */
public class BottomListPopupView extends BottomPopupView {

    public BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        bottomPopupContainer.addView(PopupViews.list(context, title, data, listener, this::dismiss),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
