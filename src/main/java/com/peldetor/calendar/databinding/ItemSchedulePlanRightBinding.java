/*
 * Exposes the item_schedule_plan_right layout through this holder: a FrameLayout root and the one
 * ScheduleTableItemView inside it. The inflate overloads inflate the layout and then delegate to
 * bind, which resolves and checks that single child.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;
import com.peldetor.calendar.widght.ScheduleTableItemView;

public final class ItemSchedulePlanRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScheduleTableItemView customTableView;

  private ItemSchedulePlanRightBinding(@NonNull FrameLayout rootView,
      @NonNull ScheduleTableItemView customTableView) {
    this.rootView = rootView;
    this.customTableView = customTableView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchedulePlanRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchedulePlanRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; attachToParent is honoured by the
    // addView call below instead.
    View root = inflater.inflate(R.layout.item_schedule_plan_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchedulePlanRightBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with the name of its field.
    int id;
    String missingName;
    missingId: {
      // The id is searched anywhere under rootView, not only among its direct children.
      id = R.id.custom_table_view;
      ScheduleTableItemView customTableView = rootView.findViewById(id);
      if (customTableView == null) {
        missingName = "customTableView";
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemSchedulePlanRightBinding((FrameLayout) rootView, customTableView);
    }
    // Here missingName can only be customTableView, giving "Missing required view with ID:
    // customTableView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
