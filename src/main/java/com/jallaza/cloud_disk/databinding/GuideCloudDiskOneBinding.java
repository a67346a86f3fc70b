package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.ruffian.library.widget.RTextView;

/**
 * Holds the views of guide_cloud_disk_one, looked up once by bind; every field is non-null after
 * construction.
 */
public final class GuideCloudDiskOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTipOne;

  @NonNull
  public final ImageView ivTipThree;

  @NonNull
  public final ImageView ivTipTwo;

  @NonNull
  public final RTextView next;

  private GuideCloudDiskOneBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTipOne,
      @NonNull ImageView ivTipThree, @NonNull ImageView ivTipTwo, @NonNull RTextView next) {
    this.rootView = rootView;
    this.ivTipOne = ivTipOne;
    this.ivTipThree = ivTipThree;
    this.ivTipTwo = ivTipTwo;
    this.next = next;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideCloudDiskOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCloudDiskOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching lets the root take the parent's layout params; it
    // is added below only when asked.
    View root = inflater.inflate(R.layout.guide_cloud_disk_one, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCloudDiskOneBinding bind(@NonNull View rootView) {
    // Each step records the field name reported if its view is missing.
    String missingId;
    missingId: {
      missingId = "ivTipOne";
      ImageView ivTipOne = rootView.findViewById(R.id.iv_tip_one);
      if (ivTipOne == null) {
        break missingId;
      }

      missingId = "ivTipThree";
      ImageView ivTipThree = rootView.findViewById(R.id.iv_tip_three);
      if (ivTipThree == null) {
        break missingId;
      }

      missingId = "ivTipTwo";
      ImageView ivTipTwo = rootView.findViewById(R.id.iv_tip_two);
      if (ivTipTwo == null) {
        break missingId;
      }

      missingId = "next";
      RTextView next = rootView.findViewById(R.id.next);
      if (next == null) {
        break missingId;
      }

      return new GuideCloudDiskOneBinding((ConstraintLayout) rootView, ivTipOne, ivTipThree,
          ivTipTwo, next);
    }
    // Reports only the first view found missing, in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
