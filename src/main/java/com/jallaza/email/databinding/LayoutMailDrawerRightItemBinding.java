/*
 * Binds a ConstraintLayout-rooted list item made of an icon, a name, an unread-count text, a
 * divider and a nested RecyclerView to typed final fields. The inflate overloads load the layout
 * and hand it to bind. bind checks all five children in a fixed order and builds the binding only
 * when every one is found, otherwise it throws naming the first one missing.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class LayoutMailDrawerRightItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemRecyclerView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnreadCount;

  /**
   * Reached only from bind, after every view has been checked to be non-null.
   */
  private LayoutMailDrawerRightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemRecyclerView, @NonNull ImageView ivIcon, @NonNull View line,
      @NonNull TextView tvName, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.itemRecyclerView = itemRecyclerView;
    this.ivIcon = ivIcon;
    this.line = line;
    this.tvName = tvName;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMailDrawerRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMailDrawerRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the optional addView below controls that step; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_mail_drawer_right_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMailDrawerRightItemBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // On a break, missingId still holds the name set just before the failed lookup, which is what
    // the thrown message reports.
    missingId: {
      id = R.id.item_recyclerView;
      missingId = "itemRecyclerView";
      RecyclerView itemRecyclerView = rootView.findViewById(id);
      if (itemRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      missingId = "ivIcon";
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // The same line id may appear in other layouts, but findViewById searches only this rootView
      // and its descendants, so the lookup can only return this item's divider.
      id = R.id.line;
      missingId = "line";
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name;
      missingId = "tvName";
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      missingId = "tvUnreadCount";
      TextView tvUnreadCount = rootView.findViewById(id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutMailDrawerRightItemBinding((ConstraintLayout) rootView, itemRecyclerView,
          ivIcon, line, tvName, tvUnreadCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
