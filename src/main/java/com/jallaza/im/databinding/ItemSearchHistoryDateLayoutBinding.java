/*
 * Binds the item_search_history_date_layout layout, a ConstraintLayout root with a
 * HistoryMonthView and a TextView, to two final fields. Either inflate overload creates the tree
 * and hands it to bind. bind finds the month view first, then the text view, and throws at the
 * first one that is missing, so a returned instance always holds both.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.ui.historymsg.view.HistoryMonthView;

public final class ItemSearchHistoryDateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HistoryMonthView monthViewItemHistoryDate;

  @NonNull
  public final TextView tvDateItemHistoryDate;

  private ItemSearchHistoryDateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull HistoryMonthView monthViewItemHistoryDate,
      @NonNull TextView tvDateItemHistoryDate) {
    this.rootView = rootView;
    this.monthViewItemHistoryDate = monthViewItemHistoryDate;
    this.tvDateItemHistoryDate = tvDateItemHistoryDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still using false lets the root receive layout parameters built for
    // that parent without being added to it yet.
    View root = inflater.inflate(R.layout.item_search_history_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryDateLayoutBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "monthViewItemHistoryDate";
      // The lookup result is assigned straight to HistoryMonthView, so a view with this id of
      // another type fails with ClassCastException rather than the NullPointerException below.
      HistoryMonthView monthViewItemHistoryDate =
          rootView.findViewById(R.id.month_view_item_history_date);
      if (monthViewItemHistoryDate == null) {
        break missingId;
      }

      missingId = "tvDateItemHistoryDate";
      TextView tvDateItemHistoryDate = rootView.findViewById(R.id.tv_date_item_history_date);
      if (tvDateItemHistoryDate == null) {
        break missingId;
      }

      return new ItemSearchHistoryDateLayoutBinding((ConstraintLayout) rootView,
          monthViewItemHistoryDate, tvDateItemHistoryDate);
    }
    // Example message: Missing required view with ID: tvDateItemHistoryDate, using the field name,
    // not the resource id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
