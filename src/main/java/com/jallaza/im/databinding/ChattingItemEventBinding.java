/*
 * Declares the data binding for the chat event item: a content LinearLayout, executor and title
 * texts, a picture, and the binding of an included file-item layout. It extends ViewDataBinding,
 * so inflation and binding go through the data binding library. ChattingItemEventBindingImpl is a
 * concrete subclass that passes the mapped views to this constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;

public abstract class ChattingItemEventBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout eventContent;

  @NonNull
  public final TextView eventExecutor;

  /**
   * The binding object of the included chatting_item_file layout, not a view. Its own fields give
   * access to the file item's children.
   */
  @NonNull
  public final ChattingItemFileBinding eventFile;

  @NonNull
  public final ImageView eventPic;

  @NonNull
  public final TextView eventTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks.
   */
  protected ChattingItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout eventContent, TextView eventExecutor, ChattingItemFileBinding eventFile,
      ImageView eventPic, TextView eventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventContent = eventContent;
    this.eventExecutor = eventExecutor;
    this.eventFile = eventFile;
    // Links the included binding to this one as its container, so its rebinding is driven through
    // this binding.
    setContainedBinding(this.eventFile);
    this.eventPic = eventPic;
    this.eventTitle = eventTitle;
  }

  @NonNull
  public static ChattingItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, which is null unless one has
    // been set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChattingItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.chatting_item_event and binds the result, passing
    // attachToRoot through unchanged; root must be non-null when it is true.
    return ViewDataBinding.<ChattingItemEventBinding>inflateInternal(inflater, R.layout.chatting_item_event, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChattingItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChattingItemEventBinding>inflateInternal(inflater, R.layout.chatting_item_event, null, false, component);
  }

  public static ChattingItemEventBinding bind(@NonNull View view) {
    // Binds a view inflated from chatting_item_event, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemEventBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library check the view against this layout before the result is cast.
    return (ChattingItemEventBinding)bind(component, view, R.layout.chatting_item_event);
  }
}
