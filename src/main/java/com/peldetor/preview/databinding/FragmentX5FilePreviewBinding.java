/*
 * Binds a layout whose FrameLayout root has no child views referenced by id, so the binding holds
 * only the root. The inflate overloads follow the same inflate-then-bind path as the other
 * bindings in this package.
 */
package com.peldetor.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.preview.R;

public final class FragmentX5FilePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentX5FilePreviewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentX5FilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentX5FilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_x5_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentX5FilePreviewBinding bind(@NonNull View rootView) {
    // There is no child lookup here, so the only check is on the root itself. A root that is not a
    // FrameLayout still fails at the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentX5FilePreviewBinding((FrameLayout) rootView);
  }
}
