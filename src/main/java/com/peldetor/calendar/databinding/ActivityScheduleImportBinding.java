/*
 * Inflates the activity_schedule_import layout and keeps typed references to its LinearLayout root
 * and three required child views. Both inflate overloads end in bind. bind looks up each child by
 * ID in a fixed order and builds the binding only when every lookup succeeds; otherwise it throws
 * with the name of the first missing field. The fields are final, so the references stay fixed for
 * the life of the instance.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public final class ActivityScheduleImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlOutlook;

  @NonNull
  public final View tbScheduleSet;

  @NonNull
  public final IosSwitch tbTop;

  private ActivityScheduleImportBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlOutlook, @NonNull View tbScheduleSet, @NonNull IosSwitch tbTop) {
    this.rootView = rootView;
    this.rlOutlook = rlOutlook;
    this.tbScheduleSet = tbScheduleSet;
    this.tbTop = tbTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps root pointing at the
    // layout itself rather than at parent. Here parent only supplies layout params, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_schedule_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleImportBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.rl_outlook;
      missingId = "rlOutlook";
      RelativeLayout rlOutlook = rootView.findViewById(id);
      if (rlOutlook == null) {
        break missingId;
      }

      id = R.id.tb_schedule_set;
      missingId = "tbScheduleSet";
      View tbScheduleSet = rootView.findViewById(id);
      if (tbScheduleSet == null) {
        break missingId;
      }

      id = R.id.tb_top;
      missingId = "tbTop";
      IosSwitch tbTop = rootView.findViewById(id);
      if (tbTop == null) {
        break missingId;
      }

      return new ActivityScheduleImportBinding((LinearLayout) rootView, rlOutlook, tbScheduleSet,
          tbTop);
    }
    // This line is reached only through a break, so missingId names the first absent field, for
    // example tbTop when only tb_top is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
