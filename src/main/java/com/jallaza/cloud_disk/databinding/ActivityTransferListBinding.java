/*
 * Holds typed references to the views of the activity_transfer_list layout, so callers can reach
 * the root LinearLayout and its LablePage without repeated lookups. Both inflate overloads inflate
 * the layout and hand the result to bind. bind looks up the one child by id and either builds the
 * holder or throws a NullPointerException naming the missing field.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.briroza.platform.framework.widget.LablePage;

public final class ActivityTransferListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LablePage lpRecentUseType;

    private ActivityTransferListBinding(@NonNull LinearLayout rootView,
                                        @NonNull LablePage lpRecentUseType) {
        this.rootView = rootView;
        this.lpRecentUseType = lpRecentUseType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTransferListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTransferListBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view; attachment, if asked for, happens once in the next step.
        View root = inflater.inflate(R.layout.activity_transfer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTransferListBinding bind(@NonNull View rootView) {
        // Each lookup records the field name first, so the first missing view can be reported.
        int id;
        String missingId;
        missingId:
        {
            id = R.id.lp_recent_use_type;
            missingId = "lpRecentUseType";
            LablePage lpRecentUseType = rootView.findViewById(id);
            if (lpRecentUseType == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new ActivityTransferListBinding((LinearLayout) rootView, lpRecentUseType);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
