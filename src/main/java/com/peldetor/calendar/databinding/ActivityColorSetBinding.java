/*
 * Holds typed references to the views of the activity_color_set layout. Either inflate overload
 * builds the layout and passes its root to bind. bind looks up each required child by ID in a
 * fixed order. It then returns a new holder, or throws NullPointerException naming the first child
 * it could not find. The root view itself must be a LinearLayout, because bind casts it and
 * getRoot returns it.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ActivityColorSetBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View tbScheduleSet;

    private final @NonNull
    LinearLayout rootView;

    private ActivityColorSetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
                                    @NonNull View tbScheduleSet) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tbScheduleSet = tbScheduleSet;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityColorSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityColorSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root, and the root
        // is never attached here. When attachToParent is true, parent must be non-null, or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_color_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityColorSetBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view and reports its field name.
        int id;
        String missingName;
        missingId:
        {
            id = R.id.recyclerView;
            missingName = "recyclerView";
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tb_schedule_set;
            missingName = "tbScheduleSet";
            View tbScheduleSet = rootView.findViewById(id);
            if (tbScheduleSet == null) {
                break missingId;
            }

            // A root of any other class fails here with ClassCastException rather than with the
            // missing-view error.
            return new ActivityColorSetBinding((LinearLayout) rootView, recyclerView, tbScheduleSet);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
