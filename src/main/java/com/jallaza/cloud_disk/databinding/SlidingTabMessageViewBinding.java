/*
 * Binds a tab layout holding a label and a message-count text view, rooted in a RelativeLayout.
 * The inflate overloads inflate it and pass the root to bind, which looks up both children or
 * throws a NullPointerException naming the first one missing. Callers can then set the tab text
 * and count through the public fields.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;

public final class SlidingTabMessageViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tab;

  @NonNull
  public final TextView tvMessageCount;

  private SlidingTabMessageViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView tab,
      @NonNull TextView tvMessageCount) {
    this.rootView = rootView;
    this.tab = tab;
    this.tvMessageCount = tvMessageCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingTabMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingTabMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, not the parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.sliding_tab_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingTabMessageViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so the exception can report the missing view.
    String missingId;
    // A null lookup breaks to the throw below with missingId set to that view. If tab is found but
    // tvMessageCount is not, the error names "tvMessageCount".
    missingId: {
      missingId = "tab";
      TextView tab = rootView.findViewById(R.id.tab);
      if (tab == null) {
        break missingId;
      }

      missingId = "tvMessageCount";
      // This resource ID uses camelCase and matches the field name, unlike the snake_case IDs in
      // the other bindings.
      TextView tvMessageCount = rootView.findViewById(R.id.tvMessageCount);
      if (tvMessageCount == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type throws
      // ClassCastException here.
      return new SlidingTabMessageViewBinding((RelativeLayout) rootView, tab, tvMessageCount);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
