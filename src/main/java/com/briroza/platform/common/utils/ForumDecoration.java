/*
 * Sets RecyclerView item spacing for a horizontal LinearLayoutManager list. The first item gets
 * extra left space, the last item extra right space, and items before the last a common right gap.
 * dp values are converted to pixels once, in the constructor.
 */
package com.briroza.platform.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.utils.ScreenUtils;

public class ForumDecoration extends RecyclerView.ItemDecoration {

    private int specialWidth, commonWidth;

    public ForumDecoration(Context context, int specialWidthDp, int commonWidthDp) {
        specialWidth = ScreenUtils.dp2px(context, specialWidthDp);
        commonWidth = ScreenUtils.dp2px(context, commonWidthDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager mgr = (LinearLayoutManager) parent.getLayoutManager();
        // The last-item test comes first, so a one-item list gets only the special right margin
        // and no left margin.
        if (parent.getChildAdapterPosition(view) == mgr.getItemCount() - 1) {
            outRect.right = specialWidth;
            outRect.left = 0;
        } else if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = specialWidth;
            outRect.right = commonWidth;
        } else {
            outRect.right = commonWidth;
            outRect.left = 0;
        }
    }
}
