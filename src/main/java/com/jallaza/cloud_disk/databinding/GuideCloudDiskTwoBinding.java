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
 * Holds the views of guide_cloud_disk_two, which has five tip images where the other two guide
 * layouts have three.
 */
public final class GuideCloudDiskTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTipFive;

  @NonNull
  public final ImageView ivTipFour;

  @NonNull
  public final ImageView ivTipOne;

  @NonNull
  public final ImageView ivTipThree;

  @NonNull
  public final ImageView ivTipTwo;

  @NonNull
  public final RTextView next;

  private GuideCloudDiskTwoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTipFive,
      @NonNull ImageView ivTipFour, @NonNull ImageView ivTipOne, @NonNull ImageView ivTipThree,
      @NonNull ImageView ivTipTwo, @NonNull RTextView next) {
    this.rootView = rootView;
    this.ivTipFive = ivTipFive;
    this.ivTipFour = ivTipFour;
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
  public static GuideCloudDiskTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideCloudDiskTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up the parent's layout params.
    View root = inflater.inflate(R.layout.guide_cloud_disk_two, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideCloudDiskTwoBinding bind(@NonNull View rootView) {
    // Each step records the field name reported if its view is missing.
    String missingId;
    // Lookups run in field-name alphabetical order, the same order as the constructor arguments.
    // If several views are missing, the earliest in that order is the one reported.
    missingId: {
      missingId = "ivTipFive";
      ImageView ivTipFive = rootView.findViewById(R.id.iv_tip_five);
      if (ivTipFive == null) {
        break missingId;
      }

      missingId = "ivTipFour";
      ImageView ivTipFour = rootView.findViewById(R.id.iv_tip_four);
      if (ivTipFour == null) {
        break missingId;
      }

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

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // pass.
      return new GuideCloudDiskTwoBinding((ConstraintLayout) rootView, ivTipFive, ivTipFour,
          ivTipOne, ivTipThree, ivTipTwo, next);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
