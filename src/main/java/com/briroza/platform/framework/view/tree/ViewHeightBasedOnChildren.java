/*
 * Sizes a GridView to fit its content, assuming four items per row. It counts the rows, sums the
 * measured heights of adapter views and adds 5 dp of spacing between rows. It then writes the
 * total into the grid's layout params.
 */
package com.briroza.platform.framework.view.tree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.briroza.platform.framework.utils.XLog;

public class ViewHeightBasedOnChildren{
	Context context;

	public ViewHeightBasedOnChildren(Context context) {
		super();
		this.context = context;
	}

	public void setListViewHeightBasedOnChildren(GridView listView) {// 动态设置GridView高度
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int line;
		int totalHeight = 0;
		int count = listAdapter.getCount();
		//一行显示4个，获取行数
		if (count % 4 > 0) {
			line = count / 4 + 1;
		} else {
			line = count / 4;
		}
		//item高度
		for (int i = 0; i < line; i++) {
			// Measures the first line adapter views, one per row, each built without a recycled
			// view; measure(0, 0) passes an unspecified spec, so each view reports its natural
			// height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		//网格行间距5dp
		int verticalSpacing=0;
        try {
			verticalSpacing = dip2px(context, 5);
		} catch (Exception e) {
			XLog.e(e);
		}
		//add gridview height
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Spacing counts only the gaps between rows, so 3 rows add 2 gaps; Math.max keeps an empty
		// adapter from adding a negative gap.
		params.height = totalHeight + verticalSpacing * Math.max(line - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * 根据手机分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		// With no context no density is known, so the caller ends up adding no row spacing.
		if(context==null){
			return 0;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 5 dp at density 2.75 is 13.75, which becomes 14.
		return (int) (dpValue * scale + 0.5f);
	}
}
