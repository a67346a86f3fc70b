/*
 * Inflates the activity_schedule_member layout and binds its LinearLayout root to a RecyclerView,
 * a MultiStateLayout and a plain View child. The one-argument inflate delegates with no parent,
 * and the three-argument inflate inflates and optionally attaches. bind then resolves the children
 * in declaration order before calling the private constructor. A missing child stops the lookup at
 * that point, so the exception reports the earliest missing field rather than all of them.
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

public final class ActivityScheduleMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MultiStateLayout slContent;

  @NonNull
  public final View tbSchedule;

  private ActivityScheduleMemberBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull MultiStateLayout slContent,
      @NonNull View tbSchedule) {
    this.rootView = rootView;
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
  public static ActivityScheduleMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_schedule_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleMemberBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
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

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ActivityScheduleMemberBinding((LinearLayout) rootView, rvContent, slContent,
          tbSchedule);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
