/*
 * Declares the typed view holder for the fragment_bind_wallet layout, which has phone and code
 * entry fields. The subclass passes eight located views through the protected constructor, where
 * they become public final fields, and a BindWalletVM is kept in mVm. Callers get an instance
 * through the static inflate and bind overloads, each of which ends in ViewDataBinding with the
 * fragment_bind_wallet layout id. setVm is abstract so that the subclass can flag its state dirty
 * and schedule a rebind when the model changes.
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
 * Two views share the EditText type and two share the RTextView type, so the order of the
 * constructor arguments decides which field gets which view.
 */
public abstract class FragmentBindWalletBinding extends ViewDataBinding {
  @NonNull
  public final TextView an;

  @NonNull
  public final RTextView bindWalletBind;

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
  public final TextView textPhoneArea;

  @Bindable
  protected BindWalletVM mVm;

  /**
   * Subclasses must pass the views in the declared parameter order. Because several arguments
   * share a type, a swap still compiles but puts the views in the wrong fields.
   */
  protected FragmentBindWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView an, RTextView bindWalletBind, ImageView bindWalletClearPhone,
      EditText bindWalletEditCode, RTextView bindWalletGetCode, RLinearLayout bindWalletLayoutPhone,
      EditText bindWalletPhone, TextView textPhoneArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.an = an;
    this.bindWalletBind = bindWalletBind;
    this.bindWalletClearPhone = bindWalletClearPhone;
    this.bindWalletEditCode = bindWalletEditCode;
    this.bindWalletGetCode = bindWalletGetCode;
    this.bindWalletLayoutPhone = bindWalletLayoutPhone;
    this.bindWalletPhone = bindWalletPhone;
    this.textPhoneArea = textPhoneArea;
  }

  /**
   * getVm returns only the model last given here, so it is null until a model is set.
   */
  public abstract void setVm(@Nullable BindWalletVM vm);

  @Nullable
  public BindWalletVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentBindWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component and keeps the caller's parent and attach
    // choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBindWalletBinding>inflateInternal(inflater, R.layout.fragment_bind_wallet, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBindWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view where it is
    // needed.
    return ViewDataBinding.<FragmentBindWalletBinding>inflateInternal(inflater, R.layout.fragment_bind_wallet, null, false, component);
  }

  public static FragmentBindWalletBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindWalletBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view; the view is expected to come from fragment_bind_wallet.
    return (FragmentBindWalletBinding)bind(component, view, R.layout.fragment_bind_wallet);
  }
}
