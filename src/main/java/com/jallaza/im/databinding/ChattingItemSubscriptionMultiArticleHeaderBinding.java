/*
 * Declares the data-binding holder for the chatting_item_subscription_multi_article_header layout
 * with four public views: image, root, subArticleWrapper and title. A subclass constructor assigns
 * them once. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component on to deprecated overloads. Those call ViewDataBinding.inflateInternal or the
 * inherited static bind with this layout's resource id and cast the result to this abstract type.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;

public abstract class ChattingItemSubscriptionMultiArticleHeaderBinding extends ViewDataBinding {
  @NonNull
  public final RImageView image;

  @NonNull
  public final ConstraintLayout root;

  /**
   * The only LinearLayout among the exposed views; nothing in this class adds children to it.
   */
  @NonNull
  public final LinearLayout subArticleWrapper;

  @NonNull
  public final TextView title;

  /**
   * ChattingItemSubscriptionMultiArticleHeaderBindingImpl calls this with a local field count of 0
   * and takes root from slot 0 of its mapped views.
   */
  protected ChattingItemSubscriptionMultiArticleHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RImageView image, ConstraintLayout root, LinearLayout subArticleWrapper,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.root = root;
    this.subArticleWrapper = subArticleWrapper;
    this.title = title;
  }

  @NonNull
  public static ChattingItemSubscriptionMultiArticleHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemSubscriptionMultiArticleHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflation and any attaching to root are both delegated to inflateInternal with this layout's
    // id.
    return (ChattingItemSubscriptionMultiArticleHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chatting_item_subscription_multi_article_header, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemSubscriptionMultiArticleHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemSubscriptionMultiArticleHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached with no parent, so layout parameters come only from the layout itself.
    return (ChattingItemSubscriptionMultiArticleHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.chatting_item_subscription_multi_article_header, null, false, component);
  }

  public static ChattingItemSubscriptionMultiArticleHeaderBinding bind(@NonNull View view) {
    // Uses the default component looked up at call time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemSubscriptionMultiArticleHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited bind is given this layout's id so the matching binding is produced; the cast
    // narrows it to this type.
    return (ChattingItemSubscriptionMultiArticleHeaderBinding)bind(component, view, R.layout.chatting_item_subscription_multi_article_header);
  }
}
