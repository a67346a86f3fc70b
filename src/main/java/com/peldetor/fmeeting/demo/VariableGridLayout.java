/*
 * Lays out children as a three-column grid of cells whose height is 640/480 of their width, with a
 * one-pixel gap on each side. onMeasure gives every child the same exact size and makes the view
 * itself three cell rows tall. onLayout then places each child by its index in the same cell
 * geometry, so the measured sizes and the laid-out sizes match. addView(View) stops accepting
 * children at nine.
 */
package com.peldetor.fmeeting.demo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class VariableGridLayout extends ViewGroup {

    private final int COLUMN_COUNT = 3;
    private final int ITEM_SPACE = 1;
    private final int MAX_COUNT = 9;
    private static final String TAG = "VariableGridLayout";

    public VariableGridLayout(Context context) {
        super(context);
    }

    public VariableGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VariableGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080 gives 1080 / 3 - 1 = 359.
        int childWith = getChildWith(sizeWidth);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWith, MeasureSpec.EXACTLY);
        // Child height is the cell height less spacing; 359 gives 360 * 640 / 480 - 2 = 478.
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec((childWith + ITEM_SPACE) * 640 / 480 - 2 * ITEM_SPACE, MeasureSpec.EXACTLY);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        // Width is the spec size in every mode, and the height spec is ignored: a width of 1080
        // gives a height of 1440, which is three rows of 480.
        int defaultSize = getDefaultSize(sizeWidth, widthMeasureSpec);
        int defaultSize2 = defaultSize*640/480;
        Log.d("VariableGridLayout", "width:" + defaultSize + "height:" + defaultSize2);
        setMeasuredDimension(defaultSize, defaultSize2);
    }

    private int getChildWith(int size) {
        // 减去分割线
        return  size / COLUMN_COUNT - ITEM_SPACE;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        onLayoutVariableChild(l, t, r, b, COLUMN_COUNT);
    }


    private void onLayoutVariableChild(int l, int t, int r, int b, int columnCount) {
        int childCount = getChildCount();
        // Cell size comes from the laid-out width: at 1080 a cell is 360 by 480, so index 1 spans
        // 361,1 to 720,479, the same 359 by 478 that onMeasure set.
        int columnWidth = (r - l) / columnCount;
        int columnHeight = columnWidth*640/480;

        // rows are placed from the top of this view, three rows at most
        for (int index = 0; index < childCount; index++) {
            // Index 4 is row 1, column 1; every index from 6 on falls into the third band.
            int row = (index / columnCount);
            int childL = 0;
            int childT = 0;
            int childR = 0;
            int childB = 0;
            // Child bounds are relative to this view, so l and t matter only through r - l.
            if(row==0) {
                childL = (index % columnCount) * columnWidth + ITEM_SPACE;
                childR = childL + columnWidth - ITEM_SPACE;
                childB = columnHeight - ITEM_SPACE;
                childT = ITEM_SPACE;
            }else if(row==1) {
                childT = columnHeight + ITEM_SPACE;
                childB = columnHeight * 2 - ITEM_SPACE;
                childL = (index % columnCount) * columnWidth + ITEM_SPACE;
                childR = childL + columnWidth - ITEM_SPACE;
            }else{
                childT = columnHeight * 2 + ITEM_SPACE;
                childB = columnHeight * 3 - ITEM_SPACE;
                childL = (index % columnCount) * columnWidth + ITEM_SPACE;
                childR = childL + columnWidth - ITEM_SPACE;
            }

            View view = getChildAt(index);
            Log.d(TAG, "itemLeft:" + childL + "itemTop:" + childT + "itemRight:" + childR + "itemBottom:" + childB);
            view.layout(childL, childT, childR, childB);
        }
    }

    @Override
    public void addView(View child) {
        // Once nine children exist, a child added through this overload is dropped silently.
        int childCount = getChildCount();
        if (childCount >= MAX_COUNT) {
            return;
        }
        super.addView(child);
    }

}
