/*
 * Declares the data-binding base for the activity_ac_identify layout. It exposes the four bound
 * views as public final fields and holds the AcResultViewModel variable that the subclass renders.
 * The static inflate and bind methods pass R.layout.activity_ac_identify to ViewDataBinding, which
 * produces the concrete instance. Callers inflate or bind first and then call setViewModel. Until
 * then getViewModel returns null. Dirty tracking and rebinding are left to the subclass's
 * setViewModel.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvenor.eop.identify.ac.AcResultViewModel;
import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityAcIdentifyBinding extends ViewDataBinding {
  @NonNull
  public final RTextView btAcFinish;

  @NonNull
  public final ImageView ivAcResult;

  @NonNull
  public final TextView ivAcResultDescribe;

  @NonNull
  public final TextView tvAcResult;

  @Bindable
  protected AcResultViewModel mViewModel;

  protected ActivityAcIdentifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RTextView btAcFinish, ImageView ivAcResult, TextView ivAcResultDescribe,
      TextView tvAcResult) {
    // _localFieldCount is the number of observable fields the subclass watches, and it goes
    // straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btAcFinish = btAcFinish;
    this.ivAcResult = ivAcResult;
    this.ivAcResultDescribe = ivAcResultDescribe;
    this.tvAcResult = tvAcResult;
  }

  public abstract void setViewModel(@Nullable AcResultViewModel viewModel);

  @Nullable
  public AcResultViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAcIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Fills in DataBindingUtil's default component, so callers don't need the deprecated
    // four-argument form.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityAcIdentifyBinding>inflateInternal(inflater, R.layout.activity_ac_identify, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAcIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and the
    // view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAcIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAcIdentifyBinding>inflateInternal(inflater, R.layout.activity_ac_identify, null, false, component);
  }

  public static ActivityAcIdentifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAcIdentifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_ac_identify.
    return (ActivityAcIdentifyBinding)bind(component, view, R.layout.activity_ac_identify);
  }
}
