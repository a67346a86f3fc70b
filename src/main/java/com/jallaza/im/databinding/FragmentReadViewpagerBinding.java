/*
 * Wraps the read view-pager layout: a FrameLayout root holding one RecyclerView with id read_list.
 * inflate creates the view and calls bind. bind returns the binding or throws a
 * NullPointerException naming readList when that id is not found.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class FragmentReadViewpagerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView readList;

    private FragmentReadViewpagerBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView readList) {
        this.rootView = rootView;
        this.readList = readList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentReadViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentReadViewpagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returning the inflated view rather than parent depends on attachToRoot being false here;
        // the view is added to parent afterwards only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_read_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentReadViewpagerBinding bind(@NonNull View rootView) {
        String missingId;
        // Exiting the block early means read_list is absent under rootView, so control reaches the
        // throw.
        missingId: {
            final RecyclerView readList = rootView.findViewById(R.id.read_list);
            if (readList == null) {
                missingId = "readList";
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new FragmentReadViewpagerBinding((FrameLayout) rootView, readList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
