/*
 * Binds a tab layout made of a text label and an indicator image, rooted in a RelativeLayout. The
 * inflate overloads inflate it and pass the root to bind. bind finds both children by ID or throws
 * a NullPointerException naming the first one that is missing.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;

public final class SlidingTabRedPointViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView redPoint;

  @NonNull
  public final TextView tab;

  private SlidingTabRedPointViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView redPoint, @NonNull TextView tab) {
    this.rootView = rootView;
    this.redPoint = redPoint;
    this.tab = tab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingTabRedPointViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingTabRedPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root. The view is added to
    // parent afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.sliding_tab_red_point_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingTabRedPointViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so the exception can report the missing view.
    String missingId;
    // The image is looked up before the label. If both are missing, the error names "redPoint",
    // since the first null breaks straight to the throw.
    missingId: {
      missingId = "redPoint";
      ImageView redPoint = rootView.findViewById(R.id.red_point);
      if (redPoint == null) {
        break missingId;
      }

      missingId = "tab";
      // R.id.tab is also used by SlidingTabMessageViewBinding. There is no clash, because
      // findViewById searches only within this rootView.
      TextView tab = rootView.findViewById(R.id.tab);
      if (tab == null) {
        break missingId;
      }

      // Reached only when both views exist. A root other than RelativeLayout throws
      // ClassCastException here.
      return new SlidingTabRedPointViewBinding((RelativeLayout) rootView, redPoint, tab);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
