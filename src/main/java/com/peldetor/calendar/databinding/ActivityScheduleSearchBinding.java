/*
 * Inflates the activity_schedule_search layout and binds its ConstraintLayout root to a search
 * field, two ImageViews, a RecyclerView and a StateView. The inflate overloads create the tree and
 * pass it to bind, which resolves the five children in declaration order and builds the binding
 * only once all are found. Unlike the LinearLayout-rooted bindings alongside it, bind and getRoot
 * here work with a ConstraintLayout, so the layout's root element must be of that type.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;
import com.peldetor.common.widget.EditTextWithDel;
import com.peldetor.common.widget.StateView;

public final class ActivityScheduleSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextWithDel etSearchSchedule;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectionCondition;

  @NonNull
  public final RecyclerView rvScheduleSearch;

  @NonNull
  public final StateView stateView;

  private ActivityScheduleSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextWithDel etSearchSchedule, @NonNull ImageView ivBack,
      @NonNull ImageView ivSelectionCondition, @NonNull RecyclerView rvScheduleSearch,
      @NonNull StateView stateView) {
    this.rootView = rootView;
    this.etSearchSchedule = etSearchSchedule;
    this.ivBack = ivBack;
    this.ivSelectionCondition = ivSelectionCondition;
    this.rvScheduleSearch = rvScheduleSearch;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView hands the inflated
    // ConstraintLayout to bind rather than parent. A null parent with attachToParent true throws
    // from addView.
    View root = inflater.inflate(R.layout.activity_schedule_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleSearchBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      // Lookups run in field order, so if both et_search_schedule and state_view are absent the
      // message names etSearchSchedule.
      id = R.id.et_search_schedule;
      missingId = "etSearchSchedule";
      EditTextWithDel etSearchSchedule = rootView.findViewById(id);
      if (etSearchSchedule == null) {
        break missingId;
      }

      id = R.id.iv_back;
      missingId = "ivBack";
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_selection_condition;
      missingId = "ivSelectionCondition";
      ImageView ivSelectionCondition = rootView.findViewById(id);
      if (ivSelectionCondition == null) {
        break missingId;
      }

      id = R.id.rv_schedule_search;
      missingId = "rvScheduleSearch";
      RecyclerView rvScheduleSearch = rootView.findViewById(id);
      if (rvScheduleSearch == null) {
        break missingId;
      }

      id = R.id.state_view;
      missingId = "stateView";
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, even when
      // all five children were found.
      return new ActivityScheduleSearchBinding((ConstraintLayout) rootView, etSearchSchedule, ivBack,
          ivSelectionCondition, rvScheduleSearch, stateView);
    }
    // The message uses the field name held in missingId; id holds the matching resource ID but is
    // left out of the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
