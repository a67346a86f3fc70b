/*
 * Shows a MarkEvent row that displays exactly one of three bodies: an explanation text, a rounded
 * picture, or a file box. onBindViewHolder first fills the shared sender, time and click handling
 * through MarkViewHolder. It then picks the body by precedence. Non-empty explanation text wins,
 * then a non-empty picture URL, and otherwise the file fields. Each branch sets the visibility of
 * all three views, so a recycled row never keeps the body of the event it showed before.
 */
package com.jallaza.im.ui.mark.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkEvent;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.ScreenUtils;

import me.drakeet.multitype.ItemViewBinder;

public class EventViewBinder extends ItemViewBinder<MarkEvent, EventViewBinder.ViewHolder> {
    private OnItemClick onItemClick;

    public EventViewBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_mark_event, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MarkEvent markBase) {
        Context context = viewHolder.itemView.getContext();
        viewHolder.setMarkerName(markBase);
        viewHolder.setMarkerTime(markBase);
        viewHolder.setOnItemClick(onItemClick, markBase);
        // TextUtils.isEmpty treats null and "" alike, so an event whose text is null falls through
        // to the picture check.
        if (!TextUtils.isEmpty(markBase.getEventExplain())) {
            viewHolder.explain.setVisibility(View.VISIBLE);
            viewHolder.file.setVisibility(View.GONE);
            viewHolder.explainPic.setVisibility(View.GONE);
            viewHolder.explain.setText(markBase.getEventExplain());
        } else if (!TextUtils.isEmpty(markBase.getEventPic())) {
            viewHolder.explain.setVisibility(View.GONE);
            viewHolder.file.setVisibility(View.GONE);
            viewHolder.explainPic.setVisibility(View.VISIBLE);
            // The corner radius is 4 converted by ScreenUtils.dp2px for this context, so it scales
            // with the screen instead of being a fixed pixel count.
            int radius = ScreenUtils.dp2px(context, 4);
            MFImageHelper.setRoundImageView(markBase.getEventPic(), viewHolder.explainPic, radius, R.drawable.group_event_pic_loading);
        } else {
            viewHolder.explain.setVisibility(View.GONE);
            viewHolder.file.setVisibility(View.VISIBLE);
            viewHolder.explainPic.setVisibility(View.GONE);
            viewHolder.file.setBackgroundResource(R.drawable.chat_event_file_bg);
            // Here the icon is chosen from the int format alone, with no file-name suffix
            // involved.
            viewHolder.fileIcon.setImageResource(ChatFileUtil.getFileIcon(markBase.getFormat()));
            viewHolder.fileName.setText(markBase.getEventFileName());
            viewHolder.fileSize.setText(FileUtils.formatFileSize(markBase.getEventFileSize()));
        }
    }

    /**
     * All six views come from the one item_mark_event layout. Visibility decides which of them the
     * user actually sees.
     */
    public static class ViewHolder extends MarkViewHolder {
        TextView explain;
        ImageView explainPic;
        View file;
        ImageView fileIcon;
        TextView fileName;
        TextView fileSize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            explain = itemView.findViewById(R.id.mark_event_explain);
            explainPic = itemView.findViewById(R.id.mark_event_pic);
            file = itemView.findViewById(R.id.mark_event_file);
            fileIcon = itemView.findViewById(R.id.chat_file_icon);
            fileName = itemView.findViewById(R.id.chat_file_name);
            fileSize = itemView.findViewById(R.id.chat_file_size);
        }
    }


}
