/*
 * Holds typed references to seven views of the chatting_item_link layout, including its root
 * ConstraintLayout in a field named root. Static factories inflate or bind that layout through the
 * data binding runtime, and the overloads without a component forward
 * DataBindingUtil.getDefaultComponent(). ChattingItemLinkBindingImpl fills every field through the
 * protected constructor, after which the fields never change.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;

public abstract class ChattingItemLinkBinding extends ViewDataBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView circleDesc;

  @NonNull
  public final ImageView circleIcon;

  @NonNull
  public final TextView circleTitle;

  @NonNull
  public final View divide;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView subscription;

  /**
   * Two roots arrive here. _root is the inflated root view handed to ViewDataBinding, while root
   * is the same tree's ConstraintLayout stored in the public field.
   */
  protected ChattingItemLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, TextView circleDesc, ImageView circleIcon, TextView circleTitle, View divide,
      ConstraintLayout root, TextView subscription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.circleDesc = circleDesc;
    this.circleIcon = circleIcon;
    this.circleTitle = circleTitle;
    this.divide = divide;
    this.root = root;
    this.subscription = subscription;
  }

  /**
   * In this static method root is the parent ViewGroup, not the root field. It only supplies
   * layout params unless attachToRoot is true.
   */
  @NonNull
  public static ChattingItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChattingItemLinkBinding>inflateInternal(inflater, R.layout.chatting_item_link, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChattingItemLinkBinding>inflateInternal(inflater, R.layout.chatting_item_link, null, false, component);
  }

  public static ChattingItemLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated chatting_item_link tree.
    return (ChattingItemLinkBinding)bind(component, view, R.layout.chatting_item_link);
  }
}
