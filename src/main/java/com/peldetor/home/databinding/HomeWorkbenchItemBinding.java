/*
 * Wraps one home_workbench_item view tree: an app tile with a name, an icon and a red-point label,
 * held in an outer and an inner constraint container. Instances come from inflate or from bind on
 * an existing tree. Both paths end in bind, which requires all five children and throws, naming
 * the first one it cannot find.
 */
package com.peldetor.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.peldetor.home.R;

public final class HomeWorkbenchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWorkbenchApp;

  /**
   * Uses the RConstraintLayout subclass from the ruffian widget library. Because the lookup casts
   * implicitly, a plain ConstraintLayout with this id would fail with ClassCastException instead
   * of the missing-view exception.
   */
  @NonNull
  public final RConstraintLayout clWorkbenchItem;

  @NonNull
  public final TextView tvAppName;

  /**
   * Like the item container, this view and the icon below must be the library's R-prefixed
   * subclasses for their typed lookups to succeed.
   */
  @NonNull
  public final RTextView tvRedPoint;

  @NonNull
  public final RImageView workbenchAppIcon;

  private HomeWorkbenchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWorkbenchApp, @NonNull RConstraintLayout clWorkbenchItem,
      @NonNull TextView tvAppName, @NonNull RTextView tvRedPoint,
      @NonNull RImageView workbenchAppIcon) {
    this.rootView = rootView;
    this.clWorkbenchApp = clWorkbenchApp;
    this.clWorkbenchItem = clWorkbenchItem;
    this.tvAppName = tvAppName;
    this.tvRedPoint = tvRedPoint;
    this.workbenchAppIcon = workbenchAppIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeWorkbenchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeWorkbenchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes a null parent and false, so the returned root has no parent
    // and no parent-derived layout params until a caller adds it.
    View root = inflater.inflate(R.layout.home_workbench_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeWorkbenchItemBinding bind(@NonNull View rootView) {
    String id;
    missingId: {
      id = "clWorkbenchApp";
      ConstraintLayout clWorkbenchApp = rootView.findViewById(R.id.cl_workbench_app);
      if (clWorkbenchApp == null) {
        break missingId;
      }

      id = "clWorkbenchItem";
      RConstraintLayout clWorkbenchItem = rootView.findViewById(R.id.cl_workbench_item);
      if (clWorkbenchItem == null) {
        break missingId;
      }

      id = "tvAppName";
      TextView tvAppName = rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      id = "tvRedPoint";
      RTextView tvRedPoint = rootView.findViewById(R.id.tv_red_point);
      if (tvRedPoint == null) {
        break missingId;
      }

      id = "workbenchAppIcon";
      RImageView workbenchAppIcon = rootView.findViewById(R.id.workbench_app_icon);
      if (workbenchAppIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new HomeWorkbenchItemBinding((ConstraintLayout) rootView, clWorkbenchApp,
          clWorkbenchItem, tvAppName, tvRedPoint, workbenchAppIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
