/*
 * Inflates the activity_schedule_set_detail layout and binds its LinearLayout root to a
 * RecyclerView, a plain View and an RTextView. The inflate overloads build the tree and pass it to
 * bind. bind resolves recyclerView, tb_schedule_set and tv_bottom in that order and builds the
 * binding only if all three are found; otherwise it throws with the first missing field name.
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

import com.ruffian.library.widget.RTextView;
import com.peldetor.calendar.R;

public final class ActivityScheduleSetDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View tbScheduleSet;

  @NonNull
  public final RTextView tvBottom;

  private ActivityScheduleSetDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull View tbScheduleSet,
      @NonNull RTextView tvBottom) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tbScheduleSet = tbScheduleSet;
    this.tvBottom = tvBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleSetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleSetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_schedule_set_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleSetDetailBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // The labeled block turns every failed lookup into a jump to the single throw after it, so
    // construction runs only when no break was taken.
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

      id = R.id.tv_bottom;
      missingId = "tvBottom";
      RTextView tvBottom = rootView.findViewById(id);
      if (tvBottom == null) {
        break missingId;
      }

      // The cast requires the root element to be a LinearLayout, the type that getRoot hands back.
      return new ActivityScheduleSetDetailBinding((LinearLayout) rootView, recyclerView,
          tbScheduleSet, tvBottom);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
