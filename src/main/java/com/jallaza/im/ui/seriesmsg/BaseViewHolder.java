/*
 * Base RecyclerView holder whose subclasses bind one item of type T, together with the current
 * user's UserInfo, in doBindView.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.module.user.entities.UserInfo;

abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    abstract void doBindView(T data, UserInfo myself);
}
