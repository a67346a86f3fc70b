/*
 * Declares the typed views and the holder slot for the single-send layout, plus factories that
 * create a binding for it or attach one to a view. inflate builds fragment_send_packet_single, and
 * bind attaches to a view that is already inflated. Each overload without a component passes the
 * default component to its deprecated twin, which hands the layout id to ViewDataBinding. setData
 * is abstract and left to a subclass.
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
import com.dalrifen.packet.ui.packet.send.fragment.single.SingleSendFragment;

public abstract class FragmentSendPacketSingleBinding extends ViewDataBinding {
  @NonNull
  public final TextView amountDisplay;

  @NonNull
  public final FixedCursorEditText amountInput;

  @NonNull
  public final EditText packetRemark;

  /**
   * Null until a holder is set; getData returns the field as it stands.
   */
  @Bindable
  protected SingleSendFragment.LiveDataHolder mData;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observed fields; the three views are
   * stored as given.
   */
  protected FragmentSendPacketSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountDisplay, FixedCursorEditText amountInput, EditText packetRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountDisplay = amountDisplay;
    this.amountInput = amountInput;
    this.packetRemark = packetRemark;
  }

  public abstract void setData(@Nullable SingleSendFragment.LiveDataHolder Data);

  @Nullable
  public SingleSendFragment.LiveDataHolder getData() {
    return mData;
  }

  @NonNull
  public static FragmentSendPacketSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentSendPacketSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSendPacketSingleBinding>inflateInternal(inflater, R.layout.fragment_send_packet_single, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSendPacketSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentSendPacketSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is not attached, and no parent layout params apply to it.
    return ViewDataBinding.<FragmentSendPacketSingleBinding>inflateInternal(inflater, R.layout.fragment_send_packet_single, null, false, component);
  }

  @NonNull
  public static FragmentSendPacketSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)} instead.
   */
  @Deprecated
  @NonNull
  public static FragmentSendPacketSingleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base which binding to build for this view; the result is cast to
    // this type.
    return (FragmentSendPacketSingleBinding)bind(component, view, R.layout.fragment_send_packet_single);
  }
}
