/*
 * Holds typed references to the views of the fragment_schedule_layout resource, so callers can
 * reach them without repeated lookups. Both inflate overloads create the view tree and hand its
 * root to bind. Bind finds each required child by id, stops at the first one that is absent, and
 * only then builds an instance through the private constructor. An instance keeps nothing but the
 * root and its child views, and getRoot returns the same root that bind received, typed as
 * ConstraintLayout.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.peldetor.calendar.R;
import com.peldetor.calendar.widght.MyHorizontalScrollView;
import com.peldetor.calendar.widght.calendar.ScrollCalendarContentLayout;

public final class FragmentScheduleLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree. Bind casts the view it was given to ConstraintLayout, so a root of
   * another type fails there with ClassCastException, but only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is assigned once, in the constructor, and bind checks every one
   * against null first, so on any instance they are all non-null and never change.
   */
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final LinearLayout calendarStretch;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final MyHorizontalScrollView customView;

  @NonNull
  public final Space fragmentStatusBarPlace;

  @NonNull
  public final ImageView ivCreateSchedule;

  @NonNull
  public final ImageView ivCurrentDay;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ScrollCalendarContentLayout llContent;

  @NonNull
  public final RecyclerView rvSchedule;

  @NonNull
  public final TextView tvCurWeek;

  @NonNull
  public final TextView tvYearAndMonth;

  /**
   * Private, so bind is the only way to build an instance; it stores the references as given and
   * checks nothing itself.
   */
  private FragmentScheduleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull LinearLayout calendarStretch,
      @NonNull CalendarView calendarView, @NonNull MyHorizontalScrollView customView,
      @NonNull Space fragmentStatusBarPlace, @NonNull ImageView ivCreateSchedule,
      @NonNull ImageView ivCurrentDay, @NonNull ImageView ivSearch, @NonNull ImageView ivSet,
      @NonNull ScrollCalendarContentLayout llContent, @NonNull RecyclerView rvSchedule,
      @NonNull TextView tvCurWeek, @NonNull TextView tvYearAndMonth) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarStretch = calendarStretch;
    this.calendarView = calendarView;
    this.customView = customView;
    this.fragmentStatusBarPlace = fragmentStatusBarPlace;
    this.ivCreateSchedule = ivCreateSchedule;
    this.ivCurrentDay = ivCurrentDay;
    this.ivSearch = ivSearch;
    this.ivSet = ivSet;
    this.llContent = llContent;
    this.rvSchedule = rvSchedule;
    this.tvCurWeek = tvCurWeek;
    this.tvYearAndMonth = tvYearAndMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root gets no layout parameters from a container and is not
   * attached anywhere, so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the inflated root rather than the
    // parent, which is what bind needs; a non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_schedule_layout, parent, false);
    // Attaching is done by hand instead; if attachToParent is true while parent is null, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleLayoutBinding bind(@NonNull View rootView) {
    // Name of the binding field whose view is being looked up, reported if it is missing
    String missingId;
    // Each step records the field name in missingId before its lookup, so breaking out of this
    // labeled block on a null result leaves the name of the first view not found, and the later
    // lookups are skipped.
    missingId: {
      missingId = "calendarLayout";
      // findViewById searches rootView itself and its descendants, and returns null when nothing
      // carries the id.
      CalendarLayout calendarLayout = rootView.findViewById(R.id.calendarLayout);
      if (calendarLayout == null) {
        break missingId;
      }

      missingId = "calendarStretch";
      // The reported name is the field name, not the resource id, so a missing calendar_stretch
      // view is reported as calendarStretch.
      LinearLayout calendarStretch = rootView.findViewById(R.id.calendar_stretch);
      if (calendarStretch == null) {
        break missingId;
      }

      missingId = "calendarView";
      CalendarView calendarView = rootView.findViewById(R.id.calendarView);
      if (calendarView == null) {
        break missingId;
      }

      missingId = "customView";
      MyHorizontalScrollView customView = rootView.findViewById(R.id.custom_view);
      if (customView == null) {
        break missingId;
      }

      missingId = "fragmentStatusBarPlace";
      Space fragmentStatusBarPlace = rootView.findViewById(R.id.fragment_status_bar_place);
      if (fragmentStatusBarPlace == null) {
        break missingId;
      }

      missingId = "ivCreateSchedule";
      ImageView ivCreateSchedule = rootView.findViewById(R.id.iv_create_schedule);
      if (ivCreateSchedule == null) {
        break missingId;
      }

      missingId = "ivCurrentDay";
      ImageView ivCurrentDay = rootView.findViewById(R.id.iv_current_day);
      if (ivCurrentDay == null) {
        break missingId;
      }

      missingId = "ivSearch";
      ImageView ivSearch = rootView.findViewById(R.id.iv_search);
      if (ivSearch == null) {
        break missingId;
      }

      missingId = "ivSet";
      ImageView ivSet = rootView.findViewById(R.id.iv_set);
      if (ivSet == null) {
        break missingId;
      }

      missingId = "llContent";
      ScrollCalendarContentLayout llContent = rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      missingId = "rvSchedule";
      RecyclerView rvSchedule = rootView.findViewById(R.id.rv_schedule);
      if (rvSchedule == null) {
        break missingId;
      }

      missingId = "tvCurWeek";
      TextView tvCurWeek = rootView.findViewById(R.id.tvCurWeek);
      if (tvCurWeek == null) {
        break missingId;
      }

      missingId = "tvYearAndMonth";
      TextView tvYearAndMonth = rootView.findViewById(R.id.tv_year_and_month);
      if (tvYearAndMonth == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new FragmentScheduleLayoutBinding((ConstraintLayout) rootView, calendarLayout,
          calendarStretch, calendarView, customView, fragmentStatusBarPlace, ivCreateSchedule,
          ivCurrentDay, ivSearch, ivSet, llContent, rvSchedule, tvCurWeek, tvYearAndMonth);
    }
    // Reached only through a break. For example, a tree that lacks the rv_schedule view but holds
    // all the earlier ones gives the message "Missing required view with ID: rvSchedule".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
