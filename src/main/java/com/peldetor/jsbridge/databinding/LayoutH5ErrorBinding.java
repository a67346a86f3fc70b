/*
 * Wraps the layout_h5_error layout, which exposes no child views, only its RelativeLayout root.
 */
package com.peldetor.jsbridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.jsbridge.R;

public final class LayoutH5ErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutH5ErrorBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutH5ErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutH5ErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so passing attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_h5_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutH5ErrorBinding bind(@NonNull View rootView) {
    // With no child lookups, the only checks are this null test on rootView and the RelativeLayout
    // cast below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutH5ErrorBinding((RelativeLayout) rootView);
  }
}
