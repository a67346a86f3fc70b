/*
 * Abstract data-binding class for activity_group_set_silence. It holds the two member
 * RecyclerViews, an IosSwitch, three text views and the bound GroupSetSilenceViewModel in
 * mViewModel. Every static inflate and bind factory passes that layout id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and casts the result to this type. The
 * overloads without a component fall back to DataBindingUtil's default one. Assigning the view
 * model is left to the abstract setViewModel, whose implementation marks bindings dirty, while
 * getViewModel reads mViewModel directly.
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
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.vvm.manager.GroupSetSilenceViewModel;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public abstract class ActivityGroupSetSilenceBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rlForbidMemeber;

  @NonNull
  public final RecyclerView rlSayMemeber;

  @NonNull
  public final IosSwitch switchToggle;

  @NonNull
  public final TextView tvAddMember;

  @NonNull
  public final TextView tvSayMember;

  @NonNull
  public final TextView tvSetSilenced;

  @Bindable
  protected GroupSetSilenceViewModel mViewModel;

  /**
   * _localFieldCount is 4 in ActivityGroupSetSilenceBindingImpl: one slot each for the say and
   * forbid LiveData and for the lists they hold.
   */
  protected ActivityGroupSetSilenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rlForbidMemeber, RecyclerView rlSayMemeber,
      IosSwitch switchToggle, TextView tvAddMember, TextView tvSayMember, TextView tvSetSilenced) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlForbidMemeber = rlForbidMemeber;
    this.rlSayMemeber = rlSayMemeber;
    this.switchToggle = switchToggle;
    this.tvAddMember = tvAddMember;
    this.tvSayMember = tvSayMember;
    this.tvSetSilenced = tvSetSilenced;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; passing null makes both
   * lists bind with null data.
   */
  public abstract void setViewModel(@Nullable GroupSetSilenceViewModel viewModel);

  @Nullable
  public GroupSetSilenceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityGroupSetSilenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set as DataBindingUtil's default, which can be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGroupSetSilenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ActivityGroupSetSilenceBinding>inflateInternal(inflater, R.layout.activity_group_set_silence, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupSetSilenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGroupSetSilenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no parent layout params.
    return ViewDataBinding.<ActivityGroupSetSilenceBinding>inflateInternal(inflater, R.layout.activity_group_set_silence, null, false, component);
  }

  @NonNull
  public static ActivityGroupSetSilenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGroupSetSilenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an activity_group_set_silence layout.
    return (ActivityGroupSetSilenceBinding)bind(component, view, R.layout.activity_group_set_silence);
  }
}
