/*
 * Binds the fragment_transfer_list layout: a LinearLayout root with a plain View, a RecyclerView,
 * a StateView and an RTextView. inflate creates the tree and passes it to bind, which looks up the
 * four children in order. bind then either returns an immutable holder over them or throws a
 * NullPointerException naming the first field it could not find.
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
import com.ruffian.library.widget.RTextView;
import com.peldetor.common.widget.StateView;

public final class FragmentTransferListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Declared as plain View, so any view class the layout uses for this id passes the lookup.
     */
    @NonNull
    public final View line;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final StateView stateView;

    @NonNull
    public final RTextView tvDeleteRecord;

    /**
     * Private; bind is the only caller and passes only non-null views.
     */
    private FragmentTransferListBinding(@NonNull LinearLayout rootView, @NonNull View line,
                                        @NonNull RecyclerView recyclerView, @NonNull StateView stateView,
                                        @NonNull RTextView tvDeleteRecord) {
        this.rootView = rootView;
        this.line = line;
        this.recyclerView = recyclerView;
        this.stateView = stateView;
        this.tvDeleteRecord = tvDeleteRecord;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransferListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; callers attach getRoot() to a container themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransferListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the inflater returns the new view instead of parent,
        // keeping bind's input the layout root.
        View root = inflater.inflate(R.layout.fragment_transfer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransferListBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first, so the first missing view can be reported.
        int id;
        String missingId;
        missingId:
        {
            id = R.id.line;
            missingId = "line";
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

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

            id = R.id.tv_delete_record;
            missingId = "tvDeleteRecord";
            RTextView tvDeleteRecord = rootView.findViewById(id);
            if (tvDeleteRecord == null) {
                break missingId;
            }

            // All four lookups succeeded; the root must be a LinearLayout or this cast throws
            // ClassCastException.
            return new FragmentTransferListBinding((LinearLayout) rootView, line, recyclerView, stateView,
                    tvDeleteRecord);
        }
        // Example: if tv_delete_record is absent, missingId was last set to tvDeleteRecord, so the
        // message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
