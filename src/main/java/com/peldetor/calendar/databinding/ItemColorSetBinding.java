/*
 * Binds item_color_set to its RelativeLayout root plus the ivSelect and rlColor views. Callers
 * either inflate the layout or pass an existing root to bind. Bind resolves both children by id
 * before it builds the instance, and a failed lookup throws NullPointerException naming the field
 * instead.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemColorSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final RelativeLayout rlColor;

  private ItemColorSetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivSelect,
      @NonNull RelativeLayout rlColor) {
    // rlColor is whatever findViewById returns for rl_color: a descendant, or the root itself if
    // the root carries that id.
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.rlColor = rlColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_color_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorSetBinding bind(@NonNull View rootView) {
    // Name of the binding field whose view is being looked up, reported if it is missing
    String missingId;
    missingId: {
      missingId = "ivSelect";
      ImageView ivSelect = rootView.findViewById(R.id.iv_select);
      if (ivSelect == null) {
        break missingId;
      }

      missingId = "rlColor";
      RelativeLayout rlColor = rootView.findViewById(R.id.rl_color);
      if (rlColor == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after both lookups succeed, so a root of another type
      // throws ClassCastException, not the missing-view error.
      return new ItemColorSetBinding((RelativeLayout) rootView, ivSelect, rlColor);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
