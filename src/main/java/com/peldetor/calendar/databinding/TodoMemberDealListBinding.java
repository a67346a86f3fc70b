package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class TodoMemberDealListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, so callers get no methods of the included layout's own root type
     * without a cast.
     */
    @NonNull
    public final View includeNoDataLayout;

    @NonNull
    public final RecyclerView todoMemberDealList;

    private TodoMemberDealListBinding(@NonNull RelativeLayout rootView,
            @NonNull View includeNoDataLayout, @NonNull RecyclerView todoMemberDealList) {
        this.rootView = rootView;
        this.includeNoDataLayout = includeNoDataLayout;
        this.todoMemberDealList = todoMemberDealList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodoMemberDealListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TodoMemberDealListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets it supply layout params; whether the root is added
        // is decided only by attachToParent, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.todo_member_deal_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodoMemberDealListBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its field name.
        String missingName;
        // The no-data view is checked first, so when both IDs are absent the message names
        // includeNoDataLayout.
        missingId: {
            missingName = "includeNoDataLayout";
            View includeNoDataLayout = rootView.findViewById(R.id.include_no_data_layout);
            if (includeNoDataLayout == null) {
                break missingId;
            }

            missingName = "todoMemberDealList";
            RecyclerView todoMemberDealList = rootView.findViewById(R.id.todo_member_deal_list);
            if (todoMemberDealList == null) {
                break missingId;
            }

            // Any root that is not a RelativeLayout fails here with ClassCastException.
            return new TodoMemberDealListBinding((RelativeLayout) rootView, includeNoDataLayout,
                    todoMemberDealList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
