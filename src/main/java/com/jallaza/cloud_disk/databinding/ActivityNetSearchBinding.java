/*
 * Provides typed references to the five views of the activity_net_search layout, under a
 * LinearLayout root. The two inflate methods inflate the layout and route through bind, which
 * resolves the views in a fixed order and constructs an instance only when all were found. Any
 * missing view ends binding with a NullPointerException naming it. A root of another type fails
 * the cast with ClassCastException.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.peldetor.common.widget.StateView;

/**
 * 网盘搜索页面
 */
public final class ActivityNetSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found through resource ID search_bar and typed as a plain View.
   */
  @NonNull
  public final View searchBar;

  @NonNull
  public final StateView stateView;

  /**
   * Found through resource ID tv_search_sum.
   */
  @NonNull
  public final TextView tvSearchSum;

  private ActivityNetSearchBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull RecyclerView recyclerView, @NonNull View searchBar, @NonNull StateView stateView,
      @NonNull TextView tvSearchSum) {
    this.rootView = rootView;
    this.line = line;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.stateView = stateView;
    this.tvSearchSum = tvSearchSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and not attached; the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout root; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_net_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetSearchBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Lookup order is line, recyclerView, searchBar, stateView, tvSearchSum, and only the first
    // missing view is reported; the text is the field name, so a missing search_bar is reported as
    // searchBar.
    missingId: {
      id = R.id.line;
      missingId = "line";
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      missingId = "searchBar";
      View searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.stateView;
      missingId = "stateView";
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_search_sum;
      missingId = "tvSearchSum";
      TextView tvSearchSum = rootView.findViewById(id);
      if (tvSearchSum == null) {
        break missingId;
      }

      return new ActivityNetSearchBinding((LinearLayout) rootView, line, recyclerView, searchBar,
          stateView, tvSearchSum);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
