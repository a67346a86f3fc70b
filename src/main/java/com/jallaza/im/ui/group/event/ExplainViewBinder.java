/*
 * Row binder that shows an EventExplain item in an editable text field and keeps the item's text
 * in step with what the user types. Each bind swaps in a fresh TextWatcher on the holder's
 * EditText. The watcher copies every change into the item, then notifies the listener passed to
 * the constructor, which may be null.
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
import com.jallaza.im.ui.group.model.EventExplain;

import me.drakeet.multitype.ItemViewBinder;

public class ExplainViewBinder extends ItemViewBinder<EventExplain, ExplainViewBinder.ViewHolder> {
    private OnExplainChangeListener mOnExplainChangeListener;

    public ExplainViewBinder(OnExplainChangeListener listener) {
        mOnExplainChangeListener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.group_event_expain, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EventExplain item) {
        // A recycled holder still carries the watcher bound to its previous item; removing it
        // first stops edits from also being written into that old item.
        if (holder.watcher != null) {
            holder.explain.removeTextChangedListener(holder.watcher);
        }
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String explain = s.toString();
                item.setExplain(explain);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnExplainChangeListener != null) {
                    mOnExplainChangeListener.onTextChanged(s);
                }
            }
        };
        holder.explain.addTextChangedListener(holder.watcher);
        // The text is set after the new watcher is attached, so this call itself fires the
        // watcher: the item receives its own text back, and the listener is notified once per
        // bind.
        holder.explain.setText(item.getExplain());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        EditText explain;
        TextWatcher watcher;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            explain = (EditText) itemView.findViewById(R.id.explain);
        }
    }

    public interface OnExplainChangeListener {
        void onTextChanged(Editable s);
    }
}
