/*
 * Holds typed references to the views of the activity_phone_verify layout, including the phone and
 * code inputs, a FixWebView and a topbar view. It also stores the PhoneVerifyViewModel bound under
 * the variable name model. The inflate and bind overloads without a component use
 * DataBindingUtil's default component and delegate to deprecated overloads, which pass
 * R.layout.activity_phone_verify to ViewDataBinding. setModel is abstract, so a concrete subclass
 * decides how the views react to the model; getModel only returns the stored field.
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

import com.briroza.platform.framework.view.FixWebView;
import com.ixvenor.eop.login.viewmodel.PhoneVerifyViewModel;
import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.peldetor.common.widget.EditTextWithDel;

/**
 * Obtained through inflate or bind; the final view fields are fixed for the binding's life.
 */
public abstract class ActivityPhoneVerifyBinding extends ViewDataBinding {
  @NonNull
  public final EditText etCode;

  @NonNull
  public final RLinearLayout llCode;

  @NonNull
  public final RLinearLayout llPhone;

  @NonNull
  public final EditTextWithDel phone;

  @NonNull
  public final TextView phonePre;

  /**
   * Typed as plain View, so code needing a specific widget type must cast it.
   */
  @NonNull
  public final View topbar;

  @NonNull
  public final TextView tvCorpName;

  @NonNull
  public final TextView tvGeelyCheck;

  @NonNull
  public final RTextView tvNext;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final FixWebView webView;

  /**
   * Written by the subclass's setModel and null until then, so getModel may return null.
   */
  @Bindable
  protected PhoneVerifyViewModel mModel;

  protected ActivityPhoneVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode, RLinearLayout llCode, RLinearLayout llPhone, EditTextWithDel phone,
      TextView phonePre, View topbar, TextView tvCorpName, TextView tvGeelyCheck, RTextView tvNext,
      TextView tvTip, FixWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.llCode = llCode;
    this.llPhone = llPhone;
    this.phone = phone;
    this.phonePre = phonePre;
    this.topbar = topbar;
    this.tvCorpName = tvCorpName;
    this.tvGeelyCheck = tvGeelyCheck;
    this.tvNext = tvNext;
    this.tvTip = tvTip;
    this.webView = webView;
  }

  public abstract void setModel(@Nullable PhoneVerifyViewModel model);

  @Nullable
  public PhoneVerifyViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityPhoneVerifyBinding>inflateInternal(inflater, R.layout.activity_phone_verify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the new view detached.
    return ViewDataBinding.<ActivityPhoneVerifyBinding>inflateInternal(inflater, R.layout.activity_phone_verify, null, false, component);
  }

  public static ActivityPhoneVerifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneVerifyBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from activity_phone_verify; the cast assumes the binding
    // returned is for that layout.
    return (ActivityPhoneVerifyBinding)bind(component, view, R.layout.activity_phone_verify);
  }
}
