// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup whose content spans the bottom of the window and slides up into view.
 */
public class BottomPopupView extends BasePopupView {
    protected final FrameLayout bottomPopupContainer;

    public BottomPopupView(Context context) {
        super(context);
        bottomPopupContainer = new FrameLayout(context);
        addView(bottomPopupContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected ViewGroup getPopupContentView() {
        return bottomPopupContainer;
    }

    @Override
    protected void animateIn(View content, Runnable end) {
        content.setTranslationY(content.getHeight() > 0 ? content.getHeight() : getHeight());
        content.animate().translationY(0).setDuration(ANIMATION_DURATION).withEndAction(end).start();
    }

    @Override
    protected void animateOut(View content, Runnable end) {
        content.animate().translationY(content.getHeight()).setDuration(ANIMATION_DURATION).withEndAction(end).start();
    }
}
