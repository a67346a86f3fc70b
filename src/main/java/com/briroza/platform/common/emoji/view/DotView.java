/*
 * Draws a horizontal row of dots as an index indicator: count circles in defaultColor, then the
 * dot at curIndex redrawn in lightColor. The set overloads take count, colors and a radius in dp,
 * convert the radius to pixels and request layout. setCurIndex only repaints. The measured size is
 * sized to the row of dots, and SavedState keeps every field, with the radius in pixels, across
 * view state saving.
 */
package com.briroza.platform.common.emoji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

public class DotView extends View {
    /**
     * Pixel value; it stays 5 until a set call replaces it with a converted dp value.
     */
    private int radius = 5;//圆点半径
    private int count;//数目
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int curIndex;
    private int defaultColor;
    private int lightColor;

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotView(Context context) {
        super(context);
    }

    public void set(int count, int defaultColor, int lightColor) {
        this.count = count;
        this.defaultColor = defaultColor;
        this.lightColor = lightColor;
        radius = dpToPx(3);
        requestLayout();
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 3dp at density 2.75 gives 8.25 + 0.5 = 8.75, which
        // truncates to 8.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    public void set(int count, int defaultColor, int lightColor, int radius) {
        this.radius = dpToPx(radius);
        this.count = count;
        this.defaultColor = defaultColor;
        this.lightColor = lightColor;
        requestLayout();
    }

    public void setCurIndex(int index) {
        this.curIndex = index;
        // The size does not depend on the index, so only a redraw is queued; postInvalidate may
        // also be called off the UI thread.
        postInvalidate();
    }

    public void setRadius(int radius) {
        // Takes the value as pixels, unlike the set overloads, which convert from dp.
        this.radius = radius;
        requestLayout();
    }

    protected void onDraw(Canvas canvas) {
        if (count == 0) return;

        // The shift puts the first center at (radius, radius), so the leftmost and top edges of
        // the circles start at the view's edges.
        canvas.translate(radius, radius);
        paint.setColor(defaultColor);
        for (int i = 0; i < count; i++) {
            // Centers are 4r apart, which is a diameter of 2r plus a gap of 2r; with r = 8 they
            // fall at 0, 32 and 64.
            canvas.drawCircle(i * radius * 4, 0, radius, paint);
        }
        paint.setColor(lightColor);
        // curIndex is not bounded against count, so an index past the last dot draws beyond the
        // row.
        canvas.drawCircle(curIndex * radius * 4, 0, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (count == 0) return;

        int width = getMeasuredWidth();

        // Spans the first dot's left edge to the last dot's right edge: count 3 with r 8 gives (12
        // - 2) * 8 = 80 px.
        int w = (count * 4 - 2) * radius;//圆点直径为2*r,间隔等于一个圆点直径
        // Uses the smaller of the two widths, so the view can shrink to fit the dots but never
        // grows past what super measured.
        width = width >= w ? w : width;
        // Height is always one diameter, whatever heightMeasureSpec allows.
        setMeasuredDimension(width, radius * 2);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState. set() applies count and colors
        // but also a 3dp radius, which setRadius then replaces with the saved pixel value.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        set(savedState.count, savedState.defaultColor, savedState.lightColor);
        // 保存的半径已是像素值，不再换算
        setRadius(savedState.radius);
        setCurIndex(savedState.curIndex);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.count = count;
        savedState.curIndex = curIndex;
        savedState.defaultColor = defaultColor;
        savedState.lightColor = lightColor;
        savedState.radius = radius;
        return savedState;
    }

    static class SavedState extends BaseSavedState {
        private int count;
        private int curIndex;
        private int defaultColor;
        private int lightColor;
        private int radius;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Reads must follow writeToParcel's order: count, curIndex, defaultColor, lightColor,
            // radius.
            count = in.readInt();
            curIndex = in.readInt();
            defaultColor = in.readInt();
            lightColor = in.readInt();
            radius = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(count);
            out.writeInt(curIndex);
            out.writeInt(defaultColor);
            out.writeInt(lightColor);
            out.writeInt(radius);
        }

        /**
         * Parcelable requires this static CREATOR so the framework can rebuild SavedState from a
         * Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


}
