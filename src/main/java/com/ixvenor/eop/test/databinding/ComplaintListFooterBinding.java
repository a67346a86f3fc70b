/*
 * Wraps the RelativeLayout root of the footer layout and its single submit text view, found by the
 * complaint_submit id. inflate passes the inflated root into bind. bind throws a
 * NullPointerException naming "complaintSubmit" when that view is absent.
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
import com.ruffian.library.widget.RTextView;

public final class ComplaintListFooterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RTextView complaintSubmit;

    private ComplaintListFooterBinding(@NonNull RelativeLayout rootView,
            @NonNull RTextView complaintSubmit) {
        this.rootView = rootView;
        this.complaintSubmit = complaintSubmit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComplaintListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the footer gets no parent layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComplaintListFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that the layout root is returned; a true attachToParent adds it by
        // hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.complaint_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComplaintListFooterBinding bind(@NonNull View rootView) {
        RTextView complaintSubmit = rootView.findViewById(R.id.complaint_submit);
        if (complaintSubmit == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("complaintSubmit"));
        }
        // The cast fails with a ClassCastException if the root is not a RelativeLayout.
        return new ComplaintListFooterBinding((RelativeLayout) rootView, complaintSubmit);
    }
}
