/*
 * Declares the data-binding holder for the chatting_item_subscription_link layout: five public
 * view fields set once by a subclass constructor, plus static factories. The overloads without a
 * component fetch DataBindingUtil's default component and delegate to the deprecated overloads
 * that take one, which call ViewDataBinding.inflateInternal with this layout's resource id. bind
 * does the same through ViewDataBinding's static bind. Callers receive this abstract type;
 * ChattingItemSubscriptionLinkBindingImpl is the subclass shown that fills the fields.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public abstract class ChattingItemSubscriptionLinkBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final View divide;

  @NonNull
  public final RImageView icon;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount sizes the observable-field tracking in ViewDataBinding;
   * ChattingItemSubscriptionLinkBindingImpl passes 0 because it watches nothing.
   */
  protected ChattingItemSubscriptionLinkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView content, View divide, RImageView icon,
      ConstraintLayout root, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.divide = divide;
    this.icon = icon;
    this.root = root;
    this.title = title;
  }

  @NonNull
  public static ChattingItemSubscriptionLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemSubscriptionLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding holders, attachToRoot goes straight to inflateInternal, so the
    // library does the attaching.
    return (ChattingItemSubscriptionLinkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chatting_item_subscription_link, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemSubscriptionLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemSubscriptionLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the result has no layout parameters until
    // it is added to a container.
    return (ChattingItemSubscriptionLinkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chatting_item_subscription_link, null, false, component);
  }

  public static ChattingItemSubscriptionLinkBinding bind(@NonNull View view) {
    // The default component is fetched on each call rather than stored.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemSubscriptionLinkBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding through ViewDataBinding using this layout's id, then casts the result
    // to this type.
    return (ChattingItemSubscriptionLinkBinding)bind(component, view, R.layout.chatting_item_subscription_link);
  }
}
