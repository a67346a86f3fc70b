/*
 * Single-layout list adapter whose convert attaches a QuickClickListener to every bound item view,
 * forwarding item clicks to the listener set through setCanDoubleItemClick. Subclasses that
 * override convert must call super.
 */
package com.peldetor.util.aspect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @desc 允许快速多次点击的BaseQuickAdapter类
 */
public abstract class CanDoubleClickQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Must be set before an item with a valid position is clicked, because the listener calls it
     * without a null check.
     */
    BaseQuickAdapter.OnItemClickListener itemClick;

    public void setCanDoubleItemClick(BaseQuickAdapter.OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public CanDoubleClickQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(K helper, T item) {

        helper.itemView.setOnClickListener(new QuickClickListener(this, helper));

    }
}
