/*
 * Binds the fragment_recent_layout layout, whose root is itself a SmartRefreshLayout. It exposes a
 * SmartRefreshLayout field, a ClassicsFooter, a RecyclerView and a StateView. inflate creates the
 * tree and hands it to bind, which resolves the four children in order. bind returns an immutable
 * holder, or throws a NullPointerException that names the first missing field.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.peldetor.common.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public final class FragmentRecentLayoutBinding implements ViewBinding {
    @NonNull
    private final SmartRefreshLayout rootView;

    /**
     * Found with findViewById, which also checks rootView itself, so if the root carries this id,
     * this field and getRoot() are the same object.
     */
    @NonNull
    public final SmartRefreshLayout refereshLayout;

    /**
     * If the layout uses a class other than ClassicsFooter for this id, the lookup fails with
     * ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final ClassicsFooter refreshFoot;

    @NonNull
    public final RecyclerView rvRecentUseFile;

    @NonNull
    public final StateView stateView;

    /**
     * Arguments follow the order in which bind resolves them: refresh layout, footer, list, state
     * view.
     */
    private FragmentRecentLayoutBinding(@NonNull SmartRefreshLayout rootView,
                                        @NonNull SmartRefreshLayout refereshLayout, @NonNull ClassicsFooter refreshFoot,
                                        @NonNull RecyclerView rvRecentUseFile, @NonNull StateView stateView) {
        this.rootView = rootView;
        this.refereshLayout = refereshLayout;
        this.refreshFoot = refreshFoot;
        this.rvRecentUseFile = rvRecentUseFile;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecentLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the inflated root rather than parent; bind
        // relies on receiving that root for its cast.
        View root = inflater.inflate(R.layout.fragment_recent_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecentLayoutBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first, so the first missing view can be reported.
        int id;
        String missingId;
        missingId:
        {
            id = R.id.refereshLayout;
            missingId = "refereshLayout";
            SmartRefreshLayout refereshLayout = rootView.findViewById(id);
            if (refereshLayout == null) {
                break missingId;
            }

            id = R.id.refresh_foot;
            missingId = "refreshFoot";
            ClassicsFooter refreshFoot = rootView.findViewById(id);
            if (refreshFoot == null) {
                break missingId;
            }

            id = R.id.rv_recent_use_file;
            missingId = "rvRecentUseFile";
            RecyclerView rvRecentUseFile = rootView.findViewById(id);
            if (rvRecentUseFile == null) {
                break missingId;
            }

            id = R.id.stateView;
            missingId = "stateView";
            StateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the cast requires the root view to be
            // a SmartRefreshLayout.
            return new FragmentRecentLayoutBinding((SmartRefreshLayout) rootView, refereshLayout,
                    refreshFoot, rvRecentUseFile, stateView);
        }
        // Example: a layout that has the refresh layout and footer but lacks rv_recent_use_file
        // produces a message naming rvRecentUseFile.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
