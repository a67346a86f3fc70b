/*
 * Item decoration that gives every cell the same padding: mSpace on the left and right and twice
 * mSpace on top.
 */
package com.briroza.platform.common.panel;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mSpace;
    int mRowCount;

    public SpaceItemDecoration(int spacing, int rowCount) {
        mSpace = spacing;
        mRowCount = rowCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = outRect.right = mSpace;
        // With 10 dp spacing each cell gets 10 dp on each side and 20 dp above; the bottom offset
        // is left untouched.
        outRect.top = 2 * mSpace;
    }
}
