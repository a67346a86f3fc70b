/*
 * Holds the views of the subscription history layout: a RefreshAndLoadMoreView, a LinearLayout
 * named subscription and a topbar view. The inflate overloads build the tree from
 * R.layout.activity_subscription_history and pass its root to bind. bind resolves the three
 * children by id and returns the binding, or throws if one is absent.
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

public final class ActivitySubscriptionHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshAndLoadMoreView refreshLoadMore;

  @NonNull
  public final LinearLayout subscription;

  @NonNull
  public final View topbar;

  private ActivitySubscriptionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshAndLoadMoreView refreshLoadMore, @NonNull LinearLayout subscription,
      @NonNull View topbar) {
    this.rootView = rootView;
    this.refreshLoadMore = refreshLoadMore;
    this.subscription = subscription;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own LinearLayout, with parent
    // supplying only layout params. When attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.activity_subscription_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionHistoryBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that is not found.
    String missingId;
    // A break from this block skips the return and falls through to the throw, with missingId
    // naming the view that failed.
    missing: {
      missingId = "refreshLoadMore";
      RefreshAndLoadMoreView refreshLoadMore = rootView.findViewById(R.id.refresh_load_more);
      if (refreshLoadMore == null) {
        break missing;
      }

      missingId = "subscription";
      LinearLayout subscription = rootView.findViewById(R.id.subscription);
      if (subscription == null) {
        break missing;
      }

      missingId = "topbar";
      // topbar is typed only as View, so any widget class carrying this id satisfies the lookup.
      View topbar = rootView.findViewById(R.id.topbar);
      if (topbar == null) {
        break missing;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new ActivitySubscriptionHistoryBinding((LinearLayout) rootView, refreshLoadMore,
          subscription, topbar);
    }
    // For example, if refresh_load_more is absent, the message ends with "refreshLoadMore", and
    // subscription and topbar are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
