/*
 * Wraps the layout_panel_more layout and exposes only its FrameLayout root; bind performs no child
 * lookups.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class LayoutPanelMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutPanelMoreBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPanelMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPanelMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the panel's own root, which bind wraps; attaching is
    // done afterwards.
    View root = inflater.inflate(R.layout.layout_panel_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPanelMoreBinding bind(@NonNull View rootView) {
    // Casting null would succeed without error, so this check is what stops a holder with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // Any non-null root that is not a FrameLayout fails this cast.
    return new LayoutPanelMoreBinding((FrameLayout) rootView);
  }
}
