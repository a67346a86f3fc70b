/*
 * Wraps the activity_quit_group_tip layout; its binding keeps only the LinearLayout root and no
 * child views. Inflation passes that root to bind, which needs no lookups and just wraps it.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivityQuitGroupTipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityQuitGroupTipBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuitGroupTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuitGroupTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_quit_group_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuitGroupTipBinding bind(@NonNull View rootView) {
        // With no children to look up, this explicit check is bind's only guard. It reports a null
        // root as a NullPointerException before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout fails here with ClassCastException.
        return new ActivityQuitGroupTipBinding((LinearLayout) rootView);
    }
}
