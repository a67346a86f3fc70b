package com.briroza.platform.common.kpswitcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;

/**
 * The panel shown in the keyboard's place (emoji, more functions). It is as high as the keyboard
 * last was, and goes away as soon as the keyboard comes up.
 */
public class KPSwitchPanelLinearLayout extends LinearLayout {

    private int mPanelHeight;

    public KPSwitchPanelLinearLayout(Context context) {
        this(context, null);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPSwitchPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPanelHeight = KeyboardUtil.getKeyboardHeight(context);
    }

    public void refreshHeight(int keyboardHeight) {
        if (keyboardHeight != mPanelHeight) {
            mPanelHeight = keyboardHeight;
            requestLayout();
        }
    }

    /**
     * The keyboard takes the panel's place while it is up.
     */
    public void onKeyboardShowing(boolean showing) {
        if (showing && getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mPanelHeight, MeasureSpec.EXACTLY));
    }
}
