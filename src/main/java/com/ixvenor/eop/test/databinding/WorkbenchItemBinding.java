/*
 * Gives typed access to the views of the workbench_item layout. Either inflate overload loads the
 * layout, adds it to a parent if asked, and hands the root to bind. Bind looks up six child views
 * by ID and stops at the first one that is absent, throwing with that field's name, so a returned
 * instance always holds the root and all six children.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public final class WorkbenchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appAddIcon;

  @NonNull
  public final ConstraintLayout clWorkbenchApp;

  @NonNull
  public final RConstraintLayout clWorkbenchItem;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final RTextView tvRedPoint;

  @NonNull
  public final RImageView workbenchAppIcon;

  /**
   * Private, so instances come only from bind, after every child lookup has returned a non-null
   * view.
   */
  private WorkbenchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appAddIcon,
      @NonNull ConstraintLayout clWorkbenchApp, @NonNull RConstraintLayout clWorkbenchItem,
      @NonNull TextView tvAppName, @NonNull RTextView tvRedPoint,
      @NonNull RImageView workbenchAppIcon) {
    this.rootView = rootView;
    this.appAddIcon = appAddIcon;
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
  public static WorkbenchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching yields a detached root that gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than the
    // parent; a given parent still supplies layout parameters during inflation.
    View root = inflater.inflate(R.layout.workbench_item, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchItemBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    missingId: {
      missingId = "appAddIcon";
      // If a view with this ID exists but is not an ImageView, the cast throws ClassCastException
      // instead of the named NullPointerException below.
      ImageView appAddIcon = (ImageView) rootView.findViewById(R.id.app_add_icon);
      if (appAddIcon == null) {
        break missingId;
      }

      missingId = "clWorkbenchApp";
      ConstraintLayout clWorkbenchApp = (ConstraintLayout) rootView.findViewById(R.id.cl_workbench_app);
      if (clWorkbenchApp == null) {
        break missingId;
      }

      missingId = "clWorkbenchItem";
      RConstraintLayout clWorkbenchItem = (RConstraintLayout) rootView.findViewById(R.id.cl_workbench_item);
      if (clWorkbenchItem == null) {
        break missingId;
      }

      missingId = "tvAppName";
      TextView tvAppName = (TextView) rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      missingId = "tvRedPoint";
      RTextView tvRedPoint = (RTextView) rootView.findViewById(R.id.tv_red_point);
      if (tvRedPoint == null) {
        break missingId;
      }

      missingId = "workbenchAppIcon";
      RImageView workbenchAppIcon = (RImageView) rootView.findViewById(R.id.workbench_app_icon);
      if (workbenchAppIcon == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout whose root is another type fails
      // here.
      return new WorkbenchItemBinding((ConstraintLayout) rootView, appAddIcon, clWorkbenchApp,
          clWorkbenchItem, tvAppName, tvRedPoint, workbenchAppIcon);
    }
    // Reached only by a break; for example, if the first four views are found but tv_red_point is
    // not, missingId is "tvRedPoint" and the message ends with that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
