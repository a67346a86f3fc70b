package com.dalrifen.packet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.R;

/**
 * Base binding for R.layout.activity_bill: the views with ids, no variables.
 */
public abstract class ActivityBillBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout billRefresh;

  @NonNull
  public final RecyclerView billBillList;

  @NonNull
  public final TextView billSelectMonth;

  @NonNull
  public final TextView billTotalBill;
  protected ActivityBillBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout billRefresh, RecyclerView billBillList, TextView billSelectMonth, TextView billTotalBill) {
    super(_bindingComponent, _root, _localFieldCount);
    this.billRefresh = billRefresh;
    this.billBillList = billBillList;
    this.billSelectMonth = billSelectMonth;
    this.billTotalBill = billTotalBill;
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBillBinding>inflateInternal(inflater, R.layout.activity_bill, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBillBinding>inflateInternal(inflater, R.layout.activity_bill, null, false, component);
  }

  public static ActivityBillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBillBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBillBinding)bind(component, view, R.layout.activity_bill);
  }
}
