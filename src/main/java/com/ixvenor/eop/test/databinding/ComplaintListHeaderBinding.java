/*
 * Wraps the RelativeLayout root of the header layout. It binds no child views, so getRoot is all
 * that it exposes. inflate passes the inflated root to bind.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

public final class ComplaintListHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ComplaintListHeaderBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComplaintListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComplaintListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that the layout root, not the parent, is returned; a true
        // attachToParent then needs a non-null parent.
        View root = inflater.inflate(R.layout.complaint_list_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComplaintListHeaderBinding bind(@NonNull View rootView) {
        // With no child to look up, this check is the only thing that rejects a null root, because
        // casting null would succeed.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ComplaintListHeaderBinding((RelativeLayout) rootView);
    }
}
