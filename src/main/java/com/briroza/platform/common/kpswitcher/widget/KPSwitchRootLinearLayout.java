package com.briroza.platform.common.kpswitcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Root of a screen with a keyboard panel. When the window shrinks because the keyboard comes up,
 * it takes the panel away before measuring, so the content does not jump up by the keyboard and
 * the panel at once.
 */
public class KPSwitchRootLinearLayout extends LinearLayout {

    private int mLastHeight;
    private final int mMinKeyboardHeight;
    private KPSwitchPanelLinearLayout mPanel;

    public KPSwitchRootLinearLayout(Context context) {
        this(context, null);
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPSwitchRootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMinKeyboardHeight = (int) (100 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mLastHeight > 0 && mLastHeight - height > mMinKeyboardHeight) {
            KPSwitchPanelLinearLayout panel = getPanel();
            if (panel != null) {
                panel.onKeyboardShowing(true);
            }
        }
        mLastHeight = height;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private KPSwitchPanelLinearLayout getPanel() {
        if (mPanel == null) {
            mPanel = findPanel(this);
        }
        return mPanel;
    }

    private static KPSwitchPanelLinearLayout findPanel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof KPSwitchPanelLinearLayout) {
                return (KPSwitchPanelLinearLayout) child;
            }
            if (child instanceof ViewGroup) {
                KPSwitchPanelLinearLayout panel = findPanel((ViewGroup) child);
                if (panel != null) {
                    return panel;
                }
            }
        }
        return null;
    }
}
