/*
 * Declares the data-binding holder for the chatting_item_subscription_multi_article_bottom layout,
 * exposing three child views: divide, icon and title. It has no field for the top-level view. The
 * component-free factories look up DataBindingUtil's default component and forward to the
 * deprecated overloads, which pass this layout's resource id to ViewDataBinding.inflateInternal or
 * to the inherited static bind. They cast the result to this abstract type, so callers never name
 * the subclass.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public abstract class ChattingItemSubscriptionMultiArticleBottomBinding extends ViewDataBinding {
  @NonNull
  public final View divide;

  @NonNull
  public final RImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The fields are final and assigned only here;
   * ChattingItemSubscriptionMultiArticleBottomBindingImpl supplies them from its mapped view array
   * with a local field count of 0.
   */
  protected ChattingItemSubscriptionMultiArticleBottomBinding(Object _bindingComponent,
      View _root, int _localFieldCount, View divide, RImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divide = divide;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public static ChattingItemSubscriptionMultiArticleBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemSubscriptionMultiArticleBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot is handed to the library rather than applied here, so a null root with
    // attachToRoot true is left to inflateInternal to handle.
    return (ChattingItemSubscriptionMultiArticleBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chatting_item_subscription_multi_article_bottom, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemSubscriptionMultiArticleBottomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemSubscriptionMultiArticleBottomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A parentless inflate: the returned tree is detached and carries no layout parameters from a
    // container.
    return (ChattingItemSubscriptionMultiArticleBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chatting_item_subscription_multi_article_bottom, null, false, component);
  }

  public static ChattingItemSubscriptionMultiArticleBottomBinding bind(@NonNull View view) {
    // The overload with a component is deprecated, so this one is the entry point for an already
    // inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemSubscriptionMultiArticleBottomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the binding for this layout; the result is then cast
    // to this type.
    return (ChattingItemSubscriptionMultiArticleBottomBinding)bind(component, view, R.layout.chatting_item_subscription_multi_article_bottom);
  }
}
