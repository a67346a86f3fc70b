/*
 * Binds the chatting_item_subscription_big_img layout to an immutable holder of an image view and
 * a view with id root, besides the top-level view. Both inflate overloads inflate without
 * attaching, optionally add the result to the parent, and pass it to bind. bind checks image
 * before root, so a tree missing both reports only image.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public final class ChattingItemSubscriptionBigImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RImageView image;

  @NonNull
  public final ConstraintLayout root;

  private ChattingItemSubscriptionBigImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RImageView image, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.image = image;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemSubscriptionBigImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemSubscriptionBigImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false borrows its layout parameters without attaching; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chatting_item_subscription_big_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemSubscriptionBigImgBinding bind(@NonNull View rootView) {
    // The first required view that cannot be found is reported by its field name.
    String missingId;
    // Lookups stop at the first null: breaking out carries that field's name to the exception
    // after the block.
    missingId: {
      RImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        missingId = "image";
        break missingId;
      }

      ConstraintLayout root = rootView.findViewById(R.id.root);
      if (root == null) {
        missingId = "root";
        break missingId;
      }

      // The top view must be a ConstraintLayout or this cast throws; root may be that same view,
      // since findViewById also checks the view it is called on.
      return new ChattingItemSubscriptionBigImgBinding((ConstraintLayout) rootView, image, root);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
