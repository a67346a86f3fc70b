package com.peldetor.lib_meetingroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldetor.lib_meetingroom.R;

/**
 * Base binding for R.layout.act_sign_in_time_check: the views with ids, no variables.
 */
public abstract class ActSignInTimeCheckBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;
  protected ActSignInTimeCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  @NonNull
  public static ActSignInTimeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSignInTimeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActSignInTimeCheckBinding>inflateInternal(inflater, R.layout.act_sign_in_time_check, root, attachToRoot, component);
  }

  @NonNull
  public static ActSignInTimeCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSignInTimeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActSignInTimeCheckBinding>inflateInternal(inflater, R.layout.act_sign_in_time_check, null, false, component);
  }

  public static ActSignInTimeCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSignInTimeCheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActSignInTimeCheckBinding)bind(component, view, R.layout.act_sign_in_time_check);
  }
}
