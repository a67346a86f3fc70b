/*
 * Holds the child-view references for the two row kinds of a history-message search list. The base
 * holder only wraps the row view, and each nested subclass looks up its child views in its
 * constructor so that binding code can set them directly.
 */
package com.jallaza.im.ui.historymsg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;

/**
 * Common supertype, so a single adapter can return either row kind and then tell them apart with
 * instanceof.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Row for text-style results: avatar, sender name, time and content snippet.
     */
    public static class TxtVH extends BaseViewHolder {
        ImageView ivHead;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvContent;

        public TxtVH(@NonNull View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name_history_msg);
            mTvTime = itemView.findViewById(R.id.tv_time_history_msg);
            mTvContent = itemView.findViewById(R.id.tv_content_history_msg);
            ivHead = itemView.findViewById(R.id.iv_head_history_msg);
        }
    }

    /**
     * Row for file results; tvOnline is shown or hidden by the binder depending on the file's
     * format.
     */
    public static class FileVH extends BaseViewHolder {
        TextView month;
        ImageView avatar;
        TextView sender;
        TextView time;

        ImageView fileIcon;
        TextView fileName;
        TextView fileSize;
        TextView tvOnline;

        public FileVH(@NonNull View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.month);
            avatar = itemView.findViewById(R.id.avatar);
            sender = itemView.findViewById(R.id.sender);
            time = itemView.findViewById(R.id.time);
            fileIcon = itemView.findViewById(R.id.file_icon);
            fileName = itemView.findViewById(R.id.file_name);
            fileSize = itemView.findViewById(R.id.file_size);
            tvOnline = itemView.findViewById(R.id.tv_online);
        }
    }
}
