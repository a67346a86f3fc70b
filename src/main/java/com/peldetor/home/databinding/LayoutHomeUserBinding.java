/*
 * Binds the views of the home header user layout: inflate creates the layout and hands its root to
 * bind, and bind finds the avatar image, the background image and the two text views by ID,
 * returning one object that holds them all with the RelativeLayout root.
 */
package com.peldetor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.home.R;

/**
 * 首页头部用户信息布局
 */
public final class LayoutHomeUserBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivUserBg;

    @NonNull
    public final TextView tvJoinCount;

    @NonNull
    public final TextView tvName;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private LayoutHomeUserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
            @NonNull ImageView ivUserBg, @NonNull TextView tvJoinCount, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.ivUserBg = ivUserBg;
        this.tvJoinCount = tvJoinCount;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHomeUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHomeUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view by hand; parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_home_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutHomeUserBinding bind(@NonNull View rootView) {
        // Each name is recorded before its lookup, so a break reports the first missing view, for
        // example "tvName" when only tv_name is absent.
        String missingId;
        missingId: {
            missingId = "ivAvatar";
            ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
            if (ivAvatar == null) {
                break missingId;
            }

            missingId = "ivUserBg";
            ImageView ivUserBg = rootView.findViewById(R.id.iv_user_bg);
            if (ivUserBg == null) {
                break missingId;
            }

            missingId = "tvJoinCount";
            TextView tvJoinCount = rootView.findViewById(R.id.tv_join_count);
            if (tvJoinCount == null) {
                break missingId;
            }

            missingId = "tvName";
            TextView tvName = rootView.findViewById(R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
            return new LayoutHomeUserBinding((RelativeLayout) rootView, ivAvatar, ivUserBg,
                    tvJoinCount, tvName);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
