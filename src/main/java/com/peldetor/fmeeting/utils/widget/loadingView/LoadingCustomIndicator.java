/*
 * Draws three circles in a row and fades each one's opacity down and back up in a staggered,
 * endless loop. Per-circle animators write their current value into alphas and request a redraw.
 * draw applies each value to the paint just before drawing that circle.
 */
package com.peldetor.fmeeting.utils.widget.loadingView;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class LoadingCustomIndicator extends Indicator {

    public static final int ALPHA = 255;
    int[] alphas = new int[]{ALPHA, ALPHA, ALPHA};

    public void draw(Canvas canvas, Paint paint) {
        // The radius comes from the width only, leaving 40 px for two 20 px gaps: at width 120 the
        // radius is 10, x is 20 and the centres fall at 20, 60 and 100.
        float radius = (getWidth() - 40f) / 8;
        float x = getWidth() / 2 - (radius * 2 + 20);
        float y = getHeight() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + 20 * i;
            canvas.translate(translateX, y);
            // The alpha is written into the paint that was passed in, so it has to be set again
            // before every circle.
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        long[] delays = new long[]{120L, 240L, 360L};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Opacity goes 255 to 51 and back to 255 over 700 ms, repeating forever, with each
            // circle starting 120 ms after the previous one.
            ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 51, 255);
            alphaAnim.setDuration(700L);
            alphaAnim.setRepeatCount(-1);
            alphaAnim.setStartDelay(delays[i]);
            this.addUpdateListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphas[index] = ((Integer) animation.getAnimatedValue()).intValue();
                    LoadingCustomIndicator.this.postInvalidate();
                }
            });
            animators.add(alphaAnim);
        }
        return animators;
    }
}
