package com.dalrifen.packet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.R;

/**
 * Base binding for R.layout.activity_send_packet: the views with ids, no variables.
 */
public abstract class ActivitySendPacketBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout sendPacketContent;
  protected ActivitySendPacketBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout sendPacketContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendPacketContent = sendPacketContent;
  }

  @NonNull
  public static ActivitySendPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySendPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySendPacketBinding>inflateInternal(inflater, R.layout.activity_send_packet, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySendPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySendPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySendPacketBinding>inflateInternal(inflater, R.layout.activity_send_packet, null, false, component);
  }

  public static ActivitySendPacketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySendPacketBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySendPacketBinding)bind(component, view, R.layout.activity_send_packet);
  }
}
