package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class TodoSearchListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView todoSearchContent;

    @NonNull
    public final RelativeLayout todoSearchItem;

    private TodoSearchListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView todoSearchContent, @NonNull RelativeLayout todoSearchItem) {
        this.rootView = rootView;
        this.todoSearchContent = todoSearchContent;
        this.todoSearchItem = todoSearchItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root is returned with no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached, so this returns the new root, not the parent.
        View root = inflater.inflate(R.layout.todo_search_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoSearchListItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its field name.
        String missingName;
        missingId: {
            missingName = "todoSearchContent";
            TextView todoSearchContent = rootView.findViewById(R.id.todo_search_content);
            if (todoSearchContent == null) {
                break missingId;
            }

            missingName = "todoSearchItem";
            RelativeLayout todoSearchItem = rootView.findViewById(R.id.todo_search_item);
            if (todoSearchItem == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new TodoSearchListItemBinding((RelativeLayout) rootView, todoSearchContent,
                    todoSearchItem);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
