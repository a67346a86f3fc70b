/*
 * Wraps the layout_panel_emoji layout, whose FrameLayout root is the only view exposed. For that
 * reason bind checks just the root and looks up no children.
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

public final class LayoutPanelEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutPanelEmojiBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPanelEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPanelEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the panel's root; addView performs any requested attach.
    View root = inflater.inflate(R.layout.layout_panel_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPanelEmojiBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and yield a holder with a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }


    // A non-null root that is not a FrameLayout throws ClassCastException here.
    return new LayoutPanelEmojiBinding((FrameLayout) rootView);
  }
}
