/*
 * Exposes the views of the activity_mark layout: a RelativeLayout root with a SwipeRefreshLayout,
 * a RecyclerView and a top bar. Inflation hands the root to bind, which finds the three children
 * by id. If any is missing, bind throws a NullPointerException naming the first one not found
 * instead of returning a partly filled binding.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivityMarkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SwipeRefreshLayout freshLayout;

    @NonNull
    public final RecyclerView list;

    /**
     * Held as a plain View, so any widget type with R.id.topbar satisfies bind.
     */
    @NonNull
    public final View topbar;

    private ActivityMarkBinding(@NonNull RelativeLayout rootView,
            @NonNull SwipeRefreshLayout freshLayout, @NonNull RecyclerView list,
            @NonNull View topbar) {
        this.rootView = rootView;
        this.freshLayout = freshLayout;
        this.list = list;
        this.topbar = topbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False here keeps the return value the layout's own root. parent, if given, only supplies
        // layout params, and attaching follows by hand when requested.
        View root = inflater.inflate(R.layout.activity_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMarkBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so the first missing view can be reported.
        int id;
        String missingId;
        // If fresh_layout is missing, the message ends in freshLayout and the later lookups never
        // run.
        missingId: {
            id = R.id.fresh_layout;
            missingId = "freshLayout";
            SwipeRefreshLayout freshLayout = rootView.findViewById(id);
            if (freshLayout == null) {
                break missingId;
            }

            id = R.id.list;
            missingId = "list";
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.topbar;
            missingId = "topbar";
            View topbar = rootView.findViewById(id);
            if (topbar == null) {
                break missingId;
            }

            // The cast to RelativeLayout matches getRoot's return type and throws
            // ClassCastException if the bound view has a different class.
            return new ActivityMarkBinding((RelativeLayout) rootView, freshLayout, list, topbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
