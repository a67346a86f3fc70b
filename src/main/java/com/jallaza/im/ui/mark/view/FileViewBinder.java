/*
 * Shows a MarkFile row with the item_mark_file layout. After MarkViewHolder fills the sender, time
 * and click handling, onBindViewHolder writes a single-line file name and a formatted size. It
 * then picks the icon in one of two ways. An online file gets its icon from the suffix of its
 * name. Any other format gets it from the format code alone.
 */
package com.jallaza.im.ui.mark.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jallaza.im.R;
import com.jallaza.im.ui.mark.bean.MarkFile;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.framework.utils.FileUtils;

import me.drakeet.multitype.ItemViewBinder;

public class FileViewBinder extends ItemViewBinder<MarkFile, FileViewBinder.ViewHolder> {
    private OnItemClick onItemClick;

    public FileViewBinder(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.item_mark_file, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull MarkFile markFile) {
        viewHolder.setMarkerName(markFile);
        viewHolder.setMarkerTime(markFile);
        viewHolder.setOnItemClick(onItemClick, markFile);

        viewHolder.fileName.setText(markFile.getFileName());
        // Both calls are made so the name stays on exactly one line, whatever the length of the
        // file name.
        viewHolder.fileName.setLines(1);
        viewHolder.fileName.setMaxLines(1);
        viewHolder.fileSize.setText(FileUtils.formatFileSize(markFile.getSize()));
        // Online files carry no specific type in their format, so the name's suffix is the only
        // hint. For example, a name ending in .pdf gives getFileIconBySuffix that suffix together
        // with the online-file format.
        if (markFile.getFormat() == SIMFileFormat.ONLINE_FILE.value()) {
            String suffix = ChatFileTypeUtil.getFileSuffix(markFile.getFileName());
            viewHolder.fileIcon.setImageResource(ChatFileUtil.getFileIconBySuffix(markFile.getFormat(), suffix));
        } else {
            // Every non-online format maps straight to its icon through ChatFileUtil.getFileIcon.
            viewHolder.fileIcon.setImageResource(ChatFileUtil.getFileIcon(markFile.getFormat()));
        }
        viewHolder.file.setBackgroundResource(R.drawable.chat_event_file_bg);
    }

    /**
     * Same view ids as CloudFileViewBinder.ViewHolder, because both binders inflate
     * item_mark_file.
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
