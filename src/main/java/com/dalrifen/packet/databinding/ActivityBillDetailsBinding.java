package com.dalrifen.packet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.R;

/**
 * Base binding for R.layout.activity_bill_details: the views with ids, no variables.
 */
public abstract class ActivityBillDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView billDetailsTitle;

  @NonNull
  public final TextView billDetailsAmount;

  @NonNull
  public final TextView billDetailsStatus;

  @NonNull
  public final TextView billDetailsTime;

  @NonNull
  public final TextView billDetailsOrderCode;

  @NonNull
  public final ImageView billDetailsOrderCodeCopy;

  @NonNull
  public final TextView billDetailsPacketDetails;

  @NonNull
  public final TextView billDetailsGo2Help;
  protected ActivityBillDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView billDetailsTitle, TextView billDetailsAmount, TextView billDetailsStatus, TextView billDetailsTime, TextView billDetailsOrderCode, ImageView billDetailsOrderCodeCopy, TextView billDetailsPacketDetails, TextView billDetailsGo2Help) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billDetailsTitle = billDetailsTitle;
    this.billDetailsAmount = billDetailsAmount;
    this.billDetailsStatus = billDetailsStatus;
    this.billDetailsTime = billDetailsTime;
    this.billDetailsOrderCode = billDetailsOrderCode;
    this.billDetailsOrderCodeCopy = billDetailsOrderCodeCopy;
    this.billDetailsPacketDetails = billDetailsPacketDetails;
    this.billDetailsGo2Help = billDetailsGo2Help;
  }

  @NonNull
  public static ActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBillDetailsBinding>inflateInternal(inflater, R.layout.activity_bill_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBillDetailsBinding>inflateInternal(inflater, R.layout.activity_bill_details, null, false, component);
  }

  public static ActivityBillDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBillDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBillDetailsBinding)bind(component, view, R.layout.activity_bill_details);
  }
}
