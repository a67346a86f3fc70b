/*
 * Gives typed access to the seven child views of the activity_capture layout, whose root must be a
 * RelativeLayout. inflate builds the tree and calls bind, which looks up each view by id in a
 * fixed order. bind builds the immutable holder only if every view is present, and otherwise
 * throws NullPointerException naming the first field not found.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.huawei.hms.scankit.ViewfinderView;
import com.ruffian.library.widget.RCheckBox;

public final class ActivityCaptureBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot; layoutParent is a separate RelativeLayout
   * located by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btGallery;

  @NonNull
  public final ImageView btMyInfoCode;

  @NonNull
  public final RCheckBox flushBtn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout layoutParent;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityCaptureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btGallery,
      @NonNull ImageView btMyInfoCode, @NonNull RCheckBox flushBtn, @NonNull ImageView ivBack,
      @NonNull RelativeLayout layoutParent, @NonNull LinearLayout llAction,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.btGallery = btGallery;
    this.btMyInfoCode = btMyInfoCode;
    this.flushBtn = flushBtn;
    this.ivBack = ivBack;
    this.layoutParent = layoutParent;
    this.llAction = llAction;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attaching is left to the next lines; passing
    // parent still gives the root layout params from its XML.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "btGallery";
      ImageView btGallery = rootView.findViewById(R.id.bt_gallery);
      if (btGallery == null) {
        break missingId;
      }

      missingId = "btMyInfoCode";
      ImageView btMyInfoCode = rootView.findViewById(R.id.bt_my_info_code);
      if (btMyInfoCode == null) {
        break missingId;
      }

      missingId = "flushBtn";
      RCheckBox flushBtn = rootView.findViewById(R.id.flush_btn);
      if (flushBtn == null) {
        break missingId;
      }

      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(R.id.iv_back);
      if (ivBack == null) {
        break missingId;
      }

      missingId = "layoutParent";
      RelativeLayout layoutParent = rootView.findViewById(R.id.layout_parent);
      if (layoutParent == null) {
        break missingId;
      }

      missingId = "llAction";
      LinearLayout llAction = rootView.findViewById(R.id.ll_action);
      if (llAction == null) {
        break missingId;
      }

      missingId = "viewfinderView";
      // This id is written in camel case, so it is looked up as R.id.viewfinderView, not in the
      // underscore form used for the other views.
      ViewfinderView viewfinderView = rootView.findViewById(R.id.viewfinderView);
      if (viewfinderView == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException when the layout root is not a
      // RelativeLayout.
      return new ActivityCaptureBinding((RelativeLayout) rootView, btGallery, btMyInfoCode,
          flushBtn, ivBack, layoutParent, llAction, viewfinderView);
    }
    // missingId holds the name assigned just before the failing lookup, so the message names
    // flushBtn when bt_gallery and bt_my_info_code are found but flush_btn is not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
