/*
 * Shrinks grid items by giving each one left and right offsets that depend on its column, leaving
 * items that span the whole row untouched. The casts below require a GridLayoutManager and its
 * layout params.
 */
package com.ixvenor.eop.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.utils.ScreenUtils;

/**
 * 缩小itemView
 * 根据layoutManager的列数和item的位置  设置item距离左边和右边的距离
 */
public class LeftAndRightTagDecoration  extends RecyclerView.ItemDecoration{
    //设置宽度属性
    private int tagWidth =0;

    /**
     *
     * @param dp  左右间距的总宽度（dp）
     */
    public LeftAndRightTagDecoration(Context context, int dp) {
        // Converted once to pixels, the unit that Rect offsets use.
        this.tagWidth = ScreenUtils.dp2px(context, dp);
    }
    @Override
    public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, itemView, parent, state);
        GridLayoutManager cManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams cParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
        int spanCount = cManager.getSpanCount();       //获取列数
        int spanIndex = cParams.getSpanIndex();
        if (cParams.getSpanSize() != spanCount) {     //不占满一行的item
            outRect.left = (int) (((float) (spanCount - spanIndex) / spanCount) * tagWidth);
            // Right is whatever remains of tagWidth*(spanCount+1)/spanCount after left; e.g. with
            // 2 spans and tagWidth 30, span 0 gets left 30 and right 15, span 1 gets left 15 and
            // right 30.
            outRect.right = (int) (((float) (tagWidth * (spanCount + 1)) / (spanCount)) - outRect.left);
        }
    }
}
