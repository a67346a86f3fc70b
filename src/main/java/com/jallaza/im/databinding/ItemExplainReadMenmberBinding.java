/*
 * Declares the typed surface of a data binding for the item_explain_read_menmber layout: one
 * avatar view and a bindable group member variable. The static inflate and bind methods go through
 * ViewDataBinding, which creates the concrete subclass tied to this layout. The overloads without
 * a component use DataBindingUtil's default component. A caller sets the member with
 * setGroupMember, and the subclass turns that into view updates.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupEvent;
import com.ruffian.library.widget.RImageView;

public abstract class ItemExplainReadMenmberBinding extends ViewDataBinding {
  @NonNull
  public final RImageView ivUserAvatar;

  /**
   * Holds the member last passed to the setter, or null before any call, and is returned by
   * getGroupMember.
   */
  @Bindable
  protected GroupEvent.GroupEventMember mGroupMember;

  protected ItemExplainReadMenmberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RImageView ivUserAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserAvatar = ivUserAvatar;
  }

  /**
   * Implemented in the subclass, which also observes the member for property changes.
   */
  public abstract void setGroupMember(@Nullable GroupEvent.GroupEventMember groupMember);

  @Nullable
  public GroupEvent.GroupEventMember getGroupMember() {
    return mGroupMember;
  }

  @NonNull
  public static ItemExplainReadMenmberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so it matches the deprecated overload called with that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExplainReadMenmberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout and returns its binding, attaching to root only when attachToRoot is
    // true.
    return ViewDataBinding.<ItemExplainReadMenmberBinding>inflateInternal(inflater, R.layout.item_explain_read_menmber, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExplainReadMenmberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExplainReadMenmberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemExplainReadMenmberBinding>inflateInternal(inflater, R.layout.item_explain_read_menmber, null, false, component);
  }

  /**
   * Looks up the binding for an inflated view of this layout using the default component.
   */
  public static ItemExplainReadMenmberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExplainReadMenmberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning this binding type for the given layout ID.
    return (ItemExplainReadMenmberBinding)bind(component, view, R.layout.item_explain_read_menmber);
  }
}
