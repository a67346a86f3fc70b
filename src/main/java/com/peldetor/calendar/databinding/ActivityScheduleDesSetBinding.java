/*
 * Binds the views of the schedule-description layout to typed fields so callers avoid repeated
 * lookups. The inflate methods build the view tree from the layout resource and pass it to bind.
 * bind looks up each required child by ID in a fixed order and either returns a binding holding
 * all four or throws an error naming the first one it could not find. getRoot returns the
 * LinearLayout that the binding was built from.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;
import com.peldetor.calendar.widght.EditTextWithScrollView;

public final class ActivityScheduleDesSetBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View tbSchedule;

  @NonNull
  public final EditTextWithScrollView tvScheduleDes;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private ActivityScheduleDesSetBinding(@NonNull LinearLayout rootView, @NonNull View tbSchedule,
      @NonNull EditTextWithScrollView tvScheduleDes, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.tbSchedule = tbSchedule;
    this.tvScheduleDes = tvScheduleDes;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleDesSetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleDesSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root rather than the parent. When
    // attachment is requested, the next step does it, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_schedule_des_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleDesSetBinding bind(@NonNull View rootView) {
    // Holds the field name of the first required view that could not be found.
    String missingId;
    // Each failed lookup records its field name and breaks out to the throw below. Only a root
    // containing all four views reaches the return.
    missingView: {
      View tbSchedule = rootView.findViewById(R.id.tb_schedule);
      if (tbSchedule == null) {
        missingId = "tbSchedule";
        break missingView;
      }

      EditTextWithScrollView tvScheduleDes = rootView.findViewById(R.id.tv_schedule_des);
      if (tvScheduleDes == null) {
        missingId = "tvScheduleDes";
        break missingView;
      }

      View viewLine1 = rootView.findViewById(R.id.view_line1);
      if (viewLine1 == null) {
        missingId = "viewLine1";
        break missingView;
      }

      View viewLine2 = rootView.findViewById(R.id.view_line2);
      if (viewLine2 == null) {
        missingId = "viewLine2";
        break missingView;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new ActivityScheduleDesSetBinding((LinearLayout) rootView, tbSchedule, tvScheduleDes,
          viewLine1, viewLine2);
    }
    // For example, if tv_schedule_des is absent, the message ends with "tvScheduleDes" and
    // viewLine1 and viewLine2 are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
