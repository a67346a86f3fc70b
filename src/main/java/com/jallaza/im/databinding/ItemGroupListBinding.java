/*
 * Binds the three required child views of the item_group_list layout, whose root is a
 * LinearLayout, to typed public fields. Both inflate overloads build the view tree and end in
 * bind. bind looks up each child by ID, throws a NullPointerException naming the first one it
 * cannot find, and only then builds the instance, so every field of a returned binding is
 * non-null. Callers keep the binding and reach the views through its fields or getRoot.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.view.GroupIconSwitch;
import com.ruffian.library.widget.RImageView;

public final class ItemGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GroupIconSwitch groupIcon;

  @NonNull
  public final RImageView ivGroup;

  @NonNull
  public final TextView tvGroupName;

  /**
   * Private, so instances come only from bind, and only after all three lookups have succeeded.
   */
  private ItemGroupListBinding(@NonNull LinearLayout rootView, @NonNull GroupIconSwitch groupIcon,
      @NonNull RImageView ivGroup, @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.groupIcon = groupIcon;
    this.ivGroup = ivGroup;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not turned into LayoutParams, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself rather than the parent,
    // while a given parent still supplies layout params. Attaching is then done by hand, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so when several IDs are absent the message names the earliest,
    // here groupIcon.
    GroupIconSwitch groupIcon = rootView.findViewById(R.id.group_icon);
    if (groupIcon == null) {
      String missingId = "groupIcon";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    RImageView ivGroup = rootView.findViewById(R.id.iv_group);
    if (ivGroup == null) {
      String missingId = "ivGroup";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    TextView tvGroupName = rootView.findViewById(R.id.tv_group_name);
    if (tvGroupName == null) {
      String missingId = "tvGroupName";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout root is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new ItemGroupListBinding((LinearLayout) rootView, groupIcon, ivGroup, tvGroupName);
  }
}
