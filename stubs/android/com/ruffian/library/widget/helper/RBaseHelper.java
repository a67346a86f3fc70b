// Stand-in for the RWidgetHelper library (not served): only the members this app calls.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Paints a view's background: a plain colour or a gradient, keeping the corner radius and border of a shape
 * background the view already has.
 */
public class RBaseHelper {
    private final View view;

    public RBaseHelper(View view) {
        this.view = view;
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        GradientDrawable background = shape();
        background.setColors(null);
        background.setColor(color);
        view.setBackground(background);
        return this;
    }

    /** Fills the background with a top-to-bottom gradient through the given colours. */
    public RBaseHelper setBackgroundColorNormalArray(int[] colors) {
        GradientDrawable background = shape();
        background.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        background.setColors(colors);
        view.setBackground(background);
        return this;
    }

    private GradientDrawable shape() {
        Drawable current = view.getBackground();
        if (current instanceof GradientDrawable) {
            return (GradientDrawable) current.mutate();
        }
        return new GradientDrawable();
    }
}
