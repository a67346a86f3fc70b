/*
 * Shows a MarkPic row with the item_mark_pic layout. After MarkViewHolder fills the sender, time
 * and click handling, onBindViewHolder loads the picture URL into a rounded image. It uses the
 * same radius and loading placeholder as the picture body in EventViewBinder.
 */
package com.jallaza.im.ui.mark.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkPic;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;

import me.drakeet.multitype.ItemViewBinder;

public class PicViewBinder extends ItemViewBinder<MarkPic, PicViewBinder.ViewHolder>{

    private OnItemClick onItemClick;

    public PicViewBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_mark_pic, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MarkPic markPic) {
        viewHolder.setMarkerName(markPic);
        viewHolder.setMarkerTime(markPic);
        viewHolder.setOnItemClick(onItemClick,markPic);

        Context context = viewHolder.itemView.getContext();
        // The radius is 4 converted by ScreenUtils.dp2px for this context, so corners scale with
        // the screen.
        int radius = ScreenUtils.dp2px(context, 4);
        // group_event_pic_loading is passed as the placeholder image while the URL loads.
        MFImageHelper.setRoundImageView(markPic.getUrl(), viewHolder.markPic, radius, R.drawable.group_event_pic_loading);
    }

    /**
     * Only one view is added on top of the shared name and time rows.
     */
    public static class ViewHolder extends MarkViewHolder{
        ImageView markPic;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            markPic = itemView.findViewById(R.id.mark_pic);
        }
    }
}
