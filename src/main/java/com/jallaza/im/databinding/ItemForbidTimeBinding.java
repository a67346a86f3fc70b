/*
 * Declares the typed surface of a data binding for the item_forbid_time layout: one TextView and a
 * bindable ForbidTime variable. The static inflate and bind methods rely on ViewDataBinding to
 * build the concrete subclass for this layout. The overloads without a component use
 * DataBindingUtil's default component. A caller sets the value through setForbiTime and reads it
 * back through getForbiTime.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.bean.ForbidTime;

public abstract class ItemForbidTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTime;

  /**
   * Stored by the subclass setter; null until the first call.
   */
  @Bindable
  protected ForbidTime mForbiTime;

  protected ItemForbidTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTime = tvTime;
  }

  /**
   * The subclass marks the binding dirty here so that tvTime is rewritten on the next rebind.
   */
  public abstract void setForbiTime(@Nullable ForbidTime forbiTime);

  @Nullable
  public ForbidTime getForbiTime() {
    return mForbiTime;
  }

  @NonNull
  public static ItemForbidTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument overload called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForbidTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout; the view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<ItemForbidTimeBinding>inflateInternal(inflater, R.layout.item_forbid_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemForbidTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemForbidTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemForbidTimeBinding>inflateInternal(inflater, R.layout.item_forbid_time, null, false, component);
  }

  /**
   * Returns the binding for a view inflated from this layout, using the default component.
   */
  public static ItemForbidTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemForbidTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping this layout ID to this binding type.
    return (ItemForbidTimeBinding)bind(component, view, R.layout.item_forbid_time);
  }
}
