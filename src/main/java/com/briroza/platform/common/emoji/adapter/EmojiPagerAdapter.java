/*
 * Supplies the pages of an emotion picker. Page 0 is a seven-column grid of built-in emotions
 * under a header row of recently used ones. Page 1, present only when custom emotions are enabled,
 * is a five-column grid of custom ones. Each page is a RecyclerView created in instantiateItem
 * that also serves as its page key. Clicks and long presses from both grids and from the header
 * row go to the two callbacks set by the owner. The header row and custom adapter of the latest
 * built pages are kept, so refresh and refreshCustom can rebind them without rebuilding a page.
 */
package com.briroza.platform.common.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.briroza.platform.common.R;
import com.briroza.platform.common.emoji.data.EmotionDataManager;
import com.briroza.platform.framework.function.BiConsumer;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.peldetor.util.aspect.CanDoubleClickQuickAdapter;

import java.util.List;

public class EmojiPagerAdapter extends PagerAdapter {

    /**
     * Page count: 2 with a custom page, 1 without, set from hasCustomer in the constructor.
     */
    int count = 2;
    private CustomAdapter customAdapter;
    /**
     * Package-private so EmojiClickListener can reach it when a header emotion is clicked.
     */
    Consumer<Integer> mOnItemClick;
    BiConsumer<View, Integer> mOnItemLongClick;

    /**
     * Header row of recent emotions from the last page 0 built; it stays null until that page
     * exists, which makes refresh do nothing.
     */
    private LinearLayout parent;
    private EmotionDataManager mDataManager;

    public EmojiPagerAdapter(EmotionDataManager dataManager, boolean hasCustomer) {
        this.mDataManager = dataManager;
        count = hasCustomer ? 2 : 1;
    }

    public void setOnItemLongClick(BiConsumer<View, Integer> onItemLongClick) {
        this.mOnItemLongClick = onItemLongClick;
    }

    public void setOnItemClick(Consumer<Integer> onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        RecyclerView view = new RecyclerView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        CanDoubleClickQuickAdapter adapter;
        if (position == 0) {//默认emoji
            view.setLayoutManager(new GridLayoutManager(context, 7));
            adapter = new EmojiAdapter(mDataManager.getDrawables());
            View header = LayoutInflater.from(context).inflate(R.layout.layout_normal_emoji_header, view, false);
            parent = header.findViewById(R.id.ll_recently_parent);
            // The header's children are bound before the header is attached to the adapter.
            bindRecentlyEmoji();
            adapter.setHeaderView(header);
            adapter.bindToRecyclerView(view);
        } else {//显示自定义表情
            view.setLayoutManager(new GridLayoutManager(context, 5));
            adapter = new CustomAdapter(mDataManager.getCustomList());
            customAdapter = (CustomAdapter) adapter;
            adapter.bindToRecyclerView(view);
            Space space = new Space(view.getContext());
            // A 16dp blank footer after the last custom row.
            space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 16)));
            adapter.setFooterView(space);
        }
        // Grid clicks pass the adapter's position to the same callback that the header row feeds
        // with recent-list values.
        adapter.setCanDoubleItemClick((adapter1, view1, pos) -> {
            if (mOnItemClick != null) {
                mOnItemClick.accept(pos);
            }
        });
        adapter.setOnItemLongClickListener((adapter1, view1, pos) -> {
            if (mOnItemLongClick != null) {
                mOnItemLongClick.accept(view1, pos);
            }
            // Returning false reports the long press as not consumed.
            return false;
        });
        container.addView(view);
        return view;
    }

    /**
     * 绑定最近使用表情
     */
    private void bindRecentlyEmoji() {
        // Each child must be an ImageView, and getRecentlyDates must hold at least as many entries
        // as the header has children, since entry i binds child i.
        int childCount = parent.getChildCount();
        List<Integer> recentlyDates = mDataManager.getRecentlyDates();
        for (int i = 0; i < childCount; i++) {
            ImageView child = (ImageView) parent.getChildAt(i);
            Integer integer = recentlyDates.get(i);
            child.setImageDrawable(mDataManager.getEmojiDrawable(integer));
            // Each call installs new listeners, so after the recent list changes, every slot sends
            // its current value.
            child.setOnClickListener(new EmojiClickListener(this, integer));
            child.setOnLongClickListener(view -> {
                if (mOnItemLongClick != null) {
                    mOnItemLongClick.accept(view, integer);
                }
                return false;
            });
        }
    }

    /**
     * Rebinds the header to the current recent list; does nothing before page 0 exists.
     */
    public void refresh() {
        if (parent == null) {
            return;
        }
        bindRecentlyEmoji();
    }

    public void refreshCustom(EmotionDataManager emotionDataManager) {
        // The new manager also serves later page builds and header rebinds; a custom page not yet
        // built picks up the list when it is instantiated.
        this.mDataManager = emotionDataManager;
        if (customAdapter != null) {
            customAdapter.setNewData(emotionDataManager.getCustomList());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
