/*
 * Wraps the search layout: a RelativeLayout root with a RecyclerView and a view with id
 * select_count. bind resolves the list first and then that view. It returns the binding when both
 * exist, or throws a NullPointerException naming the first one missing. The inflate overloads
 * inflate R.layout.fragment_search and delegate to bind.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView searchContentList;

    @NonNull
    public final View selectCount;

    private FragmentSearchBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView searchContentList, @NonNull View selectCount) {
        this.rootView = rootView;
        this.searchContentList = searchContentList;
        this.selectCount = selectCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated view, not parent, is returned and bound; it is
        // added to parent by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        String missingId;
        int id;
        // Each failed lookup sets missingId and breaks out of this labeled block; only when both
        // views are found does the code reach the return.
        missingId: {
            id = R.id.search_content_list;
            RecyclerView searchContentList = rootView.findViewById(id);
            if (searchContentList == null) {
                missingId = "searchContentList";
                break missingId;
            }

            id = R.id.select_count;
            View selectCount = rootView.findViewById(id);
            if (selectCount == null) {
                missingId = "selectCount";
                break missingId;
            }

            // Requires a RelativeLayout root; any other type makes this cast throw
            // ClassCastException.
            return new FragmentSearchBinding((RelativeLayout) rootView, searchContentList, selectCount);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
