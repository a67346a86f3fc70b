/*
 * Binds the fragment_net_recent layout, whose root is a NestedScrollView holding a RecyclerView
 * and a StateView. inflate builds the tree and passes it to bind. bind looks up the two children
 * and returns a holder, or throws a NullPointerException naming the first missing one.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.peldetor.common.widget.StateView;

public final class FragmentNetRecentBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StateView stateView;

    private FragmentNetRecentBinding(@NonNull NestedScrollView rootView,
                                     @NonNull RecyclerView recyclerView, @NonNull StateView stateView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Typed as NestedScrollView, so callers get its scroll methods without casting.
        return rootView;
    }

    @NonNull
    public static FragmentNetRecentBinding inflate(@NonNull LayoutInflater inflater) {
        // Short form with no parent; the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNetRecentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the NestedScrollView itself, which
        // bind casts.
        View root = inflater.inflate(R.layout.fragment_net_recent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNetRecentBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first, so the first missing view can be reported.
        int id;
        String missingId;
        missingId:
        {
            id = R.id.recyclerView;
            missingId = "recyclerView";
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.stateView;
            missingId = "stateView";
            StateView stateView = rootView.findViewById(id);
            if (stateView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a NestedScrollView; any other root throws
            // ClassCastException.
            return new FragmentNetRecentBinding((NestedScrollView) rootView, recyclerView, stateView);
        }
        // Example: if recyclerView is found but stateView is not, the message names stateView.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
