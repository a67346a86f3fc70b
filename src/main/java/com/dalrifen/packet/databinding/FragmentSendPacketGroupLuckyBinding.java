/*
 * Abstract binding for the fragment_send_packet_group_lucky layout. It holds two
 * FixedCursorEditText fields, a TextView and an EditText, and uses a
 * GroupSendLuckyFragment.LiveDataHolder as its data variable. Subclasses pass the mapped views to
 * the constructor and implement setData. mData is @Bindable and protected so they can assign it,
 * and getData only returns that field. The static inflate and bind overloads pass the layout id to
 * ViewDataBinding, falling back to DataBindingUtil's default component when none is given.
 */
package com.dalrifen.packet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldetor.ui.view.FixedCursorEditText;
import com.dalrifen.packet.R;
import com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendLuckyFragment;

public abstract class FragmentSendPacketGroupLuckyBinding extends ViewDataBinding {
  @NonNull
  public final FixedCursorEditText amountCount;

  @NonNull
  public final TextView amountDisplay;

  @NonNull
  public final FixedCursorEditText amountInput;

  @NonNull
  public final EditText packetRemark;

  /**
   * Null until a holder is assigned, and null again if null is set; getData returns it unchanged.
   */
  @Bindable
  protected GroupSendLuckyFragment.LiveDataHolder mData;

  /**
   * Views arrive already mapped from the layout, and _localFieldCount sets how many observable
   * slots the subclass can register.
   */
  protected FragmentSendPacketGroupLuckyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FixedCursorEditText amountCount, TextView amountDisplay,
      FixedCursorEditText amountInput, EditText packetRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountCount = amountCount;
    this.amountDisplay = amountDisplay;
    this.amountInput = amountInput;
    this.packetRemark = packetRemark;
  }

  /**
   * Abstract, so the subclass decides how the holder is stored and when a rebind is requested.
   */
  public abstract void setData(@Nullable GroupSendLuckyFragment.LiveDataHolder data);

  @Nullable
  public GroupSendLuckyFragment.LiveDataHolder getData() {
    return mData;
  }

  @NonNull
  public static FragmentSendPacketGroupLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentSendPacketGroupLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot true the inflated tree is added to root.
    return ViewDataBinding.<FragmentSendPacketGroupLuckyBinding>inflateInternal(inflater, R.layout.fragment_send_packet_group_lucky, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSendPacketGroupLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentSendPacketGroupLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view.
    return ViewDataBinding.<FragmentSendPacketGroupLuckyBinding>inflateInternal(inflater, R.layout.fragment_send_packet_group_lucky, null, false, component);
  }

  public static FragmentSendPacketGroupLuckyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentSendPacketGroupLuckyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_send_packet_group_lucky layout.
    return (FragmentSendPacketGroupLuckyBinding)bind(component, view, R.layout.fragment_send_packet_group_lucky);
  }
}
