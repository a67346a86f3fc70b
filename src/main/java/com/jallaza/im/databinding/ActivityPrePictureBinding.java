/*
 * Binds the activity_pre_picture layout: a RelativeLayout root with two ImageViews, a TextView and
 * a PreviewImageViewPager from the app's preview package. Both inflate overloads produce a root
 * and pass it to bind, which finds the four children by id. The binding is built only if all four
 * are present. Otherwise bind throws a NullPointerException naming the first missing field.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.preview.PreviewImageViewPager;

public final class ActivityPrePictureBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView allImg;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final TextView tvMore;

    /**
     * Declared with the app's own pager class, so the lookup for R.id.viewpager is assigned
     * straight to that type. A view of another class under that id fails with ClassCastException.
     */
    @NonNull
    public final PreviewImageViewPager viewpager;

    private ActivityPrePictureBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView allImg, @NonNull ImageView ivDownload, @NonNull TextView tvMore,
            @NonNull PreviewImageViewPager viewpager) {
        this.rootView = rootView;
        this.allImg = allImg;
        this.ivDownload = ivDownload;
        this.tvMore = tvMore;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrePictureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates standalone: no parent, no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrePictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false returns the layout's root for bind. The manual
        // addView that follows needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pre_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrePictureBinding bind(@NonNull View rootView) {
        // Each lookup records its field name so the first missing view can be reported.
        int id;
        String missingId;
        // If iv_download is missing, the throw names ivDownload and the tv_more and viewpager
        // lookups never run.
        missingId: {
            id = R.id.all_img;
            missingId = "allImg";
            ImageView allImg = rootView.findViewById(id);
            if (allImg == null) {
                break missingId;
            }

            id = R.id.iv_download;
            missingId = "ivDownload";
            ImageView ivDownload = rootView.findViewById(id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.tv_more;
            missingId = "tvMore";
            TextView tvMore = rootView.findViewById(id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.viewpager;
            missingId = "viewpager";
            PreviewImageViewPager viewpager = rootView.findViewById(id);
            if (viewpager == null) {
                break missingId;
            }

            // Constructed only once every check passes. The cast assumes the root is a
            // RelativeLayout.
            return new ActivityPrePictureBinding((RelativeLayout) rootView, allImg, ivDownload,
                tvMore, viewpager);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
