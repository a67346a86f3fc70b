/*
 * Inflates the activity_schedule_remind layout and binds its LinearLayout root to a RecyclerView
 * and two plain View children. Callers use either inflate overload or call bind on an existing
 * view, and every path reaches bind. bind looks up rv, tb_schedule and view_line1 in that order
 * and builds the instance only if each is found; otherwise it throws naming the first missing one.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ActivityScheduleRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View tbSchedule;

  @NonNull
  public final View viewLine1;

  /**
   * Private, so instances exist only after bind has confirmed that every argument is non-null.
   */
  private ActivityScheduleRemindBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull View tbSchedule, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.rv = rv;
    this.tbSchedule = tbSchedule;
    this.viewLine1 = viewLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through the inflater means the returned binding's root
    // is the inflated layout, not parent.
    View root = inflater.inflate(R.layout.activity_schedule_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleRemindBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.rv;
      missingId = "rv";
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tb_schedule;
      missingId = "tbSchedule";
      View tbSchedule = rootView.findViewById(id);
      if (tbSchedule == null) {
        break missingId;
      }

      id = R.id.view_line1;
      missingId = "viewLine1";
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      return new ActivityScheduleRemindBinding((LinearLayout) rootView, rv, tbSchedule, viewLine1);
    }
    // missingId carries the field name, for example rv, not the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
