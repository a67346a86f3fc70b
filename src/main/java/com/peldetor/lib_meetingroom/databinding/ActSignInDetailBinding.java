package com.peldetor.lib_meetingroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldetor.lib_meetingroom.R;

/**
 * Base binding for R.layout.act_sign_in_detail: the views with ids, no variables.
 */
public abstract class ActSignInDetailBinding extends ViewDataBinding {
  @NonNull
  public final View signInIndicator;

  @NonNull
  public final ViewPager signInViewPager;

  @NonNull
  public final TextView tvHaveSignIn;

  @NonNull
  public final TextView tvNoSignIn;
  protected ActSignInDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View signInIndicator, ViewPager signInViewPager, TextView tvHaveSignIn, TextView tvNoSignIn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signInIndicator = signInIndicator;
    this.signInViewPager = signInViewPager;
    this.tvHaveSignIn = tvHaveSignIn;
    this.tvNoSignIn = tvNoSignIn;
  }

  @NonNull
  public static ActSignInDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSignInDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSignInDetailBinding>inflateInternal(inflater, R.layout.act_sign_in_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActSignInDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSignInDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActSignInDetailBinding>inflateInternal(inflater, R.layout.act_sign_in_detail, null, false, component);
  }

  public static ActSignInDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSignInDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActSignInDetailBinding)bind(component, view, R.layout.act_sign_in_detail);
  }
}
