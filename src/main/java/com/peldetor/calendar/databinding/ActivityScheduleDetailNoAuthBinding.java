/*
 * Binds the activity_schedule_detail_no_auth layout, whose only required child is one TextView
 * under a LinearLayout root. inflate builds the tree and optionally attaches it to a parent; bind
 * then looks up the TextView and throws a NullPointerException if it is absent.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ActivityScheduleDetailNoAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmpty;

  private ActivityScheduleDetailNoAuthBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleDetailNoAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As in the larger binding, attachToParent true needs a non-null parent, and attaching through
   * addView keeps the returned root the layout's own.
   */
  @NonNull
  public static ActivityScheduleDetailNoAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_schedule_detail_no_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleDetailNoAuthBinding bind(@NonNull View rootView) {
    // There is only one lookup, so no labeled block is needed, and the error message uses the
    // field name tvEmpty.
    TextView tvEmpty = rootView.findViewById(R.id.tv_empty);
    if (tvEmpty == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvEmpty"));
    }
    // Throws ClassCastException if rootView is not a LinearLayout.
    return new ActivityScheduleDetailNoAuthBinding((LinearLayout) rootView, tvEmpty);
  }
}
