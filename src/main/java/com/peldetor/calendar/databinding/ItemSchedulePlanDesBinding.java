/*
 * Binds R.layout.item_schedule_plan_des, whose ConstraintLayout root holds four text views.
 * inflate builds the tree and passes its root to bind. bind resolves the views in a fixed order
 * and returns the binding only when all four exist; otherwise it throws for the first missing one.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemSchedulePlanDesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescEmpty;

  /**
   * The id looked up for this field is exactly tv_desc_have_calsh. A layout id spelled any other
   * way is not found, and bind throws naming tvDescHaveCalsh.
   */
  @NonNull
  public final TextView tvDescHaveCalsh;

  @NonNull
  public final TextView tvDescNoclash;

  @NonNull
  public final TextView tvDescUseTime;

  private ItemSchedulePlanDesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDescEmpty, @NonNull TextView tvDescHaveCalsh,
      @NonNull TextView tvDescNoclash, @NonNull TextView tvDescUseTime) {
    this.rootView = rootView;
    this.tvDescEmpty = tvDescEmpty;
    this.tvDescHaveCalsh = tvDescHaveCalsh;
    this.tvDescNoclash = tvDescNoclash;
    this.tvDescUseTime = tvDescUseTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSchedulePlanDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSchedulePlanDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the ConstraintLayout root rather than the parent, so bind
    // searches and casts the right view. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_schedule_plan_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSchedulePlanDesBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.tv_desc_empty;
      TextView tvDescEmpty = rootView.findViewById(id);
      if (tvDescEmpty == null) {
        missingId = "tvDescEmpty";
        break missingId;
      }

      id = R.id.tv_desc_have_calsh;
      TextView tvDescHaveCalsh = rootView.findViewById(id);
      if (tvDescHaveCalsh == null) {
        missingId = "tvDescHaveCalsh";
        break missingId;
      }

      id = R.id.tv_desc_noclash;
      TextView tvDescNoclash = rootView.findViewById(id);
      if (tvDescNoclash == null) {
        missingId = "tvDescNoclash";
        break missingId;
      }

      id = R.id.tv_desc_use_time;
      TextView tvDescUseTime = rootView.findViewById(id);
      if (tvDescUseTime == null) {
        missingId = "tvDescUseTime";
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type fails this cast with
      // ClassCastException, even though all four text views were found.
      return new ItemSchedulePlanDesBinding((ConstraintLayout) rootView, tvDescEmpty,
          tvDescHaveCalsh, tvDescNoclash, tvDescUseTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
