/*
 * Multi-type list adapter whose convert puts a MultiClickListener on every bound item view, so
 * item clicks reach the listener given to setCanDoubleItemClick. Subclasses that override convert
 * must call super to keep this.
 */
package com.peldetor.util.aspect;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * @desc 允许快速多次点击的多类型Item条目的Adapter类
 */
public abstract class CanDoubleClickMultiQuickAdapter <T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseMultiItemQuickAdapter<T,K>{
    /**
     * Called on click without a null check, so it must be set before an item with a valid position
     * is tapped.
     */
    BaseQuickAdapter.OnItemClickListener itemClick;
    public void setCanDoubleItemClick(BaseQuickAdapter.OnItemClickListener itemClick) {
        this.itemClick = itemClick;
    }

    public CanDoubleClickMultiQuickAdapter(List<T> data){
        super(data);
    }

    @Override
    protected void convert(final K helper, final T item) {
        // The holder is captured, so the position is read when the click happens rather than at
        // bind time.
        helper.itemView.setOnClickListener(new MultiClickListener(CanDoubleClickMultiQuickAdapter.this, helper));
    }

}
