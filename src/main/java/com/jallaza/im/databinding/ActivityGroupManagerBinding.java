/*
 * Abstract data-binding class for the activity_group_manager layout. It holds final references to
 * the owner-management LinearLayout, three clickable text rows and two IosSwitch toggles, along
 * with the bound GroupManagerViewModel in mModel. Every static inflate and bind factory passes
 * that layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind and casts the result
 * to this type. The overloads without a component use DataBindingUtil's default one. Changing the
 * model goes through the abstract setModel, which the subclass implements to mark bindings dirty,
 * while getModel just reads mModel.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.vvm.manager.GroupManagerViewModel;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public abstract class ActivityGroupManagerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ownerManager;

  @NonNull
  public final TextView rlExchangeGroup;

  @NonNull
  public final TextView rlSetManager;

  @NonNull
  public final IosSwitch tbAt;

  @NonNull
  public final IosSwitch tbJoin;

  @NonNull
  public final TextView tvSetSilenced;

  @Bindable
  protected GroupManagerViewModel mModel;

  /**
   * The subclass looks the views up and passes them in; _localFieldCount is the number of
   * observable slots it tracks, which is 1 in ActivityGroupManagerBindingImpl, for model.isOwner.
   */
  protected ActivityGroupManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ownerManager, TextView rlExchangeGroup, TextView rlSetManager, IosSwitch tbAt,
      IosSwitch tbJoin, TextView tvSetSilenced) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ownerManager = ownerManager;
    this.rlExchangeGroup = rlExchangeGroup;
    this.rlSetManager = rlSetManager;
    this.tbAt = tbAt;
    this.tbJoin = tbJoin;
    this.tvSetSilenced = tvSetSilenced;
  }

  /**
   * Implementations store the model, flag it dirty and schedule a rebind; a null model is accepted
   * and ends up hiding ownerManager once bindings run.
   */
  public abstract void setModel(@Nullable GroupManagerViewModel model);

  @Nullable
  public GroupManagerViewModel getModel() {
    return mModel;
  }

  /**
   * Uses whatever component was set as the default through DataBindingUtil, which can be null when
   * none was set.
   */
  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the returned root is not
    // added to it.
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGroupManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no parent layout params.
    return ViewDataBinding.<ActivityGroupManagerBinding>inflateInternal(inflater, R.layout.activity_group_manager, null, false, component);
  }

  @NonNull
  public static ActivityGroupManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGroupManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an activity_group_manager layout.
    return (ActivityGroupManagerBinding)bind(component, view, R.layout.activity_group_manager);
  }
}
