// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.AttachPopupView;

/**
 * A popup spanning the window's width right under its anchor (the builder's atView); only the part of the window
 * below the anchor is dimmed. The content drops down from the anchor's edge.
 */
public class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(Context context) {
        super(context);
        attachPopupContainer.getLayoutParams().width = LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getShadowTop() {
        return getAnchorBounds()[3];
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = attachPopupContainer;
        int y = getAnchorBounds()[3];
        content.layout(0, y, getWidth(), y + content.getMeasuredHeight());
    }

    @Override
    protected void animateIn(View content, Runnable end) {
        content.setPivotY(0);
        content.setScaleY(0f);
        content.animate().scaleY(1f).setDuration(ANIMATION_DURATION).withEndAction(end).start();
    }

    @Override
    protected void animateOut(View content, Runnable end) {
        content.setPivotY(0);
        content.animate().scaleY(0f).setDuration(ANIMATION_DURATION).withEndAction(end).start();
    }
}
