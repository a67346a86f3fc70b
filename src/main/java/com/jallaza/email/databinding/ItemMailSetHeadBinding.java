/*
 * Wraps a view built from the item_mail_set_head layout, whose root is itself a TextView, and
 * exposes a TextView field found by the tv_title ID. Both inflate overloads end in bind, which
 * throws if that ID does not resolve.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class ItemMailSetHeadBinding implements ViewBinding {
  /**
   * A TextView has no children, so findViewById on it can only return the view itself or null.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private ItemMailSetHeadBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMailSetHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMailSetHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. attachToParent set to true relies on addView below
    // and so needs a non-null parent.
    View root = inflater.inflate(R.layout.item_mail_set_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMailSetHeadBinding bind(@NonNull View rootView) {
    // Each break leaves missingName holding the field name of the first absent view.
    int id;
    String missingName;
    missingId: {
      id = R.id.tv_title;
      missingName = "tvTitle";
      // This succeeds only when the root's own ID is tv_title, in which case tvTitle and rootView
      // are the same object.
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a TextView.
      return new ItemMailSetHeadBinding((TextView) rootView, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
