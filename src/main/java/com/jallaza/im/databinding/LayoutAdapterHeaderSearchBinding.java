/*
 * Holds typed references to the views of layout_adapter_header_search: a LinearLayout root and its
 * refer_layout_root LinearLayout. Both inflate overloads end in bind. bind looks the child up once
 * by id and either builds the holder or throws, so a caller never gets an instance with a null
 * field.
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

public final class LayoutAdapterHeaderSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout referLayoutRoot;

  private LayoutAdapterHeaderSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout referLayoutRoot) {
    this.rootView = rootView;
    this.referLayoutRoot = referLayoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdapterHeaderSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdapterHeaderSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent lend its layout params without attaching.
    // The add that follows runs only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_adapter_header_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdapterHeaderSearchBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      LinearLayout referLayoutRoot = rootView.findViewById(R.id.refer_layout_root);
      if (referLayoutRoot == null) {
        missingId = "referLayoutRoot";
        break missingId;
      }
      // The cast needs the layout's top view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutAdapterHeaderSearchBinding((LinearLayout) rootView, referLayoutRoot);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
