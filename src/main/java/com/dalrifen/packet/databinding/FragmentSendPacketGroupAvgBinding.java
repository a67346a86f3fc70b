/*
 * Declares the typed view holder for the fragment_send_packet_group_avg layout. Two
 * FixedCursorEditText views, a TextView and an EditText for the remark are exposed as public final
 * fields, and a GroupSendAvgFragment.LiveDataHolder is kept in mData. Instances come from the
 * static inflate and bind overloads, which all end in ViewDataBinding with this layout id. setData
 * is abstract, so a concrete subclass decides which dirty flags to raise and when to rebind.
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
import com.dalrifen.packet.ui.packet.send.fragment.group.GroupSendAvgFragment;

public abstract class FragmentSendPacketGroupAvgBinding extends ViewDataBinding {
  @NonNull
  public final FixedCursorEditText amountCount;

  @NonNull
  public final TextView amountDisplay;

  @NonNull
  public final FixedCursorEditText amountInput;

  @NonNull
  public final EditText packetRemark;

  /**
   * The bound variable here is mData rather than a view model; getData reads it back and it stays
   * null until setData runs.
   */
  @Bindable
  protected GroupSendAvgFragment.LiveDataHolder mData;

  /**
   * The views are assigned in parameter order. The two FixedCursorEditText arguments share a type,
   * so swapping them still compiles but mixes up amountCount and amountInput.
   */
  protected FragmentSendPacketGroupAvgBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FixedCursorEditText amountCount, TextView amountDisplay,
      FixedCursorEditText amountInput, EditText packetRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountCount = amountCount;
    this.amountDisplay = amountDisplay;
    this.amountInput = amountInput;
    this.packetRemark = packetRemark;
  }

  /**
   * An implementation stores the holder and requests a rebind; until the first call, getData
   * returns null.
   */
  public abstract void setData(
      @Nullable GroupSendAvgFragment.LiveDataHolder data);

  @Nullable
  public GroupSendAvgFragment.LiveDataHolder getData() {
    return mData;
  }

  @NonNull
  public static FragmentSendPacketGroupAvgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, and the caller's parent and attach flag are
    // passed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendPacketGroupAvgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSendPacketGroupAvgBinding>inflateInternal(inflater, R.layout.fragment_send_packet_group_avg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSendPacketGroupAvgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSendPacketGroupAvgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentSendPacketGroupAvgBinding>inflateInternal(inflater, R.layout.fragment_send_packet_group_avg, null, false, component);
  }

  public static FragmentSendPacketGroupAvgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSendPacketGroupAvgBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view instead of inflating one; the view is expected to come from
    // fragment_send_packet_group_avg.
    return (FragmentSendPacketGroupAvgBinding)bind(component, view, R.layout.fragment_send_packet_group_avg);
  }
}
