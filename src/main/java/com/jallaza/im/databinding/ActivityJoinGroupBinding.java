/*
 * Binds the activity_join_group layout to typed fields: a LinearLayout root holding an
 * RLinearLayout, an image, an RTextView, two TextViews and a top-bar view. Either inflate overload
 * is followed by bind, which resolves the six children in field order. The binding is built only
 * if every lookup succeeds. A failed lookup ends in a NullPointerException carrying that field's
 * name, so a caller gets either all six views non-null or no binding at all.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class ActivityJoinGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RLinearLayout groupDetailLayout;

    @NonNull
    public final ImageView groupImg;

    @NonNull
    public final RTextView groupJoin;

    @NonNull
    public final TextView groupName;

    @NonNull
    public final TextView groupNum;

    /**
     * Typed only as View, so bind accepts whatever widget carries R.id.top_bar. Callers must cast
     * it themselves to reach anything beyond View.
     */
    @NonNull
    public final View topBar;

    private ActivityJoinGroupBinding(@NonNull LinearLayout rootView,
            @NonNull RLinearLayout groupDetailLayout, @NonNull ImageView groupImg,
            @NonNull RTextView groupJoin, @NonNull TextView groupName, @NonNull TextView groupNum,
            @NonNull View topBar) {
        this.rootView = rootView;
        this.groupDetailLayout = groupDetailLayout;
        this.groupImg = groupImg;
        this.groupJoin = groupJoin;
        this.groupName = groupName;
        this.groupNum = groupNum;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, so the root has no layout
        // params taken from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but false yields the layout's root rather than parent, which is
        // what bind needs. addView then attaches it when asked; with attachToParent true, a null
        // parent would throw there.
        View root = inflater.inflate(R.layout.activity_join_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJoinGroupBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so the first missing view can be reported.
        int id;
        String missingId;
        // Lookups run in the order of the fields. So if group_num and top_bar are both absent, the
        // error names groupNum, the earlier one.
        missingId: {
            id = R.id.group_detail_layout;
            missingId = "groupDetailLayout";
            RLinearLayout groupDetailLayout = rootView.findViewById(id);
            if (groupDetailLayout == null) {
                break missingId;
            }

            id = R.id.group_img;
            missingId = "groupImg";
            ImageView groupImg = rootView.findViewById(id);
            if (groupImg == null) {
                break missingId;
            }

            id = R.id.group_join;
            missingId = "groupJoin";
            RTextView groupJoin = rootView.findViewById(id);
            if (groupJoin == null) {
                break missingId;
            }

            id = R.id.group_name;
            missingId = "groupName";
            TextView groupName = rootView.findViewById(id);
            if (groupName == null) {
                break missingId;
            }

            id = R.id.group_num;
            missingId = "groupNum";
            TextView groupNum = rootView.findViewById(id);
            if (groupNum == null) {
                break missingId;
            }

            id = R.id.top_bar;
            missingId = "topBar";
            View topBar = rootView.findViewById(id);
            if (topBar == null) {
                break missingId;
            }

            // Reached only after all six checks pass. The cast assumes the inflated root is a
            // LinearLayout.
            return new ActivityJoinGroupBinding((LinearLayout) rootView, groupDetailLayout,
                groupImg, groupJoin, groupName, groupNum, topBar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
