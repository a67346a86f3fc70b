/*
 * Declares the data-binding holder for reply_details_content_text, exposing one TextView, body.
 * Each non-deprecated inflate and bind overload passes DataBindingUtil's default component to its
 * deprecated twin. The deprecated twins call ViewDataBinding's inflateInternal or bind with this
 * layout id. The class is abstract with a protected constructor, so instances come from
 * subclasses, ReplyDetailsContentTextBindingImpl being one.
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

public abstract class ReplyDetailsContentTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView body;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; ReplyDetailsContentTextBindingImpl
   * passes 0.
   */
  protected ReplyDetailsContentTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.body = body;
  }

  @NonNull
  public static ReplyDetailsContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot is handed through, so the inflater itself attaches, unlike
    // the view-binding classes that call addView afterwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReplyDetailsContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReplyDetailsContentTextBinding>inflateInternal(inflater, R.layout.reply_details_content_text, root, attachToRoot, component);
  }

  @NonNull
  public static ReplyDetailsContentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReplyDetailsContentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReplyDetailsContentTextBinding>inflateInternal(inflater, R.layout.reply_details_content_text, null, false, component);
  }

  @NonNull
  public static ReplyDetailsContentTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReplyDetailsContentTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes ViewDataBinding.bind returns a binding of this type for this layout id.
    return (ReplyDetailsContentTextBinding)bind(component, view, R.layout.reply_details_content_text);
  }
}
