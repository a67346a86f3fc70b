// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup whose content is a full-height drawer on the left of the window (the right, with PopupPosition.Right),
 * sliding in from that edge.
 */
public class DrawerPopupView extends BasePopupView {
    protected final FrameLayout drawerContentContainer;

    public DrawerPopupView(Context context) {
        super(context);
        drawerContentContainer = new FrameLayout(context);
        addView(drawerContentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    @Override
    protected ViewGroup getPopupContentView() {
        LayoutParams params = (LayoutParams) drawerContentContainer.getLayoutParams();
        params.gravity = isRight() ? Gravity.END : Gravity.START;
        return drawerContentContainer;
    }

    private boolean isRight() {
        return popupInfo.popupPosition == PopupPosition.Right;
    }

    @Override
    protected void animateIn(View content, Runnable end) {
        int width = content.getWidth() > 0 ? content.getWidth() : getWidth();
        content.setTranslationX(isRight() ? width : -width);
        content.animate().translationX(0).setDuration(ANIMATION_DURATION).withEndAction(end).start();
    }

    @Override
    protected void animateOut(View content, Runnable end) {
        int width = content.getWidth();
        content.animate().translationX(isRight() ? width : -width).setDuration(ANIMATION_DURATION).withEndAction(end).start();
    }
}
