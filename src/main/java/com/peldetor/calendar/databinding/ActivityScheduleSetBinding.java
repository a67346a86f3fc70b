/*
 * Inflates the activity_schedule_set layout and binds its LinearLayout root to a RecyclerView and
 * a plain View child. Both inflate overloads end in bind, which finds recyclerView and then
 * tb_schedule_set by ID. It throws for the first one absent and otherwise builds the binding.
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

public final class ActivityScheduleSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View tbScheduleSet;

  /**
   * Private, so bind is the only path to an instance.
   */
  private ActivityScheduleSetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View tbScheduleSet) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tbScheduleSet = tbScheduleSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment happens through addView so that root stays
    // the inflated layout, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_schedule_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleSetBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.recyclerView;
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tb_schedule_set;
      missingId = "tbScheduleSet";
      View tbScheduleSet = rootView.findViewById(id);
      if (tbScheduleSet == null) {
        break missingId;
      }

      return new ActivityScheduleSetBinding((LinearLayout) rootView, recyclerView, tbScheduleSet);
    }
    // For example, a layout lacking tb_schedule_set produces a message ending in tbScheduleSet.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
