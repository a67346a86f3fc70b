/*
 * Shows a MarkMerge row with the item_mark_merge layout. After MarkViewHolder fills the sender,
 * time and click handling, the item's title and content go straight into their two text views with
 * no trimming or formatting.
 */
package com.jallaza.im.ui.mark.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkMerge;

import me.drakeet.multitype.ItemViewBinder;

public class MergeViewBinder extends ItemViewBinder<MarkMerge, MergeViewBinder.ViewHolder> {

    private OnItemClick onItemClick;

    public MergeViewBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_mark_merge, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MarkMerge markMerge) {
        viewHolder.setMarkerName(markMerge);
        viewHolder.setMarkerTime(markMerge);
        viewHolder.setOnItemClick(onItemClick,markMerge);

        // Text is set as given, so a null content or title leaves that view blank.
        viewHolder.mergeContent.setText(markMerge.getContent());
        viewHolder.mergeTitle.setText(markMerge.getTitle());
    }

    /**
     * Looks up the title and content views once per created holder. Recycled rows reuse them on
     * every bind.
     */
    public static class ViewHolder extends MarkViewHolder {
        TextView mergeTitle;
        TextView mergeContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mergeTitle = itemView.findViewById(R.id.mark_merge_title);
            mergeContent = itemView.findViewById(R.id.mark_merge_content);
        }
    }


}
