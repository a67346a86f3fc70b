/*
 * Abstract binding for the activity_clock_in layout: it holds the layout's views as final fields
 * along with the LocationViewModel variable. ActivityClockInBindingImpl fills these fields and
 * turns the view model into view updates. The static inflate overloads create the views from
 * R.layout.activity_clock_in, and the bind overloads attach to a view already inflated from it.
 * The shorter forms fill in DataBindingUtil's default component and delegate to the deprecated
 * forms that take it explicitly.
 */
package com.peldetor.clock_in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ruffian.library.widget.RTextView;
import com.peldetor.clock_in.R;
import com.peldetor.clock_in.view.LocationView;
import com.peldetor.clock_in.viewModel.LocationViewModel;

public abstract class ActivityClockInBinding extends ViewDataBinding {
  public final LinearLayout llHead;

  public final LocationView locationView;

  public final RecyclerView rvAttendanceRecord;

  public final View tbClockIn;

  public final RTextView tvAttendance;

  public final TextView tvAttendanceRecordTitle;

  /**
   * Assigned by the subclass's setViewModel and read back by getViewModel and by executeBindings.
   */
  @Bindable
  protected LocationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * come from the subclass's mapped bindings array.
   */
  protected ActivityClockInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llHead, LocationView locationView, RecyclerView rvAttendanceRecord,
      View tbClockIn, RTextView tvAttendance, TextView tvAttendanceRecordTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llHead = llHead;
    this.locationView = locationView;
    this.rvAttendanceRecord = rvAttendanceRecord;
    this.tbClockIn = tbClockIn;
    this.tvAttendance = tvAttendance;
    this.tvAttendanceRecordTitle = tvAttendanceRecordTitle;
  }

  public abstract void setViewModel(@Nullable LocationViewModel viewModel);

  @Nullable
  public LocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClockInBinding>inflateInternal(inflater, R.layout.activity_clock_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflated root gets no layout parameters from a container and is not
    // attached; the caller must add it.
    return ViewDataBinding.<ActivityClockInBinding>inflateInternal(inflater, R.layout.activity_clock_in, null, false, component);
  }

  public static ActivityClockInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClockInBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves through the registered mappers. A view whose tag is not
    // layout/activity_clock_in_0 makes DataBinderMapperImpl throw IllegalArgumentException.
    return (ActivityClockInBinding)bind(component, view, R.layout.activity_clock_in);
  }
}
