// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * A centred dark box with a spinning progress wheel, shown while something is loading.
 */
public class LoadingPopupView extends CenterPopupView {

    public LoadingPopupView(Context context) {
        super(context);
        int pad = PopupViews.dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setPadding(pad, pad, pad, pad);
        box.setBackground(PopupViews.roundBackground(context, Color.parseColor("#CC000000"), 8));
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = PopupViews.dp(context, 36);
        box.addView(progress, new LinearLayout.LayoutParams(size, size));
        centerPopupContainer.addView(box);
    }
}
