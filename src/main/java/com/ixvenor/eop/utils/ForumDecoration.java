/*
 * Sets horizontal spacing for a list whose layout manager must be a LinearLayoutManager. The first
 * item gets the special gap on its left and the common gap on its right. The last item gets only
 * the special gap on its right, and every other item only the common gap on its right. For
 * example, with 16dp and 8dp and three items the spacing reads 16|A|8 B|8 C|16.
 */
package com.ixvenor.eop.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.utils.ScreenUtils;

public class ForumDecoration extends RecyclerView.ItemDecoration {

    private int specialWidth;
    private int commonWidth;


    public ForumDecoration(Context context, int specialDpWidth,int dpWidth) {
        specialWidth = ScreenUtils.dp2px(context, specialDpWidth);
        commonWidth = ScreenUtils.dp2px(context, dpWidth);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The last-item check comes first, so a one-item list gets only the right-hand special
        // gap.
        if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
            outRect.right = specialWidth;
            outRect.left = 0;
        }
        else if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = specialWidth;
            outRect.right  = commonWidth;
        } else {
            outRect.right = commonWidth;
            outRect.left = 0;
        }

    }
}
