/*
 * Wraps a view built from the item_custom_radio_button layout and exposes one ImageView and one
 * TextView from it as final fields. Both inflate overloads end in bind. bind looks each child up
 * by ID under the root and builds an instance only when every lookup succeeds.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class ItemCustomRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvTitle;

  private ItemCustomRadioButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params suited to it. Attaching
    // is done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_custom_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomRadioButtonBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      id = R.id.iv_right;
      missingName = "ivRight";
      // findViewById also checks rootView itself, not only its descendants, so a match can be the
      // root.
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      missingName = "tvTitle";
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a RelativeLayout, even when
      // both children were found.
      return new ItemCustomRadioButtonBinding((RelativeLayout) rootView, ivRight, tvTitle);
    }
    // Reached only through a break. For example, a root that has iv_right but lacks tv_title gives
    // a message ending in tvTitle, which is the field name and not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
