/*
 * Inflates the activity_schedule_whole layout and binds its LinearLayout root to a
 * SmartRefreshLayout, a RecyclerView, a MultiStateLayout and a plain View. The inflate overloads
 * create the view tree and pass it to bind. bind resolves the four children in declaration order,
 * starting with rl_content, and builds the binding only when every one is found. Any missing child
 * ends the lookup and the call throws with that child's field name, so callers get either a
 * complete binding or none.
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
import com.peldetor.common.widget.MultiStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityScheduleWholeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout rlContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MultiStateLayout slContent;

  @NonNull
  public final View tbSchedule;

  private ActivityScheduleWholeBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout rlContent, @NonNull RecyclerView rvContent,
      @NonNull MultiStateLayout slContent, @NonNull View tbSchedule) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rvContent = rvContent;
    this.slContent = slContent;
    this.tbSchedule = tbSchedule;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleWholeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleWholeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but does not attach, so the returned view is the
    // layout itself. addView attaches it when requested and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_schedule_whole, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleWholeBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.rl_content;
      missingId = "rlContent";
      // findViewById searches the whole subtree under rootView, so rv_content and sl_content may
      // sit inside this refresh layout or elsewhere under the root.
      SmartRefreshLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rv_content;
      missingId = "rvContent";
      RecyclerView rvContent = rootView.findViewById(id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.sl_content;
      missingId = "slContent";
      MultiStateLayout slContent = rootView.findViewById(id);
      if (slContent == null) {
        break missingId;
      }

      id = R.id.tb_schedule;
      missingId = "tbSchedule";
      View tbSchedule = rootView.findViewById(id);
      if (tbSchedule == null) {
        break missingId;
      }

      return new ActivityScheduleWholeBinding((LinearLayout) rootView, rlContent, rvContent,
          slContent, tbSchedule);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
