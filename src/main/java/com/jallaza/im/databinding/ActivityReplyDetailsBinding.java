/*
 * Declares the data-binding type for the reply details screen, with one RecyclerView and a
 * bindable reply details view model. The inflate and bind overloads without a component fall back
 * to DataBindingUtil's default component. They delegate to the deprecated overloads that take a
 * component, which pass the layout ID to ViewDataBinding. Subclasses supply setViewModel and the
 * rebinding logic.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.replydetails.ReplyDetailsViewModel;

/**
 * Abstract, so inflate and bind return a concrete subclass that implements setViewModel.
 */
public abstract class ActivityReplyDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView replyList;

  /**
   * Backing field for getViewModel; the subclass's setViewModel writes it, and it may be null.
   */
  @Bindable
  protected ReplyDetailsViewModel mViewModel;

  protected ActivityReplyDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView replyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.replyList = replyList;
  }

  public abstract void setViewModel(@Nullable ReplyDetailsViewModel viewModel);

  @Nullable
  public ReplyDetailsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityReplyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReplyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through as given, so the data binding side does any attaching itself.
    return ViewDataBinding.<ActivityReplyDetailsBinding>inflateInternal(inflater, R.layout.activity_reply_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReplyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReplyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityReplyDetailsBinding>inflateInternal(inflater, R.layout.activity_reply_details, null, false, component);
  }

  public static ActivityReplyDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityReplyDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks the binding up by the activity_reply_details layout ID and casts the result to this
    // type.
    return (ActivityReplyDetailsBinding)bind(component, view, R.layout.activity_reply_details);
  }
}
