/*
 * Abstract binding for the activity_clock_in_setting layout. It keeps the screen's views as final
 * fields next to the LocationSettingViewModel variable: four AutoClockTimeChooseView time pickers,
 * two IosSwitch toggles, and the notify and repeat rows with their texts. A subclass supplies the
 * views through the constructor and implements setViewmodel. The static inflate and bind overloads
 * create or attach the binding for R.layout.activity_clock_in_setting, with the shorter forms
 * passing DataBindingUtil's default component to the deprecated ones.
 */
package com.peldetor.clock_in.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldetor.clock_in.R;
import com.peldetor.clock_in.view.AutoClockTimeChooseView;
import com.peldetor.clock_in.viewModel.LocationSettingViewModel;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public abstract class ActivityClockInSettingBinding extends ViewDataBinding {
  public final ImageView goToWorkArrowRight;

  public final AutoClockTimeChooseView offEndTime;

  public final AutoClockTimeChooseView offStartTime;

  public final ImageView offWorkArrowRight;

  public final AutoClockTimeChooseView onEndTime;

  public final AutoClockTimeChooseView onStartTime;

  public final ImageView repeatArrowRight;

  public final RelativeLayout rlEndNotify;

  public final RelativeLayout rlNotifyRepeat;

  public final RelativeLayout rlOnNotify;

  public final IosSwitch swAuto;

  public final IosSwitch swNotify;

  public final View tbClockIn;

  public final TextView tvGoToWorkTime;

  public final TextView tvOffWorkTime;

  public final TextView tvRepeat;

  public final TextView tvRepeatTitle;

  /**
   * Declared under the lowercase name viewmodel, which is a different property id from the
   * viewModel used by ActivityClockInBinding.
   */
  @Bindable
  protected LocationSettingViewModel mViewmodel;

  /**
   * Views arrive in alphabetical order of their field names and are stored one to one. Several
   * parameters share a type, such as the four time pickers and the two switches, so swapped
   * arguments would still compile but store the wrong views.
   */
  protected ActivityClockInSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView goToWorkArrowRight, AutoClockTimeChooseView offEndTime,
      AutoClockTimeChooseView offStartTime, ImageView offWorkArrowRight,
      AutoClockTimeChooseView onEndTime, AutoClockTimeChooseView onStartTime,
      ImageView repeatArrowRight, RelativeLayout rlEndNotify, RelativeLayout rlNotifyRepeat,
      RelativeLayout rlOnNotify, IosSwitch swAuto, IosSwitch swNotify, View tbClockIn,
      TextView tvGoToWorkTime, TextView tvOffWorkTime, TextView tvRepeat, TextView tvRepeatTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goToWorkArrowRight = goToWorkArrowRight;
    this.offEndTime = offEndTime;
    this.offStartTime = offStartTime;
    this.offWorkArrowRight = offWorkArrowRight;
    this.onEndTime = onEndTime;
    this.onStartTime = onStartTime;
    this.repeatArrowRight = repeatArrowRight;
    this.rlEndNotify = rlEndNotify;
    this.rlNotifyRepeat = rlNotifyRepeat;
    this.rlOnNotify = rlOnNotify;
    this.swAuto = swAuto;
    this.swNotify = swNotify;
    this.tbClockIn = tbClockIn;
    this.tvGoToWorkTime = tvGoToWorkTime;
    this.tvOffWorkTime = tvOffWorkTime;
    this.tvRepeat = tvRepeat;
    this.tvRepeatTitle = tvRepeatTitle;
  }

  /**
   * getViewmodel returns null until an implementation stores a value in mViewmodel.
   */
  public abstract void setViewmodel(@Nullable LocationSettingViewModel viewmodel);

  @Nullable
  public LocationSettingViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityClockInSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root. The default component is
    // fetched again on every call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClockInSettingBinding>inflateInternal(inflater, R.layout.activity_clock_in_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClockInSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClockInSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<ActivityClockInSettingBinding>inflateInternal(inflater, R.layout.activity_clock_in_setting, null, false, component);
  }

  public static ActivityClockInSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClockInSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves through the registered mappers. A view tagged for another layout makes
    // DataBinderMapperImpl throw, and the cast expects the mapper to return this layout's binding
    // class.
    return (ActivityClockInSettingBinding)bind(component, view, R.layout.activity_clock_in_setting);
  }
}
