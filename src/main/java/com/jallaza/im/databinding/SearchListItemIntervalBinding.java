/*
 * Wraps the search_list_item_interval layout, which references no child views, so the holder
 * carries only its RelativeLayout root.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class SearchListItemIntervalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private SearchListItemIntervalBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemIntervalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemIntervalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false at inflate time so the item root itself is returned. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.search_list_item_interval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemIntervalBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the only check is that a root was given. A null root is
    // rejected with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a RelativeLayout.
    return new SearchListItemIntervalBinding((RelativeLayout) rootView);
  }
}
