/*
 * Wraps the search_list_item_more layout: a RelativeLayout root and one required TextView,
 * searchMoreText, found by bind.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class SearchListItemMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchMoreText;

  private SearchListItemMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchMoreText) {
    this.rootView = rootView;
    this.searchMoreText = searchMoreText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the item root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_list_item_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemMoreBinding bind(@NonNull View rootView) {
    TextView searchMoreText = rootView.findViewById(R.id.search_more_text);
    // A missing search_more_text view aborts with a NullPointerException naming searchMoreText,
    // instead of returning a partly filled holder.
    if (searchMoreText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("searchMoreText"));
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new SearchListItemMoreBinding((RelativeLayout) rootView, searchMoreText);
  }
}
