/*
 * Binds the activity_modify_group_name layout: a LinearLayout root with an EditText for the name,
 * a clear ImageView and a tip TextView. Both inflate overloads go through bind, which checks the
 * three children by id. A missing child causes a NullPointerException naming the first one, so a
 * returned binding has every field set.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivityModifyGroupNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etGroupName;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final TextView tvTip;

    private ActivityModifyGroupNameBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etGroupName, @NonNull ImageView ivClear, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.etGroupName = etGroupName;
        this.ivClear = ivClear;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityModifyGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the root is returned on its own, without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityModifyGroupNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout's root. When attachToParent is true,
        // the root is added to parent afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_modify_group_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityModifyGroupNameBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so the first missing view can be reported.
        int id;
        String missingId;
        // If et_group_name is present but iv_clear is missing, the tv_tip lookup is never made and
        // the message ends in ivClear.
        missingId: {
            id = R.id.et_group_name;
            missingId = "etGroupName";
            EditText etGroupName = rootView.findViewById(id);
            if (etGroupName == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            missingId = "ivClear";
            ImageView ivClear = rootView.findViewById(id);
            if (ivClear == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            missingId = "tvTip";
            TextView tvTip = rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            // The cast to LinearLayout assumes the layout's root type; another root class fails
            // with ClassCastException.
            return new ActivityModifyGroupNameBinding((LinearLayout) rootView, etGroupName, ivClear,
                tvTip);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
