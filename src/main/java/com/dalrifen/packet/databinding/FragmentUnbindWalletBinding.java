/*
 * Declares the binding for the fragment_unbind_wallet layout. It holds final references to seven
 * views (two EditText, two RTextView, an ImageView, an RLinearLayout and a TextView) plus a
 * bindable BindWalletVM field. Subclasses hand the views in through the constructor and implement
 * setVm. The static inflate and bind methods build instances from R.layout.fragment_unbind_wallet
 * through the data binding runtime, using the default binding component when none is passed.
 */
package com.dalrifen.packet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.dalrifen.packet.R;
import com.dalrifen.packet.ui.bind.BindWalletVM;

/**
 * DataBinding for [FragmentUnbindWallet]
 */
public abstract class FragmentUnbindWalletBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bindWalletClearPhone;

  @NonNull
  public final EditText bindWalletEditCode;

  @NonNull
  public final RTextView bindWalletGetCode;

  @NonNull
  public final RLinearLayout bindWalletLayoutPhone;

  @NonNull
  public final EditText bindWalletPhone;

  @NonNull
  public final RTextView bindWalletUnBind;

  @NonNull
  public final TextView textPhoneArea;

  @Bindable
  protected BindWalletVM mVm;

  /**
   * _localFieldCount is passed to ViewDataBinding and sets how many observable fields the subclass
   * may register. The view fields are final and are assigned only here.
   */
  protected FragmentUnbindWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bindWalletClearPhone, EditText bindWalletEditCode, RTextView bindWalletGetCode,
      RLinearLayout bindWalletLayoutPhone, EditText bindWalletPhone, RTextView bindWalletUnBind,
      TextView textPhoneArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindWalletClearPhone = bindWalletClearPhone;
    this.bindWalletEditCode = bindWalletEditCode;
    this.bindWalletGetCode = bindWalletGetCode;
    this.bindWalletLayoutPhone = bindWalletLayoutPhone;
    this.bindWalletPhone = bindWalletPhone;
    this.bindWalletUnBind = bindWalletUnBind;
    this.textPhoneArea = textPhoneArea;
  }

  public abstract void setVm(@Nullable BindWalletVM vm);

  @Nullable
  public BindWalletVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentUnbindWalletBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Each overload without a component uses DataBindingUtil.getDefaultComponent(), so callers
    // normally need not supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnbindWalletBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false, the root is not added to parent, but parent still supplies layout
    // params during inflation.
    return ViewDataBinding.<FragmentUnbindWalletBinding>inflateInternal(inflater, R.layout.fragment_unbind_wallet, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentUnbindWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnbindWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.<FragmentUnbindWalletBinding>inflateInternal(inflater, R.layout.fragment_unbind_wallet, null, false, component);
  }

  @NonNull
  public static FragmentUnbindWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUnbindWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to build for the view; the result is cast to
    // this type.
    return (FragmentUnbindWalletBinding)bind(component, view, R.layout.fragment_unbind_wallet);
  }
}
