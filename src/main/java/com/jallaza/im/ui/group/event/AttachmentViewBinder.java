/*
 * Row binder for the multitype RecyclerView adapter that shows EventAttachmentTip items using the
 * group_event_attachment_tip layout. The view holder keeps only the root view, and binding sets
 * nothing, so every such row looks identical.
 */
package com.jallaza.im.ui.group.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.model.EventAttachmentTip;

import me.drakeet.multitype.ItemViewBinder;

public class AttachmentViewBinder extends ItemViewBinder<EventAttachmentTip, AttachmentViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.group_event_attachment_tip, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Nothing from the item is read, so changing a tip's fields does not change its row.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventAttachmentTip item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
