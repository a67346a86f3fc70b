package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class TodoPanelMorefucBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private TodoPanelMorefucBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoPanelMorefucBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoPanelMorefucBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.todo_panel_morefuc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoPanelMorefucBinding bind(@NonNull View rootView) {
        // Kept despite the @NonNull annotation, so a null root fails with a message naming the
        // parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a FrameLayout throws ClassCastException here.
        return new TodoPanelMorefucBinding((FrameLayout) rootView);
    }
}
