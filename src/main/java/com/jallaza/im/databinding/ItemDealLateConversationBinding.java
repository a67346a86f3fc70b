/*
 * Declares the typed surface of a data binding for the item_deal_late_conversation layout: five
 * child views plus a bindable Conversation variable. The static inflate and bind methods route
 * through ViewDataBinding, which builds the concrete subclass for this layout. Callers set the
 * variable through setConversation and read it back with getConversation. The overloads without a
 * component argument use DataBindingUtil's default component.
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
import com.jallaza.im.data.persistence.Conversation;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RImageView;

public abstract class ItemDealLateConversationBinding extends ViewDataBinding {
  @NonNull
  public final RImageView avatar;

  @NonNull
  public final RCheckBox checkbox;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tip;

  /**
   * Filled in by the subclass's setter; getConversation returns whatever it last stored, or null
   * before any call.
   */
  @Bindable
  protected Conversation mConversation;

  protected ItemDealLateConversationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RImageView avatar, RCheckBox checkbox, TextView name, TextView time, TextView tip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.checkbox = checkbox;
    this.name = name;
    this.time = time;
    this.tip = tip;
  }

  /**
   * Abstract so the subclass decides what a new value means for dirty tracking and rebinding.
   */
  public abstract void setConversation(@Nullable Conversation conversation);

  @Nullable
  public Conversation getConversation() {
    return mConversation;
  }

  @NonNull
  public static ItemDealLateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so this overload behaves like the deprecated four-argument
    // one called with that value.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDealLateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding registered for it, typed here by
    // the explicit type argument.
    return ViewDataBinding.<ItemDealLateConversationBinding>inflateInternal(inflater, R.layout.item_deal_late_conversation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDealLateConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, by way of the deprecated two-argument overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDealLateConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDealLateConversationBinding>inflateInternal(inflater, R.layout.item_deal_late_conversation, null, false, component);
  }

  /**
   * Not marked NonNull, unlike inflate, because the result depends on what the library finds bound
   * to the view.
   */
  public static ItemDealLateConversationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDealLateConversationBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout ID; the cast holds only if the
    // library returns this binding type for that layout.
    return (ItemDealLateConversationBinding)bind(component, view, R.layout.item_deal_late_conversation);
  }
}
