/*
 * Abstract binding for the activity_container layout, exposing its single FrameLayout as a typed
 * field. The static inflate and bind overloads fall back to the default DataBindingComponent when
 * none is given. They then pass R.layout.activity_container to DataBindingUtil or
 * ViewDataBinding.bind and cast the result to this type. The layout declares no variables, so the
 * class offers no setters.
 */
package com.peldetor.fmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldetor.fmeeting.R;

public abstract class ActivityContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootView;

  protected ActivityContainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return (ActivityContainerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_container, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the returned view is detached and its root layout parameters are not
    // generated against any container.
    return (ActivityContainerBinding)DataBindingUtil.inflate(inflater, R.layout.activity_container, null, false, bindingComponent);
  }

  public static ActivityContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityContainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that was already inflated instead of inflating a new one; the layout id picks
    // which binding class is built for it.
    return (ActivityContainerBinding)bind(bindingComponent, view, R.layout.activity_container);
  }
}
