/*
 * Declares the binding contract for the activity_login3 layout: the public view fields, the
 * bindable view-model slot and the static factories. Overloads without a component argument fill
 * in DataBindingUtil's default component and delegate to the deprecated overloads. Those pass the
 * layout id to ViewDataBinding's inflateInternal or bind, so the library can produce the matching
 * concrete binding. setModel is left abstract; ActivityLogin3BindingImpl stores the model in
 * mModel and schedules a rebind, and getModel just returns that field.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvenor.eop.login.viewmodel.LoginActivityViewModel;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.widget.LoginUserAndPrivateView;
import com.ruffian.library.widget.RTextView;

public abstract class ActivityLogin3Binding extends ViewDataBinding {
  @NonNull
  public final EditText password;

  @NonNull
  public final LoginUserAndPrivateView protocolLayout;

  @NonNull
  public final View topbar;

  @NonNull
  public final TextView tvCorpName;

  @NonNull
  public final RTextView userPhone;

  /**
   * Current view model, null until setModel runs; the subclass reads it when computing view
   * values, when writing typed text back, and when handling clicks.
   */
  @Bindable
  protected LoginActivityViewModel mModel;

  protected ActivityLogin3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText password, LoginUserAndPrivateView protocolLayout, View topbar, TextView tvCorpName,
      RTextView userPhone) {
    // _localFieldCount is the number of observed LiveData slots the subclass tracks;
    // ActivityLogin3BindingImpl passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.password = password;
    this.protocolLayout = protocolLayout;
    this.topbar = topbar;
    this.tvCorpName = tvCorpName;
    this.userPhone = userPhone;
  }

  public abstract void setModel(@Nullable LoginActivityViewModel model);

  @Nullable
  public LoginActivityViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityLogin3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogin3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLogin3Binding>inflateInternal(inflater, R.layout.activity_login3, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogin3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogin3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLogin3Binding>inflateInternal(inflater, R.layout.activity_login3, null, false, component);
  }

  @NonNull
  public static ActivityLogin3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogin3Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind choose the binding class for this view before the cast.
    return (ActivityLogin3Binding)bind(component, view, R.layout.activity_login3);
  }
}
