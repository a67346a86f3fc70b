/*
 * Declares the data-binding holder for activity_deallate, exposing its RecyclerView and a
 * DealLateViewModel variable. The inflate and bind overloads delegate to ViewDataBinding with the
 * layout id. When no component is passed, they use DataBindingUtil's default component.
 * setDealLate is abstract, so the concrete binding returned by these methods supplies it, while
 * getDealLate reads the protected mDealLate field directly.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.deallate.viewmodel.DealLateViewModel;

public abstract class ActivityDeallateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected DealLateViewModel mDealLate;

  protected ActivityDeallateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setDealLate(@Nullable DealLateViewModel dealLate);

  @Nullable
  public DealLateViewModel getDealLate() {
    // May return null, as the annotation allows; nothing in this class assigns the field.
    return mDealLate;
  }

  @NonNull
  public static ActivityDeallateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeallateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeallateBinding>inflateInternal(inflater, R.layout.activity_deallate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeallateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDeallateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityDeallateBinding>inflateInternal(inflater, R.layout.activity_deallate, null, false, component);
  }

  public static ActivityDeallateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeallateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from the activity_deallate layout.
    return (ActivityDeallateBinding)bind(component, view, R.layout.activity_deallate);
  }
}
