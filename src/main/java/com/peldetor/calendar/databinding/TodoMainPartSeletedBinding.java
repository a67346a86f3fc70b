package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class TodoMainPartSeletedBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private TodoMainPartSeletedBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoMainPartSeletedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoMainPartSeletedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.todo_main_part_seleted, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoMainPartSeletedBinding bind(@NonNull View rootView) {
        // findViewById checks the root itself first, so when the root carries this ID,
        // recyclerView and rootView are the same object.
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            // With a single view to find, this needs no labelled block; the field name is written
            // in directly.
            throw new NullPointerException("Missing required view with ID: ".concat("recyclerView"));
        }

        // The cast throws ClassCastException if the root is not a RecyclerView, even after the
        // lookup succeeded.
        return new TodoMainPartSeletedBinding((RecyclerView) rootView, recyclerView);
    }
}
