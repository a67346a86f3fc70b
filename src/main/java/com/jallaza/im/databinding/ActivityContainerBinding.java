package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;

/**
 * Binding for activity_container, whose only bound view is the root FrameLayout. Instances come
 * from inflate or bind.
 */
public abstract class ActivityContainerBinding extends ViewDataBinding {
  /**
   * The layout root itself, taken from binding slot 0.
   */
  @NonNull
  public final FrameLayout rootView;

  protected ActivityContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  /**
   * Same as the four-argument overload with the default DataBindingComponent.
   */
  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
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
  /// @return The newly inflated ActivityContainerBinding for the Layout.
  ///
  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only while R.layout.activity_container resolves to this binding class.
    // Renaming the layout or changing its binding class breaks it at runtime.
    return (ActivityContainerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_container, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  ///
  /// @param inflater The LayoutInflater used to inflate the View.
  /// @param component The DataBindingComponent used to construct this and
  /// all includes within this Layout.
  /// @return The newly inflated ActivityContainerBinding for the Layout.
  ///
  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the root has no parent layout params until the caller
    // adds it somewhere.
    return (ActivityContainerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_container, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_container, or the cast fails.
   */
  public static ActivityContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  ///
  /// @param view The view that was returned from a call to inflate.
  /// @param component The DataBindingComponent used to construct this and
  /// all includes within this Layout.
  /// @return The ViewDataBinding associated with the given View.
  ///
  public static ActivityContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ActivityContainerBinding)bind(component, view, R.layout.activity_container);
  }
}
