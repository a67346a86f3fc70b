/*
 * Holds typed references to nine views of the chatting_item_meeting layout, including its root
 * ConstraintLayout in a field named root. Static factories inflate R.layout.chatting_item_meeting
 * or bind an existing view through the data binding runtime. The overloads without a component
 * forward DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. A
 * subclass passes the views into the protected constructor, and each field is assigned once there.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;

public abstract class ChattingItemMeetingBinding extends ViewDataBinding {
  @NonNull
  public final View divide;

  @NonNull
  public final ImageView iconMember;

  @NonNull
  public final ImageView iconTime;

  @NonNull
  public final TextView join;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final TextView member;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * _root is the inflated root handed to ViewDataBinding, and root is the ConstraintLayout from
   * the same tree. The nine views arrive in field order and are stored as given.
   */
  protected ChattingItemMeetingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divide, ImageView iconMember, ImageView iconTime, TextView join, LinearLayout llMember,
      TextView member, ConstraintLayout root, TextView time, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divide = divide;
    this.iconMember = iconMember;
    this.iconTime = iconTime;
    this.join = join;
    this.llMember = llMember;
    this.member = member;
    this.root = root;
    this.time = time;
    this.title = title;
  }

  /**
   * In this static method root is the parent ViewGroup, not the root field. The new tree is added
   * to it only when attachToRoot is true.
   */
  @NonNull
  public static ChattingItemMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChattingItemMeetingBinding>inflateInternal(inflater, R.layout.chatting_item_meeting, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChattingItemMeetingBinding>inflateInternal(inflater, R.layout.chatting_item_meeting, null, false, component);
  }

  public static ChattingItemMeetingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemMeetingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of an inflated chatting_item_meeting tree, because
    // the layout id passed here selects the binding.
    return (ChattingItemMeetingBinding)bind(component, view, R.layout.chatting_item_meeting);
  }
}
