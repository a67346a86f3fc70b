// Stand-in for the XPopup library (not served): only the members this app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * A popup whose content sits next to the builder's atView: below it, or above it with PopupPosition.Top or when
 * there is no room below; lined up with the anchor's left edge and kept inside the window.
 */
public class AttachPopupView extends BasePopupView {
    protected final FrameLayout attachPopupContainer;
    private final int[] location = new int[2];

    public AttachPopupView(Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addView(attachPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    protected ViewGroup getPopupContentView() {
        return attachPopupContainer;
    }

    /** The anchor's left, top, right and bottom edges in this view's coordinates. */
    protected int[] getAnchorBounds() {
        View anchor = popupInfo.atView;
        getLocationOnScreen(location);
        int ownX = location[0];
        int ownY = location[1];
        if (anchor == null) {
            return new int[]{0, 0, getWidth(), 0};
        }
        anchor.getLocationOnScreen(location);
        int left = location[0] - ownX;
        int top = location[1] - ownY;
        return new int[]{left, top, left + anchor.getWidth(), top + anchor.getHeight()};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = attachPopupContainer;
        int[] anchor = getAnchorBounds();
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        boolean roomBelow = anchor[3] + height <= getHeight();
        boolean above = popupInfo.popupPosition == PopupPosition.Top || (!roomBelow && anchor[1] >= height);
        int x = Math.max(0, Math.min(anchor[0], getWidth() - width));
        int y = above ? anchor[1] - height : anchor[3];
        content.layout(x, y, x + width, y + height);
    }
}
