/*
 * Binds MarkVideo items in a multitype list to a video-mark row. It inflates item_mark_video, lets
 * the shared MarkViewHolder setters fill in the marker name, time and click callback, and loads
 * the item's URL into a rounded cover image.
 */
package com.jallaza.im.ui.mark.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkVideo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;

import me.drakeet.multitype.ItemViewBinder;

public class VideoViewBinder extends ItemViewBinder<MarkVideo, VideoViewBinder.ViewHolder> {
    /**
     * Callback handed to each row at bind time; one instance serves every row this binder binds.
     */
    private OnItemClick onItemClick;
    public VideoViewBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected VideoViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_mark_video , parent, false);
        return new VideoViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoViewBinder.ViewHolder holder, @NonNull MarkVideo item ) {
        holder.setMarkerName(item);
        holder.setMarkerTime(item);
        holder.setOnItemClick(onItemClick, item);
        // 4 dp converted to pixels for the current screen density becomes the cover's corner
        // radius, and group_event_pic_loading is passed as the placeholder drawable.
        int radius = ScreenUtils.dp2px(holder.itemView.getContext(), 4f);
        MFImageHelper.setRoundImageView(item.getUrl(), holder.cover , radius, R.drawable.group_event_pic_loading);
    }

    public static class ViewHolder extends MarkViewHolder {
        ImageView cover;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.mark_video_cover);
        }
    }
}
