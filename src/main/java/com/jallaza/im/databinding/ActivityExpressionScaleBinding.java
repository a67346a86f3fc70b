/*
 * Binds the activity_expression_scale layout: an ImageView and an RTextView under a RelativeLayout
 * root. inflate creates the layout, and bind looks up the two views, throwing a
 * NullPointerException that names the first one missing.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RTextView;

public final class ActivityExpressionScaleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RTextView imageConfirm;

  private ActivityExpressionScaleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull RTextView imageConfirm) {
    this.rootView = rootView;
    this.image = image;
    this.imageConfirm = imageConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpressionScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpressionScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. attachToParent then decides whether the root is
    // added, and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_expression_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpressionScaleBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "image";
      ImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      missingId = "imageConfirm";
      // Looked up only after image is found. If image is missing, the error names image and this
      // lookup never runs.
      RTextView imageConfirm = rootView.findViewById(R.id.image_confirm);
      if (imageConfirm == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new ActivityExpressionScaleBinding((RelativeLayout) rootView, image, imageConfirm);
    }
    // missingId holds whichever name was set just before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
