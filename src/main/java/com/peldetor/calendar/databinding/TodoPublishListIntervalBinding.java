package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class TodoPublishListIntervalBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TodoPublishListIntervalBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoPublishListIntervalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoPublishListIntervalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so the layout gets parent-based params while
        // the flag below controls attaching.
        View root = inflater.inflate(R.layout.todo_publish_list_interval, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoPublishListIntervalBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so this check gives a named
        // NullPointerException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No cast is done, so any view type works as the root.
        return new TodoPublishListIntervalBinding(rootView);
    }
}
