/*
 * Wraps a view built from the layout_mail_drawer_left_item layout, whose root is a
 * ConstraintLayout, exposing a TextView and an RView from the ruffian widget library. Both inflate
 * overloads end in bind. bind looks the two views up in order and throws if either is absent.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.ruffian.library.widget.RView;

public final class LayoutMailDrawerLeftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIcon;

  /**
   * Declared as RView, so the view carrying tv_select must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final RView tvSelect;

  private LayoutMailDrawerLeftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvIcon, @NonNull RView tvSelect) {
    this.rootView = rootView;
    this.tvIcon = tvIcon;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMailDrawerLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailDrawerLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_mail_drawer_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailDrawerLeftItemBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      id = R.id.tv_icon;
      missingName = "tvIcon";
      // A miss here skips the tv_select lookup and reports tvIcon.
      TextView tvIcon = rootView.findViewById(id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_select;
      missingName = "tvSelect";
      // The generic findViewById return is bound to RView here, so a different view class with
      // this ID causes a ClassCastException instead of a null result.
      RView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutMailDrawerLeftItemBinding((ConstraintLayout) rootView, tvIcon, tvSelect);
    }
    // Reached only through a break; the message ends in the field name of the first missing view,
    // tvIcon or tvSelect.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
