/*
 * Supplies the pages of the more panel, where each page is a four-column RecyclerView grid of
 * icons for one page of MorePanelData. Pages are inflated lazily in instantiateItem and cached in
 * mViews and mAdapters by page index. A page the pager destroys is therefore only detached, and it
 * is later reattached with its adapter intact. Item clicks map back to a function id through the
 * data's per-page list, and red-dot and new-badge requests for pages not yet built are queued in
 * the pending lists.
 */
package com.briroza.platform.common.panel;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    private int mCount;
    private Context mContext;
    private KeyBoardAdapter[] mAdapters;
    private RecyclerView[] mViews;
    private MorePanelData mDataManager;
    private final int mViewWidth = 70;
    private final int mViewHeight = 70;
    private OnItemClick mOnItemClick;
    private List<Integer> mNewFunctions = new ArrayList<>();//页面尚未创建时缓存的新功能
    private List<Integer> mRedPoints = new ArrayList<>();//页面尚未创建时缓存的红点

    /**
     * If either argument is null, the constructor stops early, leaving the count at zero and both
     * arrays null. A negative page count is clamped to zero so that array creation cannot fail.
     */
    public PagerAdapter(@NotNull Context context, @NotNull MorePanelData data) {
        super();
        if (context == null || data == null) {
            return;
        }
        mContext = context;
        mDataManager = data;
        mCount = data.getPage();
        if (mCount <= 0) {
            mCount = 0;
        }
        mViews = new RecyclerView[mCount];
        mAdapters = new KeyBoardAdapter[mCount];
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        RecyclerView recyclerView = mViews[position];
        if (recyclerView == null) {
            recyclerView = (RecyclerView) LayoutInflater.from(mContext).inflate(R.layout.more_panel_page, container, false);
            GridLayoutManager manager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(manager);

            final KeyBoardAdapter adapter = new KeyBoardAdapter(mDataManager.getKeyBoard(position), mDataManager.getKeyBoardBean(position), manager);
            recyclerView.setAdapter(adapter);
            // 每行4列：首末列外侧双倍间距，共10份间距
            int spacing = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, mViewWidth) * 4) / 10;
            recyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
            // position is the page and position1 is the index within it, so the click reports the
            // function id stored at that index of the page's keyboard list.
            adapter.setOnItemClickListener((adapter1, view, position1) -> {
                if (mOnItemClick != null)
                    mOnItemClick.onClick(mDataManager.getKeyBoard(position).get(position1));
            });

            mViews[position] = recyclerView;
            mAdapters[position] = adapter;
        }
        container.addView(recyclerView);
        return recyclerView;
    }

    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpace;

        SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            //首列左侧、末列右侧为双倍间距
            if (parent.getChildAdapterPosition(view) % 4 == 3) {
                outRect.right = mSpace * 2;
                outRect.left = mSpace;
            } else if (parent.getChildAdapterPosition(view) % 4 == 0) {
                outRect.right = mSpace;
                outRect.left = mSpace * 2;
            } else {
                outRect.left = mSpace;
                outRect.right = mSpace;
            }

        }
    }

    //显示红点
    public void showRedCircle(int functionId, boolean isFirstCache) {
        int currentIndex = mDataManager.getCurrentPage(functionId);
        // Ids whose page is negative or past the end of the arrays are ignored. The null check
        // covers an adapter that was built from null arguments.
        if (currentIndex < 0 || mViews == null || currentIndex >= mViews.length) {
            return;
        }
        RecyclerView recyclerView = mViews[currentIndex];
        KeyBoardAdapter adapter = mAdapters[currentIndex];
        if (adapter != null && recyclerView != null) {
            adapter.getRecycleIndex(functionId);
        } else if (isFirstCache) {
            mRedPoints.add(functionId);
        }
    }

    //显示new
    public void showNewFunction(int functionId, boolean isFirstCache) {
        int currentIndex = mDataManager.getCurrentPage(functionId);
        if (currentIndex < 0 || mViews == null || currentIndex >= mViews.length) {
            return;
        }
        RecyclerView recyclerView = mViews[currentIndex];
        KeyBoardAdapter adapter = mAdapters[currentIndex];
        if (adapter != null && recyclerView != null) {
            adapter.getRecycleIndex(functionId);
        } else if (isFirstCache) {
            mNewFunctions.add(functionId);
        }
    }

    private class KeyBoardAdapter extends BaseQuickAdapter<MorePanelData.KeyBoardBean, BaseViewHolder> {
        private List<Integer> mKeyBoards = new ArrayList<>();
        GridLayoutManager layoutManager;

        KeyBoardAdapter(List<Integer> names, List<MorePanelData.KeyBoardBean> beans,
                        GridLayoutManager manager) {
            super(R.layout.more_panel_list_item, beans);
            layoutManager = manager;
            if (names != null && names.size() > 0) {
                mKeyBoards = names;
            }

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MorePanelData.KeyBoardBean bean) {
            // Each item gets a 24 dp top margin by copying its current layout params into
            // FrameLayout params, and then its icon is set from the bean's drawable resource.
            int marginTop = ScreenUtils.dp2px(mContext, 24);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(baseViewHolder.itemView.getLayoutParams());
            layoutParams.setMargins(0, marginTop, 0, 0);
            baseViewHolder.itemView.setLayoutParams(layoutParams);
            baseViewHolder.setImageResource(R.id.more_panel_iv, bean.drawable);

        }

        /**
         * Linear scan that returns the last index holding the id. It returns -1 if there is no
         * match or if the names passed in were null or empty. Comparing the Integer element with
         * the int unboxes it, so values are compared, not references.
         */
        int getRecycleIndex(int keyBoard) {
            int index = -1;
            for (int i = 0; i < mKeyBoards.size(); i++) {
                if (mKeyBoards.get(i) == keyBoard) {
                    index = i;
                }
            }
            return index;
        }
    }

    public interface OnItemClick {
        void onClick(int keyBoard);
    }
}
