/*
 * Holds typed references to the views of the fragment_setup_group layout and a bindable
 * GroupCreateViewModel slot. The model-driven behaviour comes from a subclass that implements
 * setModel. Every inflate and bind factory routes through ViewDataBinding with this layout's id
 * and returns an instance of this type. Callers inflate or bind first, then call setModel so the
 * member list and member count views can be filled from the model.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.vvm.create.GroupCreateViewModel;
import com.jallaza.im.view.GroupIconSwitch;

public abstract class FragmentSetupGroupBinding extends ViewDataBinding {
  @NonNull
  public final View divide;

  @NonNull
  public final View divide2;

  @NonNull
  public final View divide3;

  @NonNull
  public final EditText groupName;

  @NonNull
  public final ImageView groupNameClear;

  @NonNull
  public final TextView groupTypeTitle;

  @NonNull
  public final ImageView iconMemberExpand;

  @NonNull
  public final TextView memberCount;

  @NonNull
  public final View memberCountClicArea;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final TextView memberTitle;

  @NonNull
  public final View topbar;

  @NonNull
  public final GroupIconSwitch typeIcon;

  /**
   * Holds the last value passed to setModel and stays null until then. getModel returns it, and
   * the subclass reads it at the start of each binding pass.
   */
  @Bindable
  protected GroupCreateViewModel mModel;

  /**
   * The views arrive already located by the subclass. _localFieldCount is the number of observable
   * fields the subclass tracks, which is two in FragmentSetupGroupBindingImpl.
   */
  protected FragmentSetupGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divide, View divide2, View divide3, EditText groupName, ImageView groupNameClear,
      TextView groupTypeTitle, ImageView iconMemberExpand, TextView memberCount,
      View memberCountClicArea, RecyclerView memberList, TextView memberTitle, View topbar,
      GroupIconSwitch typeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divide = divide;
    this.divide2 = divide2;
    this.divide3 = divide3;
    this.groupName = groupName;
    this.groupNameClear = groupNameClear;
    this.groupTypeTitle = groupTypeTitle;
    this.iconMemberExpand = iconMemberExpand;
    this.memberCount = memberCount;
    this.memberCountClicArea = memberCountClicArea;
    this.memberList = memberList;
    this.memberTitle = memberTitle;
    this.topbar = topbar;
    this.typeIcon = typeIcon;
  }

  /**
   * FragmentSetupGroupBindingImpl stores the model and schedules a rebind. It also accepts null,
   * which leads to null being bound into memberCount and memberList.
   */
  public abstract void setModel(@Nullable GroupCreateViewModel model);

  @Nullable
  public GroupCreateViewModel getModel() {
    return mModel;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated tree is added to
   * root.
   */
  @NonNull
  public static FragmentSetupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal receives this layout's id, inflates it, and returns the binding typed as this
   * class. component may be null.
   */
  @NonNull
  @Deprecated
  public static FragmentSetupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSetupGroupBinding>inflateInternal(inflater, R.layout.fragment_setup_group, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new tree is attached to nothing.
   */
  @NonNull
  public static FragmentSetupGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSetupGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSetupGroupBinding>inflateInternal(inflater, R.layout.fragment_setup_group, null, false, component);
  }

  /**
   * Expects a view tree already inflated from fragment_setup_group. Nothing is inflated here.
   */
  public static FragmentSetupGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSetupGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSetupGroupBinding)bind(component, view, R.layout.fragment_setup_group);
  }
}
