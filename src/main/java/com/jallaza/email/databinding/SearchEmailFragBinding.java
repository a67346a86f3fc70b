/*
 * Binds search_email_frag, a LinearLayout root, to seven typed children: a LablePage, two
 * LinearLayouts, a FrameLayout under search_from_detail, two TextViews and a RecyclerView under
 * search_history_list. Callers get an instance from inflate, which builds the tree and passes it
 * to bind, or from bind on a tree they already hold. bind resolves the ids in field order and
 * constructs the binding only after every lookup succeeds, so no public field is null on a built
 * binding.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.briroza.platform.framework.widget.LablePage;

public final class SearchEmailFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * LablePage is a widget type from com.briroza.platform.framework.widget. The view under lable_page
   * must be that type or a subclass.
   */
  @NonNull
  public final LablePage lablePage;

  @NonNull
  public final LinearLayout llNoSearchHistory;

  @NonNull
  public final FrameLayout searchFromDetail;

  @NonNull
  public final TextView searchHistoryClearTv;

  @NonNull
  public final LinearLayout searchHistoryLayout;

  /**
   * bind checks only that a view of this type exists under search_history_list; it sets no adapter
   * or layout manager on it.
   */
  @NonNull
  public final RecyclerView searchHistoryList;

  @NonNull
  public final TextView seratchTilte;

  private SearchEmailFragBinding(@NonNull LinearLayout rootView, @NonNull LablePage lablePage,
      @NonNull LinearLayout llNoSearchHistory, @NonNull FrameLayout searchFromDetail,
      @NonNull TextView searchHistoryClearTv, @NonNull LinearLayout searchHistoryLayout,
      @NonNull RecyclerView searchHistoryList, @NonNull TextView seratchTilte) {
    this.rootView = rootView;
    this.lablePage = lablePage;
    this.llNoSearchHistory = llNoSearchHistory;
    this.searchFromDetail = searchFromDetail;
    this.searchHistoryClearTv = searchHistoryClearTv;
    this.searchHistoryLayout = searchHistoryLayout;
    this.searchHistoryList = searchHistoryList;
    this.seratchTilte = seratchTilte;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEmailFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchEmailFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; with attachToParent true the
    // view is added afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.search_email_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchEmailFragBinding bind(@NonNull View rootView) {
    String missingId;
    // Seven lookups share one exit: each null stores its field name and breaks to the throw, so
    // with both ll_no_search_history and search_history_list missing the message names only
    // llNoSearchHistory, the earlier check.
    missingId: {
      LablePage lablePage = rootView.findViewById(R.id.lable_page);
      if (lablePage == null) {
        missingId = "lablePage";
        break missingId;
      }
      LinearLayout llNoSearchHistory = rootView.findViewById(R.id.ll_no_search_history);
      if (llNoSearchHistory == null) {
        missingId = "llNoSearchHistory";
        break missingId;
      }
      FrameLayout searchFromDetail = rootView.findViewById(R.id.search_from_detail);
      if (searchFromDetail == null) {
        missingId = "searchFromDetail";
        break missingId;
      }
      TextView searchHistoryClearTv = rootView.findViewById(R.id.search_history_clear_tv);
      if (searchHistoryClearTv == null) {
        missingId = "searchHistoryClearTv";
        break missingId;
      }
      LinearLayout searchHistoryLayout = rootView.findViewById(R.id.search_history_layout);
      if (searchHistoryLayout == null) {
        missingId = "searchHistoryLayout";
        break missingId;
      }
      RecyclerView searchHistoryList = rootView.findViewById(R.id.search_history_list);
      if (searchHistoryList == null) {
        missingId = "searchHistoryList";
        break missingId;
      }
      TextView seratchTilte = rootView.findViewById(R.id.seratch_tilte);
      if (seratchTilte == null) {
        missingId = "seratchTilte";
        break missingId;
      }
      // Reached only after all seven lookups succeed; the root cast to LinearLayout is the last
      // check and throws ClassCastException for any other root type.
      return new SearchEmailFragBinding((LinearLayout) rootView, lablePage, llNoSearchHistory,
          searchFromDetail, searchHistoryClearTv, searchHistoryLayout, searchHistoryList,
          seratchTilte);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
