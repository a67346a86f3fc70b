/*
 * Binds the layout_no_net screen to its four views, so callers can reach the icon, description,
 * refresh text and container without lookups. Each inflate overload ends in
 * DataBindingUtil.inflate with R.layout.layout_no_net. Where the caller leaves them out, the
 * overloads fill in the default binding component, or a null parent with no attach. The bind
 * methods wrap a view that is already inflated. The concrete subclass fills the fields from a
 * mapped view array.
 */
package com.peldetor.fmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldetor.fmeeting.R;

public abstract class LayoutNoNetBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyRefresh;

  /**
   * Container view; the concrete binding fills it from slot 0 of that array, the root.
   */
  @NonNull
  public final RelativeLayout emptyView;

  /**
   * Takes views the subclass has already found and keeps them in final fields; the count passed up
   * is how many local fields the binding observes.
   */
  protected LayoutNoNetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView emptyDesc, ImageView emptyIcon, TextView emptyRefresh, RelativeLayout emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyDesc = emptyDesc;
    this.emptyIcon = emptyIcon;
    this.emptyRefresh = emptyRefresh;
    this.emptyView = emptyView;
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LayoutNoNetBinding)DataBindingUtil.inflate(inflater, R.layout.layout_no_net, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LayoutNoNetBinding)DataBindingUtil.inflate(inflater, R.layout.layout_no_net, null, false, component);
  }

  public static LayoutNoNetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutNoNetBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (LayoutNoNetBinding)bind(component, view, R.layout.layout_no_net);
  }
}
