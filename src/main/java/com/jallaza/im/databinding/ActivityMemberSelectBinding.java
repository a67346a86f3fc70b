/*
 * Gives typed handles to the activity_member_select layout: a LinearLayout root containing an
 * empty-state TextView, a members RecyclerView, a selection-count view and a top bar. Inflation
 * leads to bind, which finds the four children by id. bind either returns a binding holding all of
 * them or throws a NullPointerException naming the first absent field.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivityMemberSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView empty;

    @NonNull
    public final RecyclerView members;

    /**
     * Both selectCount and topbar are held as plain View, so bind imposes no widget type on them
     * beyond their ids.
     */
    @NonNull
    public final View selectCount;

    @NonNull
    public final View topbar;

    private ActivityMemberSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView empty,
            @NonNull RecyclerView members, @NonNull View selectCount, @NonNull View topbar) {
        this.rootView = rootView;
        this.empty = empty;
        this.members = members;
        this.selectCount = selectCount;
        this.topbar = topbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMemberSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root, not parent, because attachment is deferred. With
        // attachToParent true, the later addView needs a real parent.
        View root = inflater.inflate(R.layout.activity_member_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMemberSelectBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so the first missing view can be reported.
        int id;
        String missingId;
        // The label lets any failed check jump past the constructor to the throw. missingId then
        // holds the field name set just before, for example selectCount if R.id.select_count is
        // absent.
        missingId: {
            id = R.id.empty;
            missingId = "empty";
            TextView empty = rootView.findViewById(id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.members;
            missingId = "members";
            RecyclerView members = rootView.findViewById(id);
            if (members == null) {
                break missingId;
            }

            id = R.id.select_count;
            missingId = "selectCount";
            View selectCount = rootView.findViewById(id);
            if (selectCount == null) {
                break missingId;
            }

            id = R.id.topbar;
            missingId = "topbar";
            View topbar = rootView.findViewById(id);
            if (topbar == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed. The root cast assumes a LinearLayout.
            return new ActivityMemberSelectBinding((LinearLayout) rootView, empty, members,
                selectCount, topbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
