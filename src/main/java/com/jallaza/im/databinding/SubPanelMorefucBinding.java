/*
 * Wraps the inflated sub_panel_morefuc layout, whose root is a FrameLayout with no id-bound
 * children, so the binding carries only that root. Both inflate overloads end in bind, which
 * rejects null and then casts the root.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class SubPanelMorefucBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SubPanelMorefucBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubPanelMorefucBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubPanelMorefucBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the FrameLayout instead of the parent. When
    // attachToParent is true, the parent must be non-null and receives the view through addView.
    View root = inflater.inflate(R.layout.sub_panel_morefuc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubPanelMorefucBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SubPanelMorefucBinding((FrameLayout) rootView);
  }
}
