/*
 * Binds search_history_list_item, a RelativeLayout root with a TextView under search_history, an
 * ImageView under search_history_clear_icon and a RelativeLayout under search_history_item.
 * Instances come only through bind, which every inflate path reaches, and bind checks the three
 * ids in that order.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class SearchHistoryListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView searchHistory;

  @NonNull
  public final ImageView searchHistoryClearIcon;

  /**
   * Because findViewById also tests the view it runs on, this field holds the root itself when the
   * root carries search_history_item; otherwise it is a nested RelativeLayout.
   */
  @NonNull
  public final RelativeLayout searchHistoryItem;

  private SearchHistoryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView searchHistory, @NonNull ImageView searchHistoryClearIcon,
      @NonNull RelativeLayout searchHistoryItem) {
    this.rootView = rootView;
    this.searchHistory = searchHistory;
    this.searchHistoryClearIcon = searchHistoryClearIcon;
    this.searchHistoryItem = searchHistoryItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView below is called on it in that
    // branch.
    View root = inflater.inflate(R.layout.search_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryListItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      TextView searchHistory = rootView.findViewById(R.id.search_history);
      if (searchHistory == null) {
        missingId = "searchHistory";
        break missingId;
      }
      ImageView searchHistoryClearIcon = rootView.findViewById(R.id.search_history_clear_icon);
      if (searchHistoryClearIcon == null) {
        missingId = "searchHistoryClearIcon";
        break missingId;
      }
      RelativeLayout searchHistoryItem = rootView.findViewById(R.id.search_history_item);
      if (searchHistoryItem == null) {
        missingId = "searchHistoryItem";
        break missingId;
      }
      // Reached only when all three lookups succeed; the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      return new SearchHistoryListItemBinding((RelativeLayout) rootView, searchHistory,
          searchHistoryClearIcon, searchHistoryItem);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
