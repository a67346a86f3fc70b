/*
 * Binds the view_schedule_plan_table layout, which is inflated straight into a caller's container
 * rather than into a root of its own. Its fields cover three list views and two scroll views.
 * inflate adds the layout's views to the given parent and then binds that parent, so getRoot
 * returns the caller's container. bind looks up all five children in field order from that root
 * and throws naming the first one missing.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;
import com.peldetor.calendar.widght.MyScrollview;
import com.peldetor.calendar.widght.ScrollRecyclerView;

public final class ViewSchedulePlanTableBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever container bind receives; no cast is made.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ScrollRecyclerView rvListBottomLeft;

    @NonNull
    public final ScrollRecyclerView rvListBottomRight;

    @NonNull
    public final RecyclerView rvListRightHeader;

    @NonNull
    public final MyScrollview svBottomRight;

    @NonNull
    public final MyScrollview svHeader;

    private ViewSchedulePlanTableBinding(@NonNull View rootView,
            @NonNull ScrollRecyclerView rvListBottomLeft,
            @NonNull ScrollRecyclerView rvListBottomRight,
            @NonNull RecyclerView rvListRightHeader, @NonNull MyScrollview svBottomRight,
            @NonNull MyScrollview svHeader) {
        this.rootView = rootView;
        this.rvListBottomLeft = rvListBottomLeft;
        this.rvListBottomRight = rvListBottomRight;
        this.rvListRightHeader = rvListRightHeader;
        this.svBottomRight = svBottomRight;
        this.svHeader = svHeader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no parent-free or flag-taking overload: the parent is required, because the
     * layout's views end up inside it.
     */
    @NonNull
    public static ViewSchedulePlanTableBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at runtime, so a null parent fails here with a
        // named NullPointerException.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate with a non-null root adds the inflated views to parent and returns
        // parent, which is why the result is discarded.
        inflater.inflate(R.layout.view_schedule_plan_table, parent);
        // The parent is bound as the root, so lookups search its whole subtree. If it already
        // holds a view with one of these IDs, findViewById may return that view instead of the new
        // one.
        return bind(parent);
    }

    @NonNull
    public static ViewSchedulePlanTableBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its field name.
        String missingName;
        // Lookups run in field order. If only sv_header is absent, the four list and scroll
        // lookups before it succeed, and the message names svHeader.
        missingId: {
            missingName = "rvListBottomLeft";
            ScrollRecyclerView rvListBottomLeft = rootView.findViewById(R.id.rv_list_bottom_left);
            if (rvListBottomLeft == null) {
                break missingId;
            }

            missingName = "rvListBottomRight";
            ScrollRecyclerView rvListBottomRight = rootView.findViewById(R.id.rv_list_bottom_right);
            if (rvListBottomRight == null) {
                break missingId;
            }

            missingName = "rvListRightHeader";
            RecyclerView rvListRightHeader = rootView.findViewById(R.id.rv_list_right_header);
            if (rvListRightHeader == null) {
                break missingId;
            }

            missingName = "svBottomRight";
            MyScrollview svBottomRight = rootView.findViewById(R.id.sv_bottom_right);
            if (svBottomRight == null) {
                break missingId;
            }

            missingName = "svHeader";
            MyScrollview svHeader = rootView.findViewById(R.id.sv_header);
            if (svHeader == null) {
                break missingId;
            }

            // rootView goes in uncast, so unlike the other bindings this step cannot fail on the
            // root's type.
            return new ViewSchedulePlanTableBinding(rootView, rvListBottomLeft, rvListBottomRight,
                    rvListRightHeader, svBottomRight, svHeader);
        }
        // Reached only through a break, with missingName set to the field whose lookup returned
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
