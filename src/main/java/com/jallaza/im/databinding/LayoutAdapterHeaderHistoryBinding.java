/*
 * Gives typed access to the layout_adapter_header_history layout: a LinearLayout root holding an
 * RTextView and an inner LinearLayout. Either inflate overload inflates the tree and passes its
 * root to bind, and bind can also take a view inflated elsewhere. It resolves both children by id
 * in order and throws at the first one absent, so both fields of a returned instance are set.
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
import com.ruffian.library.widget.RTextView;

public final class LayoutAdapterHeaderHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView etSearchSub;

  @NonNull
  public final LinearLayout referLayoutRoot;

  private LayoutAdapterHeaderHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RTextView etSearchSub, @NonNull LinearLayout referLayoutRoot) {
    this.rootView = rootView;
    this.etSearchSub = etSearchSub;
    this.referLayoutRoot = referLayoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdapterHeaderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdapterHeaderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_adapter_header_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdapterHeaderHistoryBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "etSearchSub";
      // The lookup is typed RTextView, so a view with this id of any other type throws
      // ClassCastException at this assignment.
      RTextView etSearchSub = rootView.findViewById(R.id.et_search_sub);
      if (etSearchSub == null) {
        break missingId;
      }

      missingId = "referLayoutRoot";
      LinearLayout referLayoutRoot = rootView.findViewById(R.id.refer_layout_root);
      if (referLayoutRoot == null) {
        break missingId;
      }

      return new LayoutAdapterHeaderHistoryBinding((LinearLayout) rootView, etSearchSub,
          referLayoutRoot);
    }
    // Example: with et_search_sub present and refer_layout_root absent, the message is Missing
    // required view with ID: referLayoutRoot.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
