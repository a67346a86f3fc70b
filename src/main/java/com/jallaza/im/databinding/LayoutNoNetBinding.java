package com.jallaza.im.databinding;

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

import com.jallaza.im.R;

/**
 * Binding for layout_no_net. The root RelativeLayout emptyView holds an icon, a description text
 * and a refresh text.
 */
public abstract class LayoutNoNetBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyDesc;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyRefresh;

  @NonNull
  public final RelativeLayout emptyView;

  /**
   * The argument order (desc, icon, refresh, root) must match the subclass's slot mapping.
   * Swapping the two TextViews would still compile but would bind the wrong views.
   */
  protected LayoutNoNetBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView emptyDesc, ImageView emptyIcon, TextView emptyRefresh,
      RelativeLayout emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyDesc = emptyDesc;
    this.emptyIcon = emptyIcon;
    this.emptyRefresh = emptyRefresh;
    this.emptyView = emptyView;
  }

  /**
   * Same as the four-argument overload with the default DataBindingComponent.
   */
  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  ///
  /// @param inflater The LayoutInflater used to inflate the View.
  /// @param root An optional parent to be used for the generated View's layout params. Note that
  /// the root will also be used as the parent of the View if {@code attachToRoot} is true. It is
  /// fine to pass null as the parent if {@code attachToRoot} is false.
  /// @param attachToRoot Whether the inflated View should be attached to the root parameter.
  /// @param component The DataBindingComponent used to construct this and
  /// all includes within this Layout.
  /// @return The newly inflated LayoutNoNetBinding for the Layout.
  ///
  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast depends on layout_no_net resolving to this class. Renaming the layout or changing
    // its binding class breaks it at runtime.
    return (LayoutNoNetBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_no_net, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  ///
  /// @param inflater The LayoutInflater used to inflate the View.
  /// @param component The DataBindingComponent used to construct this and
  /// all includes within this Layout.
  /// @return The newly inflated LayoutNoNetBinding for the Layout.
  ///
  @NonNull
  public static LayoutNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Not attached and no parent, so the caller must add the root and supply its layout params.
    return (LayoutNoNetBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_no_net, null, false, component);
  }

  /**
   * The view must be the root of an inflated layout_no_net, or the cast fails.
   */
  public static LayoutNoNetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  ///
  /// @param view The view that was returned from a call to inflate.
  /// @param component The DataBindingComponent used to construct this and
  /// all includes within this Layout.
  /// @return The ViewDataBinding associated with the given View.
  ///
  public static LayoutNoNetBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LayoutNoNetBinding)bind(component, view, R.layout.layout_no_net);
  }
}
