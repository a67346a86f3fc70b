/*
 * Binds the activity_schedule_choose layout. It inflates the layout, or takes an existing root,
 * and resolves two ImageView children and one view of any class by ID into final fields.
 * Construction goes through bind, which either returns a fully filled holder or throws
 * NullPointerException naming the first missing child. No field of a returned binding is therefore
 * null.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ActivityScheduleChooseBinding implements ViewBinding {
    @NonNull
    public final ImageView ivConcernOther;
    @NonNull
    public final ImageView ivImportThird;
    @NonNull
    public final View tbScheduleSet;

    private final @NonNull
    LinearLayout rootView;

    private ActivityScheduleChooseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivConcernOther,
                                          @NonNull ImageView ivImportThird, @NonNull View tbScheduleSet) {
        this.rootView = rootView;
        this.ivConcernOther = ivConcernOther;
        this.ivImportThird = ivImportThird;
        this.tbScheduleSet = tbScheduleSet;
    }

    /**
     * Returns the same LinearLayout that was passed to bind; the binding keeps no state besides
     * the root and the child references.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScheduleChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScheduleChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with attach false and attaching afterwards keeps bind working on the layout's
        // own root. Had the inflater attached the root itself, it would have returned parent
        // instead.
        View root = inflater.inflate(R.layout.activity_schedule_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScheduleChooseBinding bind(@NonNull View rootView) {
        // Leaves the block on the first missing view and reports its field name.
        int id;
        String missingName;
        missingId:
        {
            id = R.id.iv_concern_other;
            missingName = "ivConcernOther";
            ImageView ivConcernOther = rootView.findViewById(id);
            if (ivConcernOther == null) {
                break missingId;
            }

            id = R.id.iv_import_third;
            missingName = "ivImportThird";
            ImageView ivImportThird = rootView.findViewById(id);
            if (ivImportThird == null) {
                break missingId;
            }

            id = R.id.tb_schedule_set;
            missingName = "tbScheduleSet";
            // tbScheduleSet is typed View, so a view of any class with this ID is accepted.
            View tbScheduleSet = rootView.findViewById(id);
            if (tbScheduleSet == null) {
                break missingId;
            }

            return new ActivityScheduleChooseBinding((LinearLayout) rootView, ivConcernOther, ivImportThird,
                    tbScheduleSet);
        }
        // Reached only through a break; missingName then holds the field name set just before the
        // failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
