/*
 * Declares the data-binding class for the item_group_silence layout: three typed view fields, one
 * bindable GroupMember variable, and static factories. Each inflate and bind overload funnels into
 * ViewDataBinding's inflateInternal or bind with this layout ID, using DataBindingUtil's default
 * component when none is passed. A concrete subclass such as ItemGroupSilenceBindingImpl
 * implements setGroupMember and pushes the member's values into the views.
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
import com.jallaza.im.data.persistence.GroupMember;
import com.ruffian.library.widget.RImageView;

public abstract class ItemGroupSilenceBinding extends ViewDataBinding {
  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final TextView tvOperation;

  @NonNull
  public final TextView tvRemainTime;

  /**
   * Holds the current member; written through setGroupMember in a subclass and read both by
   * getGroupMember and by the subclass when it binds the views.
   */
  @Bindable
  protected GroupMember mGroupMember;

  protected ItemGroupSilenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RImageView ivAvatar, TextView tvOperation, TextView tvRemainTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvOperation = tvOperation;
    this.tvRemainTime = tvRemainTime;
  }

  /**
   * Implementations store the member and schedule a rebind, so the views update on the next
   * binding pass rather than at once.
   */
  public abstract void setGroupMember(@Nullable GroupMember groupMember);

  @Nullable
  public GroupMember getGroupMember() {
    return mGroupMember;
  }

  @NonNull
  public static ItemGroupSilenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSilenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its ID and returns the binding the runtime associates
    // with it; root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<ItemGroupSilenceBinding>inflateInternal(inflater, R.layout.item_group_silence, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupSilenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSilenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, matching the no-parent overload above.
    return ViewDataBinding.<ItemGroupSilenceBinding>inflateInternal(inflater, R.layout.item_group_silence, null, false, component);
  }

  @NonNull
  public static ItemGroupSilenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @Nullable
  public static ItemGroupSilenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The untyped result of ViewDataBinding.bind is cast to this type; this overload is annotated
    // Nullable while the one-argument bind is not.
    return (ItemGroupSilenceBinding)bind(component, view, R.layout.item_group_silence);
  }
}
