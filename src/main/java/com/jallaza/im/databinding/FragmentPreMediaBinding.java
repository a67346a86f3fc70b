/*
 * Wraps the pre-media layout: a RelativeLayout root holding a RecyclerView, a SwipeRefreshLayout
 * and a top-bar view. inflate creates the view and calls bind. bind checks the three ids in the
 * order list, refresh layout, top bar. It throws at the first one not found, so when several are
 * absent the message names only the first.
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

public final class FragmentPreMediaBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView preMediaList;

    @NonNull
    public final SwipeRefreshLayout refershLayout;

    @NonNull
    public final View topBar;

    private FragmentPreMediaBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView preMediaList, @NonNull SwipeRefreshLayout refershLayout,
            @NonNull View topBar) {
        this.rootView = rootView;
        this.preMediaList = preMediaList;
        this.refershLayout = refershLayout;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned value is the new view rather than parent; attachment
        // is done by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_pre_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreMediaBinding bind(@NonNull View rootView) {
        String missingId;
        int id;
        // Each lookup that finds nothing records its field name and leaves this block for the
        // throw; only when all three succeed is the binding returned.
        missingId: {
            id = R.id.pre_media_list;
            RecyclerView preMediaList = rootView.findViewById(id);
            if (preMediaList == null) {
                missingId = "preMediaList";
                break missingId;
            }

            id = R.id.refersh_layout;
            SwipeRefreshLayout refershLayout = rootView.findViewById(id);
            if (refershLayout == null) {
                missingId = "refershLayout";
                break missingId;
            }

            id = R.id.top_bar;
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                missingId = "topBar";
                break missingId;
            }

            // Requires rootView to be a RelativeLayout, or the cast throws ClassCastException.
            return new FragmentPreMediaBinding((RelativeLayout) rootView, preMediaList, refershLayout, topBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
