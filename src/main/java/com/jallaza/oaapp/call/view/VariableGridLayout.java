/*
 * Grid of square children, three per row, with at most nine accepted through addView(View).
 * onMeasure gives every child the same square size, a third of the width less two pixels, and
 * onLayout places children left to right, top to bottom, with one-pixel gaps.
 */
package com.jallaza.oaapp.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 最多九宫格排列的布局，每行3个
 */
public class VariableGridLayout extends ViewGroup {

    private final int COLUMN_COUNT = 3;
    private final int ITEM_SPACE = 1;
    private final int MAX_COUNT = 9;

    public VariableGridLayout(Context context) {
        super(context);
    }

    public VariableGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VariableGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: 900 px wide gives 900 / 3 - 2 = 298 px per child.
        int childWidth = getChildWith(containerWidth);
        int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // The width spec doubles as the height spec, so each child is measured as a square.
            childView.measure(widthSpec, widthSpec);
        }

        int width = getDefaultSize(containerWidth, widthMeasureSpec);
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY, and containerWidth only
        // when the height is UNSPECIFIED.
        int height = getDefaultSize(containerWidth, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int getChildWith(int containerWidth) {
        return containerWidth / COLUMN_COUNT - ITEM_SPACE * 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed relative to this view, from origin 0,0 across its own width.
        onLayoutVariableChild(0, 0, r - l, b - t, COLUMN_COUNT);
    }

    private void onLayoutVariableChild(int l, int t, int r, int b, int columnCount) {
        int width = r - l;
        int itemWidth = width / columnCount;

        int left, top, right, bottom;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            int row = i / columnCount;
            if (row == 0) {
                // Row 0 with itemWidth 300, i = 1: left 301, top 1, right 600, bottom 299.
                left = l + (i * itemWidth) + ITEM_SPACE;
                top = t + ITEM_SPACE;
                right = left + itemWidth - ITEM_SPACE;
                bottom = t + itemWidth - ITEM_SPACE;
            } else if (row == 1) {
                left = l + (i % columnCount * itemWidth) + ITEM_SPACE;
                top = t + itemWidth + ITEM_SPACE;
                right = left + itemWidth - ITEM_SPACE;
                // Row 1, i = 4: left 301, top 301, right 600, bottom 600.
                bottom = t + 2 * itemWidth + ITEM_SPACE - 1;
            } else {
                // Every index from 6 up uses the third row's top; i = 7 gives left 301, top 602,
                // right 600, bottom 900.
                left = l + (i % columnCount * itemWidth) + ITEM_SPACE;
                top = t + 2 * itemWidth + 2 * ITEM_SPACE;
                right = left + itemWidth - ITEM_SPACE;
                bottom = top + itemWidth - 2 * ITEM_SPACE;
            }
            View chidlView = getChildAt(i);
            chidlView.layout(left, top, right, bottom);
        }
    }

    @Override
    public void addView(View child) {
        int childCount = getChildCount();
        // A tenth child is dropped silently; only this single-argument overload is limited.
        if (childCount >= MAX_COUNT) {
            return;
        }
        super.addView(child);
    }
}
