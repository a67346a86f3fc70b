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
 * Base binding for R.layout.act_my_predestine: the views with ids, no variables.
 */
public abstract class ActMyPredestineBinding extends ViewDataBinding {
  @NonNull
  public final View noDataLayout;

  @NonNull
  public final RecyclerView rv;
  protected ActMyPredestineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View noDataLayout, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataLayout = noDataLayout;
    this.rv = rv;
  }

  @NonNull
  public static ActMyPredestineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMyPredestineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActMyPredestineBinding>inflateInternal(inflater, R.layout.act_my_predestine, root, attachToRoot, component);
  }

  @NonNull
  public static ActMyPredestineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActMyPredestineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActMyPredestineBinding>inflateInternal(inflater, R.layout.act_my_predestine, null, false, component);
  }

  public static ActMyPredestineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActMyPredestineBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActMyPredestineBinding)bind(component, view, R.layout.act_my_predestine);
  }
}
