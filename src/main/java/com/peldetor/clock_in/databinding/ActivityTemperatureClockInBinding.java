/*
 * Abstract binding for the activity_temperature_clock_in layout. It holds final references to 22
 * of the layout's views and a bindable LocationViewModel, and a concrete subclass implements
 * setViewModel. Static inflate and bind factories create or attach the binding. The overloads
 * without a component pass on the DataBindingUtil default component.
 */
package com.peldetor.clock_in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RImageView;
import com.peldetor.clock_in.R;
import com.peldetor.clock_in.view.HeatLocationView;
import com.peldetor.clock_in.viewModel.LocationViewModel;

public abstract class ActivityTemperatureClockInBinding extends ViewDataBinding {
  @NonNull
  public final EditText etHeat;

  @NonNull
  public final RImageView friendIcon;

  @NonNull
  public final TextView friendName;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final HeatLocationView heatLocationView;

  @NonNull
  public final ImageView ivMyTemperatureIcon;

  @NonNull
  public final ImageView ivThermometer;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final LinearLayout punchBg;

  @NonNull
  public final RecyclerView punchRecordingList;

  @NonNull
  public final TextView punchRecordingTv;

  @NonNull
  public final LinearLayout punchRecordings;

  @NonNull
  public final View punchTopbar;

  @NonNull
  public final ImageView reworkIcon;

  @NonNull
  public final RConstraintLayout rlInfo;

  @NonNull
  public final TextView tvMyTemperatureTips;

  @NonNull
  public final TextView tvMyTemperatureTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUserComName;

  @NonNull
  public final TextView tvUserPosition;

  /**
   * Holds whatever setViewModel in the subclass stores. It is null until that is called.
   */
  @Bindable
  protected LocationViewModel mViewModel;

  /**
   * The subclass passes its observed-field count and views taken from its own bindings array. Each
   * view is stored once and the fields never change afterwards.
   */
  protected ActivityTemperatureClockInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etHeat, RImageView friendIcon, TextView friendName, Guideline guideLine,
      HeatLocationView heatLocationView, ImageView ivMyTemperatureIcon,
      ImageView ivThermometer, View line, LinearLayout llHead, LinearLayout llUserName,
      LinearLayout punchBg, RecyclerView punchRecordingList, TextView punchRecordingTv,
      LinearLayout punchRecordings, View punchTopbar, ImageView reworkIcon,
      RConstraintLayout rlInfo, TextView tvMyTemperatureTips, TextView tvMyTemperatureTitle,
      TextView tvUnit, TextView tvUserComName, TextView tvUserPosition) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etHeat = etHeat;
    this.friendIcon = friendIcon;
    this.friendName = friendName;
    this.guideLine = guideLine;
    this.heatLocationView = heatLocationView;
    this.ivMyTemperatureIcon = ivMyTemperatureIcon;
    this.ivThermometer = ivThermometer;
    this.line = line;
    this.llHead = llHead;
    this.llUserName = llUserName;
    this.punchBg = punchBg;
    this.punchRecordingList = punchRecordingList;
    this.punchRecordingTv = punchRecordingTv;
    this.punchRecordings = punchRecordings;
    this.punchTopbar = punchTopbar;
    this.reworkIcon = reworkIcon;
    this.rlInfo = rlInfo;
    this.tvMyTemperatureTips = tvMyTemperatureTips;
    this.tvMyTemperatureTitle = tvMyTemperatureTitle;
    this.tvUnit = tvUnit;
    this.tvUserComName = tvUserComName;
    this.tvUserPosition = tvUserPosition;
  }

  /**
   * The concrete binding implements this and decides how a new model triggers a rebind.
   */
  public abstract void setViewModel(@Nullable LocationViewModel viewModel);

  @Nullable
  public LocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTemperatureClockInBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  // component is a DataBindingComponent passed as Object
  @NonNull
  @Deprecated
  public static ActivityTemperatureClockInBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, and attaches it there only when attachToRoot is true.
    return ViewDataBinding.<ActivityTemperatureClockInBinding>inflateInternal(inflater, R.layout.activity_temperature_clock_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTemperatureClockInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  // component is a DataBindingComponent passed as Object
  @NonNull
  @Deprecated
  public static ActivityTemperatureClockInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated view is not attached anywhere. Layout params from
    // a parent are not applied.
    return ViewDataBinding.<ActivityTemperatureClockInBinding>inflateInternal(inflater, R.layout.activity_temperature_clock_in, null, false, component);
  }

  public static ActivityTemperatureClockInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  // component is a DataBindingComponent passed as Object
  @Deprecated
  public static ActivityTemperatureClockInBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view that was inflated from activity_temperature_clock_in, rather than
    // inflating a new one.
    return (ActivityTemperatureClockInBinding)bind(component, view, R.layout.activity_temperature_clock_in);
  }
}
