/*
 * Holds typed references to the views of the activity_portal_change layout under a LinearLayout
 * root. inflate builds the view tree and passes it to bind, which looks up six required views by
 * id and returns a binding only when every one is found.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

public final class ActivityPortalChangeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCarPortal;

    @NonNull
    public final ImageView ivGeelyPortal;

    @NonNull
    public final RelativeLayout rlCarPortal;

    @NonNull
    public final RelativeLayout rlGeelyPortal;

    @NonNull
    public final TextView simpleChineseTitle;

    @NonNull
    public final View topBar;

    private ActivityPortalChangeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCarPortal,
            @NonNull ImageView ivGeelyPortal, @NonNull RelativeLayout rlCarPortal,
            @NonNull RelativeLayout rlGeelyPortal, @NonNull TextView simpleChineseTitle,
            @NonNull View topBar) {
        this.rootView = rootView;
        this.ivCarPortal = ivCarPortal;
        this.ivGeelyPortal = ivGeelyPortal;
        this.rlCarPortal = rlCarPortal;
        this.rlGeelyPortal = rlGeelyPortal;
        this.simpleChineseTitle = simpleChineseTitle;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPortalChangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view afterwards, so bind receives the
     * layout's own root rather than the parent. Passing attachToParent true with a null parent
     * fails at addView.
     */
    @NonNull
    public static ActivityPortalChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_portal_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPortalChangeBinding bind(@NonNull View rootView) {
        // name of the first required view that is missing
        String missingName;
        missingId: {
            missingName = "ivCarPortal";
            ImageView ivCarPortal = rootView.findViewById(R.id.iv_car_portal);
            if (ivCarPortal == null) {
                break missingId;
            }

            missingName = "ivGeelyPortal";
            ImageView ivGeelyPortal = rootView.findViewById(R.id.iv_geely_portal);
            if (ivGeelyPortal == null) {
                break missingId;
            }

            missingName = "rlCarPortal";
            RelativeLayout rlCarPortal = rootView.findViewById(R.id.rl_car_portal);
            if (rlCarPortal == null) {
                break missingId;
            }

            missingName = "rlGeelyPortal";
            RelativeLayout rlGeelyPortal = rootView.findViewById(R.id.rl_geely_portal);
            if (rlGeelyPortal == null) {
                break missingId;
            }

            missingName = "simpleChineseTitle";
            TextView simpleChineseTitle = rootView.findViewById(R.id.simple_chinese_title);
            if (simpleChineseTitle == null) {
                break missingId;
            }

            missingName = "topBar";
            View topBar = rootView.findViewById(R.id.top_bar);
            if (topBar == null) {
                break missingId;
            }

            return new ActivityPortalChangeBinding((LinearLayout) rootView, ivCarPortal,
                    ivGeelyPortal, rlCarPortal, rlGeelyPortal, simpleChineseTitle, topBar);
        }
        // Reached only through a break, that is, when at least one required view was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
