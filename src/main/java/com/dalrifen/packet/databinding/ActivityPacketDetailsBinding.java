package com.dalrifen.packet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrifen.packet.R;
import com.dalrifen.packet.ui.packet.details.PacketDetailsVM;

/**
 * Base binding for R.layout.activity_packet_details: the sender line, the receiver list and the
 * bound PacketDetailsVM.
 */
public abstract class ActivityPacketDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView packetSenderName;

  @NonNull
  public final RecyclerView receiverList;

  @Bindable
  protected PacketDetailsVM mVm;

  protected ActivityPacketDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView packetSenderName, RecyclerView receiverList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.packetSenderName = packetSenderName;
    this.receiverList = receiverList;
  }

  public abstract void setVm(@Nullable PacketDetailsVM vm);

  @Nullable
  public PacketDetailsVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPacketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPacketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPacketDetailsBinding>inflateInternal(inflater, R.layout.activity_packet_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPacketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPacketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPacketDetailsBinding>inflateInternal(inflater, R.layout.activity_packet_details, null, false, component);
  }

  public static ActivityPacketDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPacketDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPacketDetailsBinding)bind(component, view, R.layout.activity_packet_details);
  }
}
