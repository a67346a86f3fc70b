/*
 * Abstract data-binding class for the explain list layout, exposing the read list, the show-more
 * text and the bound ExplainReadViewModel. Each inflate and bind overload ends in a
 * ViewDataBinding helper with the same layout resource and uses the default binding component
 * unless one is passed. FragmentExplainListBindingImpl supplies setVm and the logic that pushes
 * view model values into the views.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.explain.vm.ExplainReadViewModel;

public abstract class FragmentExplainListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rlRead;

  @NonNull
  public final TextView tvShowMore;

  /**
   * Read through getVm; only the subclass setter writes it and schedules a rebind.
   */
  @Bindable
  protected ExplainReadViewModel mVm;

  protected FragmentExplainListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rlRead, TextView tvShowMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRead = rlRead;
    this.tvShowMore = tvShowMore;
  }

  public abstract void setVm(@Nullable ExplainReadViewModel vm);

  @Nullable
  public ExplainReadViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentExplainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExplainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library helper does the inflating and attaching itself, passing root and attachToRoot
    // straight to the inflater.
    return ViewDataBinding.<FragmentExplainListBinding>inflateInternal(inflater, R.layout.fragment_explain_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExplainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExplainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated detached, so no container supplies layout parameters.
    return ViewDataBinding.<FragmentExplainListBinding>inflateInternal(inflater, R.layout.fragment_explain_list, null, false, component);
  }

  @NonNull
  public static FragmentExplainListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExplainListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_explain_list, since the library picks
    // the binding class from the layout id.
    return (FragmentExplainListBinding)bind(component, view, R.layout.fragment_explain_list);
  }
}
