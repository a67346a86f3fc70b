/*
 * Shows a MarkText row with the item_mark_text layout. After MarkViewHolder fills the sender, time
 * and click handling, onBindViewHolder flattens the text to one line and converts emotion codes to
 * spans before showing it.
 */
package com.jallaza.im.ui.mark.view;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkText;
import com.briroza.platform.common.emoji.EmotionSpanUtil;

import me.drakeet.multitype.ItemViewBinder;

public class TextViewBinder extends ItemViewBinder<MarkText, TextViewBinder.ViewHolder> {

    private OnItemClick onItemClick;

    public TextViewBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_mark_text, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MarkText text) {
        viewHolder.setMarkerName(text);
        viewHolder.setMarkerTime(text);
        viewHolder.setOnItemClick(onItemClick,text);

        // Each newline becomes a space, so "hi\nthere" shows as "hi there". Null or empty text is
        // passed on as it is, which avoids calling replace on null.
        String oneLineText=TextUtils.isEmpty(text.getText())?text.getText():text.getText().replace('\n', ' ');
        // The target TextView is handed to EmotionSpanUtil along with the text.
        SpannableString spannableString = EmotionSpanUtil.getInstance().getMotionSpannable(oneLineText, viewHolder.markText);
        viewHolder.markText.setText(spannableString);
    }

    /**
     * Shares the mark_text view id with LinkInfoBinder.ViewHolder, because both inflate
     * item_mark_text.
     */
    public static class ViewHolder extends MarkViewHolder {
        TextView markText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            markText = itemView.findViewById(R.id.mark_text);
        }
    }


}
