/*
 * Abstract binding for the act_meeting_room_all layout. It exposes the layout's eleven id'd views
 * as final fields and offers static factories that inflate or bind that layout. Overloads without
 * a component pass DataBindingUtil's default component to the deprecated ones that take one.
 * Inflation ends in ViewDataBinding.inflateInternal with R.layout.act_meeting_room_all. bind goes
 * through the module mapper, which checks the root tag and builds ActMeetingRoomAllBindingImpl,
 * and that constructor fills these fields.
 */
package com.peldetor.lib_meetingroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.peldetor.lib_meetingroom.R;

public abstract class ActMeetingRoomAllBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clFilterContainer;

  @NonNull
  public final ImageView ivDeviceArrow;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final View searchBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final View viewLine;

  /**
   * Each field is assigned once, here, from views the subclass casts out of its mapped bindings
   * array. _localFieldCount is the number of observable fields the binding tracks; the subclass
   * passes 0.
   */
  protected ActMeetingRoomAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clFilterContainer, ImageView ivDeviceArrow, LinearLayout llDate,
      LinearLayout llDevice, LinearLayout llGroup, RecyclerView rv, View searchBar, TextView tvDate,
      TextView tvDevice, TextView tvGroup, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clFilterContainer = clFilterContainer;
    this.ivDeviceArrow = ivDeviceArrow;
    this.llDate = llDate;
    this.llDevice = llDevice;
    this.llGroup = llGroup;
    this.rv = rv;
    this.searchBar = searchBar;
    this.tvDate = tvDate;
    this.tvDevice = tvDevice;
    this.tvGroup = tvGroup;
    this.viewLine = viewLine;
  }

  @NonNull
  public static ActMeetingRoomAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMeetingRoomAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot act as in LayoutInflater.inflate. When attachToRoot is false, root
    // only supplies layout params.
    return ViewDataBinding.<ActMeetingRoomAllBinding>inflateInternal(inflater, R.layout.act_meeting_room_all, root, attachToRoot, component);
  }

  @NonNull
  public static ActMeetingRoomAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMeetingRoomAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return ViewDataBinding.<ActMeetingRoomAllBinding>inflateInternal(inflater, R.layout.act_meeting_room_all, null, false, component);
  }

  public static ActMeetingRoomAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActMeetingRoomAllBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an act_meeting_room_all layout. The mapper throws if its tag is not
    // "layout/act_meeting_room_all_0".
    return (ActMeetingRoomAllBinding)bind(component, view, R.layout.act_meeting_room_all);
  }
}
