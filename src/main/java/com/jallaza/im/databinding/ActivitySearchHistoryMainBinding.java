/*
 * Binds the search history main screen's views: a category header, a history container, a
 * no-history placeholder, a refresh layout, two RecyclerViews and a count label. The inflate
 * overloads create the layout and pass its root to bind. bind resolves the seven children one at a
 * time and throws NullPointerException naming the first ID that is absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivitySearchHistoryMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout categoryLayoutHistoryMsg;

  @NonNull
  public final LinearLayout historyLayout;

  /**
   * Typed only as View, so callers must cast it to use anything specific to its actual class.
   */
  @NonNull
  public final View noHistoryMsgLayout;

  @NonNull
  public final SmartRefreshLayout refereshLayout;

  @NonNull
  public final RecyclerView rvHistoryMsgMain;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvCountHistoryMsg;

  private ActivitySearchHistoryMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout categoryLayoutHistoryMsg, @NonNull LinearLayout historyLayout,
      @NonNull View noHistoryMsgLayout, @NonNull SmartRefreshLayout refereshLayout,
      @NonNull RecyclerView rvHistoryMsgMain, @NonNull RecyclerView rvSearch,
      @NonNull TextView tvCountHistoryMsg) {
    this.rootView = rootView;
    this.categoryLayoutHistoryMsg = categoryLayoutHistoryMsg;
    this.historyLayout = historyLayout;
    this.noHistoryMsgLayout = noHistoryMsgLayout;
    this.refereshLayout = refereshLayout;
    this.rvHistoryMsgMain = rvHistoryMsgMain;
    this.rvSearch = rvSearch;
    this.tvCountHistoryMsg = tvCountHistoryMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchHistoryMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchHistoryMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only to get its layout params; addView attaches it
    // afterwards, and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_history_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchHistoryMainBinding bind(@NonNull View rootView) {
    // Binding name of the first required view that is not found
    String missingId;
    // The lookup order decides which name is reported when several views are missing: the first
    // absent one in this sequence wins.
    missing: {
      missingId = "categoryLayoutHistoryMsg";
      ConstraintLayout categoryLayoutHistoryMsg = rootView.findViewById(R.id.category_layout_history_msg);
      if (categoryLayoutHistoryMsg == null) {
        break missing;
      }

      missingId = "historyLayout";
      LinearLayout historyLayout = rootView.findViewById(R.id.history_layout);
      if (historyLayout == null) {
        break missing;
      }

      missingId = "noHistoryMsgLayout";
      // Any view class satisfies this lookup, so this child is checked only for presence.
      View noHistoryMsgLayout = rootView.findViewById(R.id.no_history_msg_layout);
      if (noHistoryMsgLayout == null) {
        break missing;
      }

      missingId = "refereshLayout";
      // The result is assigned to SmartRefreshLayout, so a view of another class with this ID
      // fails with ClassCastException instead of the missing-view error.
      SmartRefreshLayout refereshLayout = rootView.findViewById(R.id.refereshLayout);
      if (refereshLayout == null) {
        break missing;
      }

      missingId = "rvHistoryMsgMain";
      RecyclerView rvHistoryMsgMain = rootView.findViewById(R.id.rv_history_msg_main);
      if (rvHistoryMsgMain == null) {
        break missing;
      }

      missingId = "rvSearch";
      RecyclerView rvSearch = rootView.findViewById(R.id.rv_search);
      if (rvSearch == null) {
        break missing;
      }

      missingId = "tvCountHistoryMsg";
      TextView tvCountHistoryMsg = rootView.findViewById(R.id.tv_count_history_msg);
      if (tvCountHistoryMsg == null) {
        break missing;
      }

      // Reached only after all seven lookups return non-null; the root cast throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ActivitySearchHistoryMainBinding((ConstraintLayout) rootView,
          categoryLayoutHistoryMsg, historyLayout, noHistoryMsgLayout, refereshLayout,
          rvHistoryMsgMain, rvSearch, tvCountHistoryMsg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
