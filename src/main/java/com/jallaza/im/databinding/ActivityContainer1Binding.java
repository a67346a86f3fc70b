/*
 * Declares the data-binding holder for the activity_container1 layout, exposing its root as the
 * FrameLayout field rootView. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout id. When no component is given, they use
 * DataBindingUtil's default component. The object returned is a generated subclass such as
 * ActivityContainer1BindingImpl.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;

public abstract class ActivityContainer1Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootView;

  protected ActivityContainer1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Unlike the view-binding classes, this rootView field is public and refers to the layout's
    // root view itself.
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityContainer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContainer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_container1 and builds its binding, attaching to
    // root only when attachToRoot is true.
    return ViewDataBinding.<ActivityContainer1Binding>inflateInternal(inflater, R.layout.activity_container1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContainer1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContainer1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContainer1Binding>inflateInternal(inflater, R.layout.activity_container1, null, false, component);
  }

  public static ActivityContainer1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContainer1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_container1, since the layout id selects
    // which binding is built.
    return (ActivityContainer1Binding)bind(component, view, R.layout.activity_container1);
  }
}
