/*
 * Supplies the footer row shown while more marks load. It inflates load_more_footer for the empty
 * LoadMoreFooter bean.
 */
package com.jallaza.im.ui.mark.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.LoadMoreFooter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 加载更多的Binder
 *
 */
public class LoadMoreFooterViewBinder extends ItemViewBinder<LoadMoreFooter, LoadMoreFooterViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // 加载更多时的样式
        View root = layoutInflater.inflate(R.layout.load_more_footer, viewGroup, false);
        return new ViewHolder(root);
    }

    /**
     * Left empty because LoadMoreFooter has no fields, so a footer row looks the same whenever it
     * is shown.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull LoadMoreFooter loadMoreFooter) {

    }

    /**
     * Extends plain RecyclerView.ViewHolder, not MarkViewHolder, so the footer has no sender, time
     * or click handling.
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
