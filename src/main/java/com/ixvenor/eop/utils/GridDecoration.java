/*
 * Adds a fixed gap to the right of each grid cell except the cells in the last column. When a
 * non-zero color was given, it also paints that gap over the children. Both the offset and the
 * painting treat a cell as last in its row when (position + 1) % spanCount == 0, which assumes
 * every item takes one span. With span 3, positions 2, 5 and 8 get no gap.
 */
package com.ixvenor.eop.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;

/**
 * RecyclerView 分割线
 */

public class GridDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "GridDecoration";
    private int centerWidth;
    /**
     * Stays null when the constructor got color 0, which also means a fully transparent color can
     * never be painted.
     */
    protected Drawable mDivider;

    public GridDecoration(Context context, int dpWidth, int color) {
        centerWidth = ScreenUtils.dp2px(context, dpWidth);

        if (color != 0) {
            mDivider = new ColorDrawable(color);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        int cp = parent.getChildAdapterPosition(view);
        int cc = layoutManager.getSpanCount();
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int pos = lp.getViewLayoutPosition();

        //左右间距
        if ((cp + 1) % cc != 0) {
            outRect.right = centerWidth;
        } else {
            outRect.right = 0;
        }
        // All four sides are written explicitly so no value carried in outRect from an earlier
        // call survives.
        outRect.left = 0;
        outRect.top = 0;
        outRect.bottom = 0;

        XLog.d(TAG, "right==" + outRect.right);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        drawVertical(canvas, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // no divider when the color was 0
        if (mDivider == null) {
            return;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // During item changes this can be -1, and (-1 + 1) % count is 0, so such a child is
            // treated as last-column and skipped.
            int index = parent.getChildViewHolder(child).getAdapterPosition();
            int count = gridLayoutManager.getSpanCount();
            boolean isLastColumn = (index + 1) % count == 0;

            if (isLastColumn) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The painted strip spans the child's height including its vertical margins, and is
            // exactly the gap's width starting just past the right margin.
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            int right = left + centerWidth;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
