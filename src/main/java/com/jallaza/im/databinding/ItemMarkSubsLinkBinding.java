/*
 * Wraps item_mark_subs_link, a LinearLayout with no ID-bound children, so the binding carries only
 * its root. The inflate overloads end in bind, which checks only that the root is non-null.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemMarkSubsLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemMarkSubsLinkBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkSubsLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkSubsLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the root itself; a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_mark_subs_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkSubsLinkBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation; without it a null root
    // would pass through, because casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-null root that is not a LinearLayout throws ClassCastException here.
    return new ItemMarkSubsLinkBinding((LinearLayout) rootView);
  }
}
