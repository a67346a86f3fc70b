/*
 * Holds typed references to the three child views of the workbench search layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout, which always ends in bind, or call bind on
 * a root that is already inflated. bind looks up each view by id and either builds the object or
 * throws a NullPointerException naming the first view it could not find.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.peldetor.common.widget.StateView;

/**
 * 工作台搜索界面布局
 */
public final class ActivityWorkbenchSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvAppList;

    @NonNull
    public final View searchBar;

    @NonNull
    public final StateView stateView;

    private ActivityWorkbenchSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvAppList, @NonNull View searchBar,
            @NonNull StateView stateView) {
        this.rootView = rootView;
        this.rvAppList = rvAppList;
        this.searchBar = searchBar;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The one-argument form passes a null parent, so the view gets no layout parameters from a
     * parent and is left detached.
     */
    @NonNull
    public static ActivityWorkbenchSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWorkbenchSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout parameters, but
        // it returns the layout's own root instead of the parent, and that root is what bind has
        // to cast. Attaching is then done by hand, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_workbench_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWorkbenchSearchBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is set to a field name just before each lookup, so a break leaves it naming
        // the view that failed. For example, with no search_bar the message ends in "searchBar"
        // and stateView is never looked up.
        missingId: {
            missingId = "rvAppList";
            RecyclerView rvAppList = rootView.findViewById(R.id.rv_app_list);
            if (rvAppList == null) {
                break missingId;
            }

            missingId = "searchBar";
            View searchBar = rootView.findViewById(R.id.search_bar);
            if (searchBar == null) {
                break missingId;
            }

            missingId = "stateView";
            StateView stateView = rootView.findViewById(R.id.state_view);
            if (stateView == null) {
                break missingId;
            }

            return new ActivityWorkbenchSearchBinding((ConstraintLayout) rootView, rvAppList,
                    searchBar, stateView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
