package com.dalrifen.packet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.R;

/**
 * Base binding for R.layout.activity_bind_wallet: the views with ids, no variables.
 */
public abstract class ActivityBindWalletBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bindWalletRoot;
  protected ActivityBindWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bindWalletRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindWalletRoot = bindWalletRoot;
  }

  @NonNull
  public static ActivityBindWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBindWalletBinding>inflateInternal(inflater, R.layout.activity_bind_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBindWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBindWalletBinding>inflateInternal(inflater, R.layout.activity_bind_wallet, null, false, component);
  }

  public static ActivityBindWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBindWalletBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBindWalletBinding)bind(component, view, R.layout.activity_bind_wallet);
  }
}
