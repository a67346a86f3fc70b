/*
 * Inflates the activity_schedule_repeat_set layout and binds its LinearLayout root to a
 * RecyclerView and two plain View children. The inflate overloads produce the view tree and hand
 * it to bind. bind resolves rv, tb_schedule and view_line1 in that order and throws at the first
 * one not found; otherwise it passes all three to the private constructor.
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

public final class ActivityScheduleRepeatSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View tbSchedule;

  @NonNull
  public final View viewLine1;

  private ActivityScheduleRepeatSetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rv, @NonNull View tbSchedule, @NonNull View viewLine1) {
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
  public static ActivityScheduleRepeatSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container is involved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleRepeatSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_schedule_repeat_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleRepeatSetBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // Each break leaves this block with id and missingId still set to the failed lookup, and the
    // throw after the block reports that lookup.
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

      // The cast requires the inflated root to be a LinearLayout, the type that getRoot returns.
      return new ActivityScheduleRepeatSetBinding((LinearLayout) rootView, rv, tbSchedule,
          viewLine1);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
