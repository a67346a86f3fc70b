package com.dalrifen.packet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalrifen.packet.R;

/**
 * Base binding for R.layout.activity_packet_list: the views with ids, no variables.
 */
public abstract class ActivityPacketListBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout packetListTabLayout;

  @NonNull
  public final ViewPager2 packetListViewPager;
  protected ActivityPacketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout packetListTabLayout, ViewPager2 packetListViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.packetListTabLayout = packetListTabLayout;
    this.packetListViewPager = packetListViewPager;
  }

  @NonNull
  public static ActivityPacketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPacketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPacketListBinding>inflateInternal(inflater, R.layout.activity_packet_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPacketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPacketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPacketListBinding>inflateInternal(inflater, R.layout.activity_packet_list, null, false, component);
  }

  public static ActivityPacketListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPacketListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPacketListBinding)bind(component, view, R.layout.activity_packet_list);
  }
}
