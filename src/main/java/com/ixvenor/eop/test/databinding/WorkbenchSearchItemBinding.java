/*
 * Gives typed access to the icon and name views of the workbench_search_item layout. Inflate loads
 * the layout, adds it to a parent if asked, and hands the root to bind. Bind finds both children
 * by ID and throws with the field name of the first that is absent.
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

public final class WorkbenchSearchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAppIcon;

  @NonNull
  public final TextView tvAppName;

  private WorkbenchSearchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAppIcon, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.ivAppIcon = ivAppIcon;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkbenchSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkbenchSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; attaching, when asked, is done next
    // by addView, which throws on a null parent.
    View root = inflater.inflate(R.layout.workbench_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkbenchSearchItemBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first, so a missing view is reported by that name.
    String missingId;
    missingId: {
      missingId = "ivAppIcon";
      ImageView ivAppIcon = (ImageView) rootView.findViewById(R.id.iv_app_icon);
      if (ivAppIcon == null) {
        break missingId;
      }

      missingId = "tvAppName";
      // WorkbenchItemBinding also looks up R.id.tv_app_name; each search covers only its own root
      // and that root's descendants.
      TextView tvAppName = (TextView) rootView.findViewById(R.id.tv_app_name);
      if (tvAppName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WorkbenchSearchItemBinding((ConstraintLayout) rootView, ivAppIcon, tvAppName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
