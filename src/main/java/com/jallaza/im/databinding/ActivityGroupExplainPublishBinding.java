/*
 * Declares the data-binding contract for the explain-publish screen: sixteen view references and a
 * bindable ExplainPublishViewModel that the concrete subclass reads when it rebinds. The inflate
 * overloads all end in ViewDataBinding.inflateInternal with this layout's id. The bind overloads
 * wrap an already inflated view. The overloads without a component argument pass DataBindingUtil's
 * default component, and the component-taking ones are deprecated. setModel is left abstract, so
 * the subclass decides how a new model marks the binding for rebinding.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.explain.vm.ExplainPublishViewModel;
import com.ruffian.library.widget.RTextView;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public abstract class ActivityGroupExplainPublishBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivOnlyPublish;

  @NonNull
  public final ImageView ivPublishTop;

  @NonNull
  public final View lineOnlyPublish;

  @NonNull
  public final View linePublishTop;

  @NonNull
  public final View linePublishType;

  @NonNull
  public final View lineSettingTitle;

  @NonNull
  public final View lineWaitSetting;

  @NonNull
  public final LinearLayout llGroupWait;

  @NonNull
  public final LinearLayout llOnlyPublish;

  @NonNull
  public final LinearLayout llPublishTop;

  @NonNull
  public final IosSwitch switchWait;

  @NonNull
  public final View top;

  @NonNull
  public final RTextView tvPublish;

  @NonNull
  public final TextView tvPublishType;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Holds the current view model; it stays null until setModel runs, and getModel simply returns
   * whatever is stored here.
   */
  @Bindable
  protected ExplainPublishViewModel mModel;

  /**
   * _localFieldCount tells the base class how many observable fields this binding may register,
   * each under its own local id. The view arguments arrive in field order and are stored
   * unchanged.
   */
  protected ActivityGroupExplainPublishBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView ivOnlyPublish, ImageView ivPublishTop,
      View lineOnlyPublish, View linePublishTop, View linePublishType, View lineSettingTitle,
      View lineWaitSetting, LinearLayout llGroupWait, LinearLayout llOnlyPublish,
      LinearLayout llPublishTop, IosSwitch switchWait, View top, RTextView tvPublish,
      TextView tvPublishType, TextView tvSettingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.ivOnlyPublish = ivOnlyPublish;
    this.ivPublishTop = ivPublishTop;
    this.lineOnlyPublish = lineOnlyPublish;
    this.linePublishTop = linePublishTop;
    this.linePublishType = linePublishType;
    this.lineSettingTitle = lineSettingTitle;
    this.lineWaitSetting = lineWaitSetting;
    this.llGroupWait = llGroupWait;
    this.llOnlyPublish = llOnlyPublish;
    this.llPublishTop = llPublishTop;
    this.switchWait = switchWait;
    this.top = top;
    this.tvPublish = tvPublish;
    this.tvPublishType = tvPublishType;
    this.tvSettingTitle = tvSettingTitle;
  }

  /**
   * Implementations store the model, mark it changed and schedule a rebind; passing null detaches
   * the model.
   */
  public abstract void setModel(@Nullable ExplainPublishViewModel model);

  @Nullable
  public ExplainPublishViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityGroupExplainPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, so custom binding adapters set via
    // DataBindingUtil apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupExplainPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding for its root; when attachToRoot
    // is true, the root view is added to the given parent.
    return ViewDataBinding.<ActivityGroupExplainPublishBinding>inflateInternal(inflater, R.layout.activity_group_explain_publish, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupExplainPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupExplainPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the inflated tree is returned detached from any parent.
    return ViewDataBinding.<ActivityGroupExplainPublishBinding>inflateInternal(inflater, R.layout.activity_group_explain_publish, null, false, component);
  }

  @NonNull
  public static ActivityGroupExplainPublishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGroupExplainPublishBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind checks the view against this layout id and returns the matching binding, cast
    // here to this type.
    return (ActivityGroupExplainPublishBinding)bind(component, view, R.layout.activity_group_explain_publish);
  }
}
