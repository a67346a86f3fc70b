/*
 * Declares the binding for the workbench fragment layout: sixteen view references plus a slot for
 * a WorkBenchViewModel. It extends ViewDataBinding, so inflation and binding go through that base
 * class using the fragment_work_bench layout id. This class only stores the views given to its
 * constructor and leaves setViewModel to a subclass. Callers inflate or bind first, then supply a
 * model through setViewModel.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvenor.eop.module.workbench.WorkBenchViewModel;
import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentWorkBenchBinding extends ViewDataBinding {
  @NonNull
  public final Space fragmentStatusBarPlace;

  @NonNull
  public final ImageView ivAllAppTitleIcon;

  @NonNull
  public final LinearLayout llAllAppTitle;

  @NonNull
  public final RLinearLayout llCustomList;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RLinearLayout llNoExcess;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlApp;

  @NonNull
  public final RelativeLayout rlMainFirst;

  @NonNull
  public final RecyclerView rvCustomList;

  @NonNull
  public final RecyclerView rvExcessList;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView tvAllAppTitle;

  @NonNull
  public final RTextView tvNoNetRefresh;

  @NonNull
  public final ImageView viewBitmap;

  @NonNull
  public final View workbenchAddTopbar;

  @Bindable
  protected WorkBenchViewModel mViewModel;

  /**
   * _localFieldCount is passed to the base class as the number of observed local fields it tracks.
   * The view arguments are stored exactly as they are given.
   */
  protected FragmentWorkBenchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Space fragmentStatusBarPlace, ImageView ivAllAppTitleIcon, LinearLayout llAllAppTitle,
      RLinearLayout llCustomList, LinearLayout llEmpty, RLinearLayout llNoExcess,
      SmartRefreshLayout refreshLayout, RecyclerView rlApp, RelativeLayout rlMainFirst,
      RecyclerView rvCustomList, RecyclerView rvExcessList, ImageView search,
      TextView tvAllAppTitle, RTextView tvNoNetRefresh, ImageView viewBitmap,
      View workbenchAddTopbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentStatusBarPlace = fragmentStatusBarPlace;
    this.ivAllAppTitleIcon = ivAllAppTitleIcon;
    this.llAllAppTitle = llAllAppTitle;
    this.llCustomList = llCustomList;
    this.llEmpty = llEmpty;
    this.llNoExcess = llNoExcess;
    this.refreshLayout = refreshLayout;
    this.rlApp = rlApp;
    this.rlMainFirst = rlMainFirst;
    this.rvCustomList = rvCustomList;
    this.rvExcessList = rvExcessList;
    this.search = search;
    this.tvAllAppTitle = tvAllAppTitle;
    this.tvNoNetRefresh = tvNoNetRefresh;
    this.viewBitmap = viewBitmap;
    this.workbenchAddTopbar = workbenchAddTopbar;
  }

  /**
   * This method is abstract, so its effect on mViewModel and on the bound views is defined by the
   * subclass.
   */
  public abstract void setViewModel(@Nullable WorkBenchViewModel viewModel);

  @Nullable
  public WorkBenchViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component is the data binding default from DataBindingUtil, which is null unless one has
    // been set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_work_bench and produces the binding. A true attachToRoot
    // adds the inflated view to root.
    return ViewDataBinding.<FragmentWorkBenchBinding>inflateInternal(inflater, R.layout.fragment_work_bench, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWorkBenchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWorkBenchBinding>inflateInternal(inflater, R.layout.fragment_work_bench, null, false, component);
  }

  /**
   * This overload delegates to bind with the default component.
   */
  public static FragmentWorkBenchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWorkBenchBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected base bind checks the view against the fragment_work_bench layout id. The cast
    // narrows the result to this type.
    return (FragmentWorkBenchBinding)bind(component, view, R.layout.fragment_work_bench);
  }
}
