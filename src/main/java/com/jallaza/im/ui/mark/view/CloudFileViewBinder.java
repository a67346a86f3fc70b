/*
 * Shows a MarkCloudFile row in a multitype list using the item_mark_file layout, the same layout
 * FileViewBinder uses. onBindViewHolder first lets the shared MarkViewHolder fill in the sender,
 * the time and the click handlers. It then fills the file name, the formatted size, an icon chosen
 * from the file's type and format, and the file box background.
 */
package com.jallaza.im.ui.mark.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkCloudFile;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.framework.utils.FileUtils;

import me.drakeet.multitype.ItemViewBinder;

public class CloudFileViewBinder extends ItemViewBinder<MarkCloudFile, CloudFileViewBinder.ViewHolder> {
    
    /**
     * May be null. MarkViewHolder checks for null before calling it, so a null listener only turns
     * taps into no-ops.
     */
    private OnItemClick onItemClick;

    public CloudFileViewBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_mark_file, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MarkCloudFile cloudFile) {
        viewHolder.setMarkerName(cloudFile);
        viewHolder.setMarkerTime(cloudFile);
        viewHolder.setOnItemClick(onItemClick,cloudFile);

        viewHolder.fileName.setText(cloudFile.fileName);
        // The name is set to a single line, so a long cloud file name never pushes the size row
        // down.
        viewHolder.fileName.setLines(1);
        viewHolder.fileName.setMaxLines(1);
        viewHolder.fileSize.setText(FileUtils.formatFileSize(cloudFile.fileLength));
        // Unlike FileViewBinder, the icon comes straight from the stored fileType and format
        // fields, with no suffix taken from the name.
        viewHolder.fileIcon.setImageResource(ChatFileUtil.getFileIconBySuffix(cloudFile.fileType, cloudFile.format));
        viewHolder.file.setBackgroundResource(R.drawable.chat_event_file_bg);
    }

    /**
     * Views are looked up once, when the holder is created, and reused on every bind of a recycled
     * row.
     */
    public static class ViewHolder extends MarkViewHolder {
        ImageView fileIcon;
        TextView fileName;
        TextView fileSize;
        View file;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.chat_file_name);
            fileSize = itemView.findViewById(R.id.chat_file_size);
            fileIcon = itemView.findViewById(R.id.chat_file_icon);
            file = itemView.findViewById(R.id.mark_file);
        }
    }

}
