/*
 * Declares the data-binding class for activity_layout_mail_config, exposing the topbar view and
 * the LablePage as fields. The generated subclass does the slot mapping and the binding passes.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and both
 * bind overloads end in ViewDataBinding's static bind. The overloads without a component argument
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.email.R;
import com.briroza.platform.framework.widget.LablePage;

public abstract class ActivityLayoutMailConfigBinding extends ViewDataBinding {
  @NonNull
  public final LablePage labelMailConfig;

  @NonNull
  public final View topbar;

  /**
   * Takes views already resolved by the subclass. _localFieldCount is the number of observable
   * fields the binding tracks and is passed straight to ViewDataBinding.
   */
  protected ActivityLayoutMailConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LablePage labelMailConfig, View topbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelMailConfig = labelMailConfig;
    this.topbar = topbar;
  }

  @NonNull
  public static ActivityLayoutMailConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutMailConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot and the parent are forwarded as given, so any attaching happens inside
    // inflateInternal rather than here.
    return ViewDataBinding.<ActivityLayoutMailConfigBinding>inflateInternal(inflater, R.layout.activity_layout_mail_config, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLayoutMailConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutMailConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLayoutMailConfigBinding>inflateInternal(inflater, R.layout.activity_layout_mail_config, null, false, component);
  }

  public static ActivityLayoutMailConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutMailConfigBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding created for this layout id is of this type. Unlike the inflate
    // methods, the result carries no non-null annotation.
    return (ActivityLayoutMailConfigBinding)bind(component, view, R.layout.activity_layout_mail_config);
  }
}
