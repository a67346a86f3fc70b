/*
 * Feeds a ViewPager with one GridView per page across all emotion groups, where each group adds
 * getPage pages in list order. Global positions are mapped to a group and a page within it through
 * the data manager. Built grids are cached per group, so a page is made once and re-added on later
 * instantiateItem calls. Listeners are copied into each GridAdapter when it is created, so they
 * must be set before pages are instantiated. updateType recounts pages and rebuilds the pages from
 * just before the last group onward.
 */
package com.briroza.platform.common.emoji.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.briroza.platform.common.emoji.data.BaseData;
import com.briroza.platform.common.emoji.data.EmotionDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
  private EmotionDataManager mDataManager;
  private Context mContext;
  /**
   * Total page count, the sum of getPage over all groups.
   */
  private int mCount;
  /**
   * The first container seen in instantiateItem. updateType needs it and does nothing until one is
   * stored.
   */
  private ViewGroup mContainer;
  /**
   * 分组数据
   */
  private List<BaseData> mDataList;
  /**
   * Grid cache keyed by group object, with one slot per page. Lookups use BaseData's equals and
   * hashCode.
   */
  private Map<BaseData, GridView[]> mPageMap = new HashMap<>();
  /**
   * Every GridAdapter created so far, so setData can refresh them all. Entries are added and never
   * removed.
   */
  private List<GridAdapter> mGridAdapters;
  private View.OnTouchListener mOnTouch;
  private GridAdapter.OnItemLongClick mOnItemLongClick;
  private GridAdapter.OnItemClick mOnItemClick;
  private View.OnClickListener mOnLastItemDelete;

  public PagerAdapter(Context context, EmotionDataManager manager) {
    mContext = context;
    mGridAdapters = new ArrayList<>();
    setData(manager);
  }

  public void setData(EmotionDataManager manager) {
    // The count is reset before summing so repeated calls don't add up; groups with 3 and 2 pages
    // give 5.
    mCount = 0;
    this.mDataManager = manager;
    mDataList = manager.getData();
    for (int l = 0; l < mDataList.size(); l++) {
      mCount += mDataList.get(l).getPage();
    }
    // mPageMap is not cleared, so a group equal to an earlier one keeps its cached grid and
    // adapter. Those adapters are refreshed below.
    notifyDataSetChanged();
    if (mGridAdapters != null) {
      for (GridAdapter adapter : mGridAdapters) {
        adapter.notifyDataSetChanged();
      }
    }
  }

  public void setOnTouch(View.OnTouchListener onTouch) {
    this.mOnTouch = onTouch;
  }

  public void setOnItemLongClick(GridAdapter.OnItemLongClick longClick) {
    this.mOnItemLongClick = longClick;
  }


  public void setOnLastItemDelete(View.OnClickListener onLastItemDelete) {
    this.mOnLastItemDelete = onLastItemDelete;
  }


  public void setOnItemClick(GridAdapter.OnItemClick onItemClick) {
    this.mOnItemClick = onItemClick;
  }

  /**
   * 这个就是对页面数量的统计。
   *
   * @return 返回要显示的页数
   */
  @Override
  public int getCount() {
    return mCount;
  }

  /**
   * 这个方法是判断是否由对象生成界面。
   *
   * @param object 要显示的子页面
   * @return 是否由对象生成的界面
   */
  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    // Only detaches the view. The grid stays in mPageMap and is re-added by the next
    // instantiateItem for this position.
    container.removeView((View) object);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    if (mContainer == null) {
      mContainer = container;
    }
    // Null when the page has not been built yet, or when the position is at or past mCount.
    GridView gridView = getGridView(position);
    //当对应的页面不存在的时候才会构建gridview
    if (gridView == null) {
      // The group index picks the data, and the index within the group becomes the adapter's page
      // index.
      int groupIndex = mDataManager.getGroupIndex(position);
      BaseData data = mDataList.get(groupIndex);
      gridView = new GridView(mContext);
      gridView.setBackgroundColor(Color.TRANSPARENT); //表情板块背景颜色（透明）
      gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
      gridView.setCacheColorHint(0);
      /*
       * 设置GridView支持的列数
       */
      if (data != null) {
        gridView.setNumColumns(data.getColumns());
      }
      // The grid is cached even when data is null, so such a page stays an empty grid and is not
      // rebuilt later.
      setGridView(position, gridView);
      if (data != null) {
        //GridAdapter的构造函数，加载表情。
        GridAdapter gridAdapter = new GridAdapter(mContext, data, mDataManager.getIndexInGroup(position));
        gridAdapter.setOnTouch(mOnTouch);
        gridAdapter.setOnItemLongClick(mOnItemLongClick);
        gridAdapter.setOnItemClick(mOnItemClick);
        gridAdapter.setOnLastItemDelete(mOnLastItemDelete);
        gridView.setAdapter(gridAdapter);
        mGridAdapters.add(gridAdapter);
      }
    }
    // Adding a grid that still has a parent would throw. In the normal pager cycle, destroyItem
    // has already removed it.
    container.addView(gridView);
    return gridView;
  }


  /**
   * 更新要显示的分组
   */
  public void updateType() {
    if (mContainer == null) {
      return;
    }
    mCount = 0;
    for (int i = 0; i < mDataList.size(); i++) {
      mCount += mDataList.get(i).getPage();
    }
    notifyDataSetChanged();
    int currentCount = 0;
    // Sums the pages of every group except the last, giving the last group's first position. Pages
    // 3, 2 and 4 give 5.
    for (int i = 0; i < mDataList.size() - 1; i++) {
      currentCount += mDataList.get(i).getPage();
    }
    // Starts one page before that, clamped at 0; in the example this is 4.
    int start = Math.max(currentCount - 1, 0);
    // Removes container children from index start onward, with the count clamped so it is never
    // negative.
    mContainer.removeViews(start, Math.max(mContainer.getChildCount() - start, 0));
    for (int i = start; i < mCount; i++) {
      GridView cached = getGridView(i);
      // A cached grid still attached somewhere is detached first so instantiateItem can add it
      // again.
      if (cached != null && cached.getParent() != null) {
        ((ViewGroup) cached.getParent()).removeView(cached);
      }
      // Every page from start to the end is reattached or built, including ones the pager had not
      // created yet.
      instantiateItem(mContainer, i);
    }
  }

  private GridView getGridView(int position) {
    // A position past the total page count has no slot.
    if (position > mCount - 1) {
      return null;
    }
    GridView gridView = null;
    int count = 0;
    for (int i = 0; i < mDataList.size(); i++) {
      BaseData data = mDataList.get(i);
      GridView[] gridViews = mPageMap.get(data);
      // Missing arrays are created with one slot per page, so a lookup also fills the map.
      if (gridViews == null) {
        gridViews = new GridView[data.getPage()];
        mPageMap.put(data, gridViews);
      }
      //当目标在本区时，在此区获取
      if (count <= position && count + gridViews.length > position) {
        gridView = gridViews[position - count];
        break;
      }
      count += gridViews.length;
    }
    return gridView;
  }

  private void setGridView(int position, GridView gridView) {
    // Same walk over the groups as getGridView, but it stores the grid in the slot instead of
    // reading it.
    if (position > mCount - 1 || gridView == null) {
      return;
    }
    int count = 0;
    for (int i = 0; i < mDataList.size(); i++) {
      BaseData data = mDataList.get(i);
      GridView[] gridViews = mPageMap.get(data);
      if (gridViews == null) {
        gridViews = new GridView[data.getPage()];
        mPageMap.put(data, gridViews);
      }
      //当目标在本区时，在此区设置
      if (count <= position && count + gridViews.length > position) {
        gridViews[position - count] = gridView;
        break;
      }
      count += gridViews.length;
    }
  }
}
