/*
 * Binds one list row, made of a radio button and a content text view under a RelativeLayout root.
 * inflate passes the inflated row to bind. bind looks up both views by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RRadioButton;

public final class ComplaintListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RRadioButton complaintCheck;

    @NonNull
    public final TextView complaintContent;

    private ComplaintListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RRadioButton complaintCheck, @NonNull TextView complaintContent) {
        this.rootView = rootView;
        this.complaintCheck = complaintCheck;
        this.complaintContent = complaintContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComplaintListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the row gets no parent layout parameters and is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComplaintListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that the row root is returned instead of the parent. A true
        // attachToParent adds it by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.complaint_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComplaintListItemBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId names the view being searched, so breaking out reports exactly that one. For
        // example, if complaint_check is absent, the message ends in "complaintCheck" and
        // complaint_content is not searched.
        missingId: {
            missingId = "complaintCheck";
            RRadioButton complaintCheck = rootView.findViewById(R.id.complaint_check);
            if (complaintCheck == null) {
                break missingId;
            }

            missingId = "complaintContent";
            TextView complaintContent = rootView.findViewById(R.id.complaint_content);
            if (complaintContent == null) {
                break missingId;
            }

            // The cast throws a ClassCastException if the root is not a RelativeLayout.
            return new ComplaintListItemBinding((RelativeLayout) rootView, complaintCheck,
                    complaintContent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
