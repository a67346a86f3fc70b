/*
 * Holds typed references to the views of the activity_contacts_branch layout: a LinearLayout root,
 * two RecyclerViews, a MultiStateLayout and a plain View. Both inflate overloads lead into bind,
 * which looks each child up by id in a fixed order. It then builds the instance through the
 * private constructor, or throws on the first missing view. Every field is final and set once, so
 * a binding always refers to the one hierarchy it was bound to.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.common.widget.MultiStateLayout;
import com.peldetor.contacts.R;

public final class ActivityContactsBranchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvContent;

    @NonNull
    public final RecyclerView rvParent;

    @NonNull
    public final MultiStateLayout slContent;

    @NonNull
    public final View tbBranch;

    private ActivityContactsBranchBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvContent, @NonNull RecyclerView rvParent,
            @NonNull MultiStateLayout slContent, @NonNull View tbBranch) {
        this.rootView = rootView;
        this.rvContent = rvContent;
        this.rvParent = rvParent;
        this.slContent = slContent;
        this.tbBranch = tbBranch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactsBranchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached; the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactsBranchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params.
        // attachToRoot stays false and the addView below does the attaching, so a non-null parent
        // is needed whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_contacts_branch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactsBranchBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so the exception can report the first missing view.
        int id;
        String missingId;
        missingId: {
            id = R.id.rv_content;
            missingId = "rvContent";
            RecyclerView rvContent = (RecyclerView) rootView.findViewById(id);
            if (rvContent == null) {
                break missingId;
            }

            id = R.id.rv_parent;
            missingId = "rvParent";
            RecyclerView rvParent = (RecyclerView) rootView.findViewById(id);
            if (rvParent == null) {
                break missingId;
            }

            id = R.id.sl_content;
            missingId = "slContent";
            MultiStateLayout slContent = (MultiStateLayout) rootView.findViewById(id);
            if (slContent == null) {
                break missingId;
            }

            id = R.id.tb_branch;
            missingId = "tbBranch";
            View tbBranch = rootView.findViewById(id);
            if (tbBranch == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; a root of another type fails
            // here with a ClassCastException rather than the missing-view exception.
            return new ActivityContactsBranchBinding((LinearLayout) rootView, rvContent, rvParent,
                    slContent, tbBranch);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
