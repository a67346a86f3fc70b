/*
 * Gives typed access to the two views of the activity_net_file_choose_list layout, whose root is a
 * LinearLayout. Both inflate methods delegate to bind, which looks up the RecyclerView and then
 * the view with ID top_bar. It throws a NullPointerException naming the first one not found;
 * otherwise it wraps the root and both views in a new instance.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;

public final class ActivityNetFileChooseListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View topBar;

    private ActivityNetFileChooseListBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull View topBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetFileChooseListBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching; the caller places getRoot() into its own hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetFileChooseListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind gets the layout root instead of the parent;
        // attaching happens in the next step, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_net_file_choose_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetFileChooseListBinding bind(@NonNull View rootView) {
        int id;
        String missingId;
        missingId: {
            id = R.id.recyclerView;
            missingId = "recyclerView";
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.top_bar;
            // The error text uses the field name topBar, not the resource name top_bar.
            missingId = "topBar";
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // Throws ClassCastException if the given root is not a LinearLayout.
            return new ActivityNetFileChooseListBinding((LinearLayout) rootView, recyclerView,
                    topBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
