// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * A centred list of entries under an optional title; choosing one reports it and dismisses the popup.
 */
public class CenterListPopupView extends CenterPopupView {

    public CenterListPopupView(Context context, CharSequence title, String[] data, OnSelectListener listener) {
        super(context);
        LinearLayout panel = PopupViews.list(context, title, data, listener, this::dismiss);
        panel.setBackground(PopupViews.roundBackground(context, android.graphics.Color.WHITE, 10));
        panel.setClipToOutline(true);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        centerPopupContainer.addView(panel, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
