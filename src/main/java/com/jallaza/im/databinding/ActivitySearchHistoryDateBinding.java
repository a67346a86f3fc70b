/*
 * Binds the history-by-date screen: an empty-state layout, an icon, a week bar and a RecyclerView
 * under a ConstraintLayout root. inflate builds the layout, and bind looks up the four children by
 * ID in declaration order. bind returns a binding only when all four are present; otherwise it
 * throws with the name of the first missing one.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ActivitySearchHistoryDateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout emptyLayoutHistoryDate;

  @NonNull
  public final ImageView groupDeclareIcon;

  @NonNull
  public final LinearLayout llHistoryWeekbar;

  @NonNull
  public final RecyclerView rvHistoryDate;

  private ActivitySearchHistoryDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout emptyLayoutHistoryDate, @NonNull ImageView groupDeclareIcon,
      @NonNull LinearLayout llHistoryWeekbar, @NonNull RecyclerView rvHistoryDate) {
    this.rootView = rootView;
    this.emptyLayoutHistoryDate = emptyLayoutHistoryDate;
    this.groupDeclareIcon = groupDeclareIcon;
    this.llHistoryWeekbar = llHistoryWeekbar;
    this.rvHistoryDate = rvHistoryDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchHistoryDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchHistoryDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_history_date, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchHistoryDateBinding bind(@NonNull View rootView) {
    // Binding name of the first required view that is not found
    String missingId;
    // missingId is set before each lookup, so the break exits with the name of the view that was
    // not found; if both group_declare_icon and rv_history_date are absent, the message names
    // groupDeclareIcon because it is checked first.
    missing: {
      missingId = "emptyLayoutHistoryDate";
      RelativeLayout emptyLayoutHistoryDate = rootView.findViewById(R.id.empty_layout_history_date);
      if (emptyLayoutHistoryDate == null) {
        break missing;
      }

      missingId = "groupDeclareIcon";
      ImageView groupDeclareIcon = rootView.findViewById(R.id.group_declare_icon);
      if (groupDeclareIcon == null) {
        break missing;
      }

      missingId = "llHistoryWeekbar";
      LinearLayout llHistoryWeekbar = rootView.findViewById(R.id.ll_history_weekbar);
      if (llHistoryWeekbar == null) {
        break missing;
      }

      missingId = "rvHistoryDate";
      RecyclerView rvHistoryDate = rootView.findViewById(R.id.rv_history_date);
      if (rvHistoryDate == null) {
        break missing;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivitySearchHistoryDateBinding((ConstraintLayout) rootView,
          emptyLayoutHistoryDate, groupDeclareIcon, llHistoryWeekbar, rvHistoryDate);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
