/*
 * Binds an EventTitle item to an editable group-name field. It copies every text change into the
 * item's title and forwards the change to an optional listener. Each holder keeps the watcher it
 * last installed so that a rebind can swap it for one tied to the new item.
 */
package com.jallaza.im.ui.group.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.model.EventTitle;

import me.drakeet.multitype.ItemViewBinder;

public class TitleViewBinder extends ItemViewBinder<EventTitle, TitleViewBinder.ViewHolder> {

    private OnGroupNameChangeListener mOnGroupNameChangeListener;
    public TitleViewBinder(OnGroupNameChangeListener listener) {
        this.mOnGroupNameChangeListener = listener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.group_event_title, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventTitle item) {
        // A recycled holder still carries the watcher from its previous item. Without removing it,
        // each edit would also overwrite that item's title and notify the listener twice.
        if (holder.titleWatcher != null) {
            holder.groupName.removeTextChangedListener(holder.titleWatcher);
        }
        holder.titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener sees the change before the title is set. The title then receives
                // the whole current text, not just the changed range.
                if (mOnGroupNameChangeListener != null) {
                    mOnGroupNameChangeListener.onTextChanged(s, start, before, count);
                }
                item.setTitle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        holder.groupName.addTextChangedListener(holder.titleWatcher);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        EditText groupName;
        /**
         * The watcher most recently added to groupName; it is null until the first bind.
         */
        TextWatcher titleWatcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.group_name);
        }
    }

    public interface OnGroupNameChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
