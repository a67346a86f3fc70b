/*
 * Wraps the item_group_list_footer layout, a RelativeLayout holding one required TextView. inflate
 * creates the views and delegates to bind, which throws a NullPointerException naming
 * tvFooterCount if that child is absent, so a returned binding always holds both views.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemGroupListFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvFooterCount;

  private ItemGroupListFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvFooterCount) {
    this.rootView = rootView;
    this.tvFooterCount = tvFooterCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no parent layout params, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root, not the parent; the addView below
    // then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_group_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupListFooterBinding bind(@NonNull View rootView) {
    TextView tvFooterCount = rootView.findViewById(R.id.tv_footer_count);
    if (tvFooterCount == null) {
      String missingId = "tvFooterCount";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new ItemGroupListFooterBinding((RelativeLayout) rootView, tvFooterCount);
  }
}
