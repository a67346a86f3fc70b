/*
 * A TextView that watches its own draws and, the first time its text spans more than one line,
 * sets left gravity and requests a new layout. Each constructor builds the draw listener.
 * Attaching registers it with the view tree observer and detaching removes it. A flag keeps the
 * change from repeating.
 */
package com.peldetor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class StrangeTextView extends TextView {
    private static final String TAG = "StrangeTextView";

    public StrangeTextView(Context context) {
        super(context);
        hook();
    }

    public StrangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hook();
    }

    public StrangeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hook();
    }

    public StrangeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        hook();
    }

    /**
     * Set true after the first gravity change and never reset, so the view stays left-aligned even
     * if it later shrinks to one line.
     */
    private boolean deal;

    private ViewTreeObserver.OnDrawListener drawListener;

    // Switches to left alignment once, as soon as the text wraps onto more than one line.
    private void hook() {
        deal = false;
        drawListener = () -> {
            Log.i(TAG, "OnDrawListener" + getLineCount());
            if (getLineCount() > 1 && !deal) {
                deal = true;
                setGravity(Gravity.LEFT);
                // Asks for a fresh layout pass so the new gravity is applied.
                requestLayout();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnDrawListener(drawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener here, paired with the add on attach, stops draw callbacks once the
        // view leaves the window.
        getViewTreeObserver().removeOnDrawListener(drawListener);
        super.onDetachedFromWindow();
    }
}
