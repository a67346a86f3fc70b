/*
 * Holds the views of the subscription search layout: a RefreshAndLoadMoreView, a SearchBar and a
 * LinearLayout named subscription. Inflation builds R.layout.activity_subscription_search, and
 * bind looks the three children up by id. bind returns a binding only when all three exist and the
 * root is a LinearLayout.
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
import com.peldetor.common.widget.RefreshAndLoadMoreView;
import com.peldetor.common.widget.SearchBar;

public final class ActivitySubscriptionSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshAndLoadMoreView refreshLayoutContent;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final LinearLayout subscription;

  private ActivitySubscriptionSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshAndLoadMoreView refreshLayoutContent, @NonNull SearchBar searchBar,
      @NonNull LinearLayout subscription) {
    this.rootView = rootView;
    this.refreshLayoutContent = refreshLayoutContent;
    this.searchBar = searchBar;
    this.subscription = subscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that root is the layout's own top view.
    // Attaching is then done by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_subscription_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionSearchBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found.
    String missingId;
    // missingId is overwritten before each lookup, so after a break it holds the name of the first
    // view not found.
    missing: {
      missingId = "refreshLayoutContent";
      RefreshAndLoadMoreView refreshLayoutContent = rootView.findViewById(R.id.refresh_layout_content);
      if (refreshLayoutContent == null) {
        break missing;
      }

      missingId = "searchBar";
      // This id is written in camel case in the layout, unlike the underscore ids of the other
      // views, so it must match that spelling exactly.
      SearchBar searchBar = rootView.findViewById(R.id.searchBar);
      if (searchBar == null) {
        break missing;
      }

      missingId = "subscription";
      LinearLayout subscription = rootView.findViewById(R.id.subscription);
      if (subscription == null) {
        break missing;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySubscriptionSearchBinding((LinearLayout) rootView, refreshLayoutContent,
          searchBar, subscription);
    }
    // For example, if the search bar is missing, the already found refreshLayoutContent is
    // discarded and the message names "searchBar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
