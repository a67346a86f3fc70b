/*
 * Declares the typed view holder for the activity_wallet layout. The subclass constructor locates
 * four views and stores them in public final fields, and a nullable WalletVM is kept in mVm for
 * that subclass to bind. Callers get an instance through the static inflate and bind overloads,
 * which all end in ViewDataBinding with the activity_wallet layout id. setVm is abstract so that
 * the concrete binding can mark its state dirty and schedule a rebind.
 */
package com.dalrifen.packet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.R;
import com.dalrifen.packet.ui.wallet.WalletVM;
import com.dalrifen.packet.util.RowLayout;

/**
 * Each view field is fixed at construction, so an instance stays tied to the one view tree it was
 * built from.
 */
public abstract class ActivityWalletBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout walletBindStateLayout;

  @NonNull
  public final RowLayout walletGo2Bill;

  @NonNull
  public final RowLayout walletGo2HelpCenter;

  @NonNull
  public final RowLayout walletGo2Packet;

  @Bindable
  protected WalletVM mVm;

  protected ActivityWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout walletBindStateLayout, RowLayout walletGo2Bill, RowLayout walletGo2HelpCenter,
      RowLayout walletGo2Packet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.walletBindStateLayout = walletBindStateLayout;
    this.walletGo2Bill = walletGo2Bill;
    this.walletGo2HelpCenter = walletGo2HelpCenter;
    this.walletGo2Packet = walletGo2Packet;
  }

  /**
   * getVm returns only what was last passed here, so it is null until a model is set.
   */
  public abstract void setVm(@Nullable WalletVM vm);

  @Nullable
  public WalletVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; the parent and the attach flag pass through
    // unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWalletBinding>inflateInternal(inflater, R.layout.activity_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is left detached and takes no layout params from
    // any container.
    return ViewDataBinding.<ActivityWalletBinding>inflateInternal(inflater, R.layout.activity_wallet, null, false, component);
  }

  public static ActivityWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated, instead of inflating a new tree; the view is
    // expected to come from activity_wallet.
    return (ActivityWalletBinding)bind(component, view, R.layout.activity_wallet);
  }
}
