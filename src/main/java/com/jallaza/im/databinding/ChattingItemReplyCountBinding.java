/*
 * Declares the data-bound row that shows a reply count: one TextView field and a bindable int.
 * Subclasses supply setReplyCount and write the value into the view. The static inflate and bind
 * entry points pass the library's default component unless the deprecated overloads are given one
 * explicitly. All of them go through the data-binding runtime with the chatting_item_reply_count
 * layout, so the runtime chooses the concrete class.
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

import com.jallaza.im.R;

public abstract class ChattingItemReplyCountBinding extends ViewDataBinding {
  @NonNull
  public final TextView replyCnt;

  /**
   * Bindable marks this as a property the layout can observe. getReplyCount reads it directly, and
   * the subclass's setter both stores it and signals the change.
   */
  @Bindable
  protected int mReplyCount;

  protected ChattingItemReplyCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView replyCnt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.replyCnt = replyCnt;
  }

  public int getReplyCount() {
    return mReplyCount;
  }

  /**
   * Implementations must store the value and schedule a rebind, because getReplyCount reads only
   * the field.
   */
  public abstract void setReplyCount(int replyCount);

  @NonNull
  public static ChattingItemReplyCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemReplyCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its data binding. The cast is sound only
    // because the layout id names this binding's layout.
    return ViewDataBinding.<ChattingItemReplyCountBinding>inflateInternal(inflater, R.layout.chatting_item_reply_count, parent, attachToParent, component);
  }

  @NonNull
  public static ChattingItemReplyCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemReplyCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChattingItemReplyCountBinding>inflateInternal(inflater, R.layout.chatting_item_reply_count, null, false, component);
  }

  @NonNull
  public static ChattingItemReplyCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemReplyCountBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind tolerates any view, but the cast assumes the view was
    // inflated from chatting_item_reply_count.
    return (ChattingItemReplyCountBinding)bind(component, view, R.layout.chatting_item_reply_count);
  }
}
