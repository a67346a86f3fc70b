package com.peldetor.home.widget.recyclerView.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a solid divider after each row the visibility provider does not hide, and leaves room for
 * it. Subclasses place the divider.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    protected final Paint mPaint = new Paint();
    protected final int mSize;
    private final VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(int size, int color, VisibilityProvider visibilityProvider) {
        mSize = size;
        mPaint.setColor(color);
        mVisibilityProvider = visibilityProvider;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && !mVisibilityProvider.shouldHideDivider(position, parent)) {
                c.drawRect(getDividerBound(parent, child), mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || mVisibilityProvider.shouldHideDivider(position, parent)) {
            outRect.setEmpty();
        } else {
            setItemOffsets(outRect);
        }
    }

    protected abstract Rect getDividerBound(RecyclerView parent, View child);

    protected abstract void setItemOffsets(Rect outRect);

    /**
     * Decides, per adapter position, whether the divider after that row is left out.
     */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }
}
