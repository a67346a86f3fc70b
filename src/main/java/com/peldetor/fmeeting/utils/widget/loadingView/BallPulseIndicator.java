/*
 * Draws three filled circles in a row, centred in the indicator's bounds, and pulses each one by
 * shrinking it and growing it back in a staggered loop. onCreateAnimators builds one endlessly
 * repeating animator per circle. Each animator writes that circle's current scale into scaleFloats
 * and asks for a redraw. draw reads those scales on every frame, so that array is the state the
 * two methods share.
 */
package com.peldetor.fmeeting.utils.widget.loadingView;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseIndicator extends Indicator {

    public static final float SCALE = 1.0f;

    /**
     * One scale factor per circle, indexed left to right; all start at full size until the
     * animators run.
     */
    private float[] scaleFloats = new float[]{SCALE, SCALE, SCALE};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float circleSpacing = 4;
        // Fits three diameters plus two 4-pixel gaps into the shorter side: with 100x60 bounds the
        // radius is (60 - 8) / 6 ≈ 8.67.
        float radius = (Math.min(getWidth(), getHeight()) - circleSpacing * 2) / 6;
        // x is the leftmost centre: with the numbers above it is 50 - 21.33 = 28.67, and the
        // centres land at 28.67, 50 and 71.33, so the middle ball sits on the horizontal centre.
        float x = getWidth() / 2 - (radius * 2 + circleSpacing);
        float y = getHeight() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + radius * 2 * i + circleSpacing * i;
            canvas.translate(translateX, y);
            // Scaling after the translate shrinks the circle about its own centre rather than
            // about the canvas origin.
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }


    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
        long[] delays = new long[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // Each cycle goes from full size to 30% and back; repeat count -1 loops it forever,
            // and the 120/240/360 ms delays make the balls pulse one after another.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);

            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animators.add(scaleAnim);

        }
        return animators;
    }
}
