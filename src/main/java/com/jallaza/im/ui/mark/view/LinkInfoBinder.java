/*
 * Shows a MarkLinkInfo row in the text layout shared with TextViewBinder. After MarkViewHolder
 * fills the sender, time and click handling, the row's only text is the localized link label, a
 * space, and the link title.
 */
package com.jallaza.im.ui.mark.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkLinkInfo;

import me.drakeet.multitype.ItemViewBinder;

public class LinkInfoBinder extends ItemViewBinder<MarkLinkInfo, LinkInfoBinder.ViewHolder> {

    private OnItemClick onItemClick;

    public LinkInfoBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_mark_text, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MarkLinkInfo linkInfo) {
        viewHolder.setMarkerName(linkInfo);
        viewHolder.setMarkerTime(linkInfo);
        viewHolder.setOnItemClick(onItemClick,linkInfo);
        Context context = viewHolder.itemView.getContext();
        // String concatenation turns a null title into the word null. For example, a label of Link
        // with a null title shows "Link null".
        viewHolder.markText.setText(context.getString(R.string.link).concat(" " + linkInfo.getTitle()));
    }

    /**
     * Reuses the mark_text view id of item_mark_text, the same layout TextViewBinder binds.
     */
    public static class ViewHolder extends MarkViewHolder {
        TextView markText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            markText = itemView.findViewById(R.id.mark_text);
        }
    }


}
