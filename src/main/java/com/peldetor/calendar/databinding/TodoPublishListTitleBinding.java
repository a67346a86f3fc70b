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

public final class TodoPublishListTitleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView todoPublishListTitle;

    private TodoPublishListTitleBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView todoPublishListTitle) {
        this.rootView = rootView;
        this.todoPublishListTitle = todoPublishListTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoPublishListTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoPublishListTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the flag below so that inflate returns the new root; a true flag
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.todo_publish_list_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoPublishListTitleBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its field name.
        String missingName;
        missingId: {
            missingName = "todoPublishListTitle";
            TextView todoPublishListTitle = rootView.findViewById(R.id.todo_publish_list_title);
            if (todoPublishListTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or the cast throws ClassCastException even after
            // the title was found.
            return new TodoPublishListTitleBinding((RelativeLayout) rootView, todoPublishListTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
