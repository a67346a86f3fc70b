/*
 * Holds typed references to the views of the activity_phone_check layout and to the
 * PhoneCheckViewModel bound to it. It also offers static factories that either inflate that layout
 * or attach to a view already inflated from it. Each inflate and bind overload without a component
 * argument passes DataBindingUtil's default component to its deprecated counterpart, which hands
 * R.layout.activity_phone_check to ViewDataBinding. A concrete subclass must supply setViewModel;
 * getViewModel only returns the stored field.
 */
package com.ixvenor.eop.test.databinding;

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

import com.ixvenor.eop.login.viewmodel.PhoneCheckViewModel;
import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Abstract, so callers obtain instances through inflate or bind rather than constructing one; the
 * final view fields stay fixed for the life of the binding.
 */
public abstract class ActivityPhoneCheckBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final RTextView languageLayout;

  @NonNull
  public final RLinearLayout llPhone;

  @NonNull
  public final RTextView loginButton;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView phonePre;

  @NonNull
  public final TextView phoneTip;

  @NonNull
  public final TextView tvGeelyLogin;

  @NonNull
  public final TextView tvNewUserRegister;

  @Bindable
  protected PhoneCheckViewModel mViewModel;

  protected ActivityPhoneCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RTextView languageLayout, RLinearLayout llPhone, RTextView loginButton,
      EditText phone, TextView phonePre, TextView phoneTip, TextView tvGeelyLogin,
      TextView tvNewUserRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.languageLayout = languageLayout;
    this.llPhone = llPhone;
    this.loginButton = loginButton;
    this.phone = phone;
    this.phonePre = phonePre;
    this.phoneTip = phoneTip;
    this.tvGeelyLogin = tvGeelyLogin;
    this.tvNewUserRegister = tvNewUserRegister;
  }

  public abstract void setViewModel(@Nullable PhoneCheckViewModel viewModel);

  @Nullable
  public PhoneCheckViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPhoneCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: with attachToRoot false the new view
    // takes its layout params from root but is not added to it.
    return ViewDataBinding.<ActivityPhoneCheckBinding>inflateInternal(inflater, R.layout.activity_phone_check, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the layout's root is not attached to or sized against any
    // container.
    return ViewDataBinding.<ActivityPhoneCheckBinding>inflateInternal(inflater, R.layout.activity_phone_check, null, false, component);
  }

  public static ActivityPhoneCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from activity_phone_check; the cast assumes the binding returned
    // is for that layout.
    return (ActivityPhoneCheckBinding)bind(component, view, R.layout.activity_phone_check);
  }
}
