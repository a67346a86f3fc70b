/*
 * Declares the view fields and the bindable model property for the activity_mine layout, plus
 * static factories that inflate or bind that layout and cast the result to this type. A concrete
 * subclass supplies setModel and the code that pushes model values into these views.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvenor.eop.module.mine.activity.MineViewModel;
import com.ixvenor.eop.test.R;

public abstract class ActivityMineBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView avatarEdit;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView infoEdit;

  @NonNull
  public final View infoEditArea;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView service;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView share;

  @NonNull
  public final View topbar;

  @NonNull
  public final TextView update;

  @NonNull
  public final RelativeLayout userInfoLayout;

  @NonNull
  public final ImageView userQrCode;

  @Bindable
  protected MineViewModel mModel;

  /**
   * Stores each view reference passed in by the subclass; _localFieldCount goes to
   * ViewDataBinding, which sizes its observer slots from it.
   */
  protected ActivityMineBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView avatarEdit, FrameLayout avatarLayout, TextView company,
      TextView infoEdit, View infoEditArea, TextView name, TextView service, TextView setting,
      TextView share, View topbar, TextView update, RelativeLayout userInfoLayout,
      ImageView userQrCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.avatarEdit = avatarEdit;
    this.avatarLayout = avatarLayout;
    this.company = company;
    this.infoEdit = infoEdit;
    this.infoEditArea = infoEditArea;
    this.name = name;
    this.service = service;
    this.setting = setting;
    this.share = share;
    this.topbar = topbar;
    this.update = update;
    this.userInfoLayout = userInfoLayout;
    this.userQrCode = userQrCode;
  }

  /**
   * Left to a subclass. getModel returns whatever is held in mModel, which is null until a model
   * is set.
   */
  public abstract void setModel(@Nullable MineViewModel model);

  @Nullable
  public MineViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a DataBindingComponent use DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil.inflate creates the layout and returns its binding; the cast relies on
    // R.layout.activity_mine producing this binding type.
    return (ActivityMineBinding) DataBindingUtil.inflate(inflater, R.layout.activity_mine, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return (ActivityMineBinding) DataBindingUtil.inflate(inflater, R.layout.activity_mine, null, false, component);
  }

  public static ActivityMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMineBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from activity_mine; bind uses the layout id to build the
    // matching binding.
    return (ActivityMineBinding)bind(component, view, R.layout.activity_mine);
  }
}
