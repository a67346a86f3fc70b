/*
 * Inflates the activity_schedule_plan layout and binds its LinearLayout root to nine child
 * references, one of which is a nested binding for an included description layout. Inflation flows
 * through inflate into bind, which finds each child by ID in declaration order and builds the
 * instance only after all are found. The nested binding is created inside this lookup chain. A
 * caller therefore receives either a fully populated binding, nested part included, or an
 * exception naming the first missing field.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.peldetor.calendar.R;
import com.peldetor.calendar.widght.SchedulePlanTableView;
import com.peldetor.common.widget.StartAndEndTimeView;

public final class ActivitySchedulePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding built from the cl_view_desc view, not the view itself, so code reaches that
   * subtree through ItemSchedulePlanDesBinding.
   */
  @NonNull
  public final ItemSchedulePlanDesBinding clViewDesc;

  @NonNull
  public final FrameLayout flPlanDetailClash;

  @NonNull
  public final LinearLayout rlContainer;

  @NonNull
  public final SchedulePlanTableView tableView;

  @NonNull
  public final StartAndEndTimeView timePickview;

  @NonNull
  public final View topBar;

  @NonNull
  public final RTextView tvDetailClash;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private ActivitySchedulePlanBinding(@NonNull LinearLayout rootView,
      @NonNull ItemSchedulePlanDesBinding clViewDesc,
      @NonNull FrameLayout flPlanDetailClash, @NonNull LinearLayout rlContainer,
      @NonNull SchedulePlanTableView tableView, @NonNull StartAndEndTimeView timePickview,
      @NonNull View topBar, @NonNull RTextView tvDetailClash, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.clViewDesc = clViewDesc;
    this.flPlanDetailClash = flPlanDetailClash;
    this.rlContainer = rlContainer;
    this.tableView = tableView;
    this.timePickview = timePickview;
    this.topBar = topBar;
    this.tvDetailClash = tvDetailClash;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchedulePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchedulePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it shapes the inflated root's layout params. The root is added to
    // parent only by the explicit addView below, which fails when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.activity_schedule_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchedulePlanBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.cl_view_desc;
      missingId = "clViewDesc";
      // Looked up as a plain View because only its presence is checked here; the nested bind call
      // deals with its contents.
      View clViewDesc = rootView.findViewById(id);
      if (clViewDesc == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. It therefore happens even when a later
      // view such as viewLine2 turns out to be missing and the whole call throws.
      ItemSchedulePlanDesBinding binding_clViewDesc = ItemSchedulePlanDesBinding.bind(clViewDesc);

      id = R.id.fl_plan_detail_clash;
      missingId = "flPlanDetailClash";
      FrameLayout flPlanDetailClash = rootView.findViewById(id);
      if (flPlanDetailClash == null) {
        break missingId;
      }

      id = R.id.rl_container;
      missingId = "rlContainer";
      LinearLayout rlContainer = rootView.findViewById(id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.table_view;
      missingId = "tableView";
      SchedulePlanTableView tableView = rootView.findViewById(id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.time_pickview;
      missingId = "timePickview";
      StartAndEndTimeView timePickview = rootView.findViewById(id);
      if (timePickview == null) {
        break missingId;
      }

      id = R.id.top_bar;
      missingId = "topBar";
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_detail_clash;
      missingId = "tvDetailClash";
      RTextView tvDetailClash = rootView.findViewById(id);
      if (tvDetailClash == null) {
        break missingId;
      }

      id = R.id.view_line1;
      missingId = "viewLine1";
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      missingId = "viewLine2";
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      return new ActivitySchedulePlanBinding((LinearLayout) rootView, binding_clViewDesc,
          flPlanDetailClash, rlContainer, tableView, timePickview, topBar, tvDetailClash, viewLine1,
          viewLine2);
    }
    // For example, if every view is present except tv_detail_clash, the message ends in
    // tvDetailClash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
