/*
 * Shows a MarkSubscriptionLink row as a card using item_mark_subs_link. After MarkViewHolder fills
 * the sender, time and click handling, onBindViewHolder sets the title, loads the image URL into
 * the icon, sets the description, and gives the card a stroked background.
 */
package com.jallaza.im.ui.mark.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkSubscriptionLink;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ruffian.library.widget.RImageView;

import me.drakeet.multitype.ItemViewBinder;

public class SubscriptionLinkViewBinder extends ItemViewBinder<MarkSubscriptionLink, SubscriptionLinkViewBinder.ViewHolder> {

    private OnItemClick onItemClick;

    public SubscriptionLinkViewBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_mark_subs_link, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MarkSubscriptionLink linkInfo) {
        viewHolder.setMarkerName(linkInfo);
        viewHolder.setMarkerTime(linkInfo);
        viewHolder.setOnItemClick(onItemClick, linkInfo);

        viewHolder.title.setText(linkInfo.getTitle());
        // Uses MFImageHelper.setImageView with no radius or placeholder, unlike the picture
        // binders.
        MFImageHelper.setImageView(linkInfo.getImageUrl(), viewHolder.icon);
        viewHolder.content.setText(linkInfo.getDesc());
        // The background is set on each bind, so the look does not depend on the layout's own
        // default.
        viewHolder.root.setBackgroundResource(R.drawable.chat_from_bg_stroke);
    }

    public static class ViewHolder extends MarkViewHolder {
        TextView title;
        RImageView icon;
        TextView content;
        ConstraintLayout root;

        /**
         * The root, title, icon and content ids must all exist in item_mark_subs_link. Each is
         * looked up once, when the holder is created.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            title = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);
            content = itemView.findViewById(R.id.content);
        }
    }


}
