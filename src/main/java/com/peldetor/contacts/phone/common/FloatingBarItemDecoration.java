package com.peldetor.contacts.phone.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Draws a letter header above each list position found in the header map, and keeps the header
 * of the first visible section pinned at the top of the list. The map is read on every draw, so
 * the owner may refill it in place.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    private final Map<Integer, String> mHeaderList;
    private final int mTitleHeight;
    private final int mTextStartMargin;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextBaselineOffset;

    public FloatingBarItemDecoration(Context context, Map<Integer, String> headerList) {
        mHeaderList = headerList;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28,
                context.getResources().getDisplayMetrics());
        mTextStartMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        mBackgroundPaint.setColor(0xFFF5F6F7);
        mTextPaint.setColor(0xFF999999);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        mTextBaselineOffset = (mTitleHeight - fm.bottom - fm.top) / 2f;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, mHeaderList.containsKey(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            String title = mHeaderList.get(position);
            if (title != null) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawHeader(c, title, left, bottom - mTitleHeight, right);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || mHeaderList.isEmpty()) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        String title = sectionTitle(first);
        if (title == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // the next section's header pushes the pinned one up
        View firstView = parent.findViewHolderForLayoutPosition(first) == null ? null
                : parent.findViewHolderForLayoutPosition(first).itemView;
        if (firstView != null && mHeaderList.containsKey(first + 1)
                && firstView.getBottom() < top + mTitleHeight) {
            top = firstView.getBottom() - mTitleHeight;
        }
        drawHeader(c, title, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight());
    }

    private String sectionTitle(int position) {
        String title = null;
        int key = -1;
        for (Map.Entry<Integer, String> entry : mHeaderList.entrySet()) {
            if (entry.getKey() <= position && entry.getKey() > key) {
                key = entry.getKey();
                title = entry.getValue();
            }
        }
        return title;
    }

    private void drawHeader(Canvas c, String title, int left, int top, int right) {
        c.drawRect(left, top, right, top + mTitleHeight, mBackgroundPaint);
        c.drawText(title, left + mTextStartMargin, top + mTextBaselineOffset, mTextPaint);
    }
}
