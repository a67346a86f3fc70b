/*
 * Declares the typed handle for the reply_details_redpacket layout, exposing its root
 * ConstraintLayout, an image view, two text views and the view named diver. It has no bindable
 * inputs, so callers fill the views directly after getting an instance from inflate or bind.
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

public abstract class ReplyDetailsRedpacketBinding extends ViewDataBinding {
  @NonNull
  public final View diver;

  @NonNull
  public final ImageView ivRedPacket;

  /**
   * The layout's top view, taken from binding slot 0 by the subclass.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvRedPacketContent;

  @NonNull
  public final TextView tvRedPacketTitle;

  /**
   * The five views arrive already located by the subclass; this constructor only stores them.
   */
  protected ReplyDetailsRedpacketBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View diver, ImageView ivRedPacket, ConstraintLayout root,
      TextView tvRedPacketContent, TextView tvRedPacketTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.diver = diver;
    this.ivRedPacket = ivRedPacket;
    this.root = root;
    this.tvRedPacketContent = tvRedPacketContent;
    this.tvRedPacketTitle = tvRedPacketTitle;
  }

  public static ReplyDetailsRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReplyDetailsRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit binding component, while the others pass
    // DataBindingUtil's default component.
    return ViewDataBinding.<ReplyDetailsRedpacketBinding>inflateInternal(inflater, R.layout.reply_details_redpacket, root, attachToRoot, component);
  }

  public static ReplyDetailsRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReplyDetailsRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container.
    return ViewDataBinding.<ReplyDetailsRedpacketBinding>inflateInternal(inflater, R.layout.reply_details_redpacket, null, false, component);
  }

  public static ReplyDetailsRedpacketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReplyDetailsRedpacketBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a reply_details_redpacket layout for the cast to succeed.
    return (ReplyDetailsRedpacketBinding)bind(component, view, R.layout.reply_details_redpacket);
  }
}
