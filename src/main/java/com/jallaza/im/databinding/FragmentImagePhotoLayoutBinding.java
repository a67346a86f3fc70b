/*
 * Inflates R.layout.fragment_image_photo_layout and gives typed access to its photo view,
 * large-image view, progress bar, an inner RelativeLayout and a text view. inflate creates the
 * view and hands it to bind, which looks up each required id in turn. bind either builds the
 * binding or throws naming the first view not found, so a layout lacking any of these ids fails
 * when bound rather than later when a field is used.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jallaza.im.R;
import com.briroza.platform.common.imagepick.view.image.PhotoView;

public final class FragmentImagePhotoLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final PhotoView imagePhoto;

    @NonNull
    public final SubsamplingScaleImageView imageViewBig;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvMore;

    private FragmentImagePhotoLayoutBinding(@NonNull RelativeLayout rootView_,
            @NonNull PhotoView imagePhoto, @NonNull SubsamplingScaleImageView imageViewBig,
            @NonNull ProgressBar progressView, @NonNull RelativeLayout rootView,
            @NonNull TextView tvMore) {
        this.rootView_ = rootView_;
        this.imagePhoto = imagePhoto;
        this.imageViewBig = imageViewBig;
        this.progressView = progressView;
        this.rootView = rootView;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static FragmentImagePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentImagePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the new view rather than parent;
        // it is added to parent afterwards only when asked, so bind always receives the layout's
        // own root.
        View root = inflater.inflate(R.layout.fragment_image_photo_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentImagePhotoLayoutBinding bind(@NonNull View rootView) {
        String missingId;
        int id;
        // Each failed lookup stores the field name and breaks out of this labeled block to the
        // throw; reaching the return means every view was found.
        missingId: {
            // id tracks the lookup in progress; the exception message uses only the stored field
            // name.
            id = R.id.image_photo;
            PhotoView imagePhoto = rootView.findViewById(id);
            if (imagePhoto == null) {
                missingId = "imagePhoto";
                break missingId;
            }

            id = R.id.imageView_big;
            SubsamplingScaleImageView imageViewBig = rootView.findViewById(id);
            if (imageViewBig == null) {
                missingId = "imageViewBig";
                break missingId;
            }

            id = R.id.progress_view;
            ProgressBar progressView = rootView.findViewById(id);
            if (progressView == null) {
                missingId = "progressView";
                break missingId;
            }

            // Inner layout with the id "rootView", distinct from the binding's root view
            id = R.id.rootView;
            RelativeLayout rootView1 = rootView.findViewById(id);
            if (rootView1 == null) {
                missingId = "rootView";
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = rootView.findViewById(id);
            if (tvMore == null) {
                missingId = "tvMore";
                break missingId;
            }

            // The top-level view must be a RelativeLayout, otherwise this cast throws
            // ClassCastException.
            return new FragmentImagePhotoLayoutBinding((RelativeLayout) rootView, imagePhoto, imageViewBig,
                    progressView, rootView1, tvMore);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
