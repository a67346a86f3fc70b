/*
 * Holds typed references to three views of the chatting_item_image_from layout: an image, a
 * ProgressBar and an ImPlayView. Static factories inflate or bind that layout through the data
 * binding runtime. The overloads without a component forward DataBindingUtil.getDefaultComponent()
 * to the component-taking overloads, which are marked deprecated. ChattingItemImageFromBindingImpl
 * fills the fields through the protected constructor.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.video.ImPlayView;

public abstract class ChattingItemImageFromBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chattingContentIv;

  @NonNull
  public final ProgressBar downloadingPb;

  @NonNull
  public final ImPlayView ivUploadProgress;

  /**
   * No field keeps the root here, so the concrete subclass holds it privately. _localFieldCount is
   * 0 from that subclass.
   */
  protected ChattingItemImageFromBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView chattingContentIv, ProgressBar downloadingPb,
      ImPlayView ivUploadProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chattingContentIv = chattingContentIv;
    this.downloadingPb = downloadingPb;
    this.ivUploadProgress = ivUploadProgress;
  }

  @NonNull
  public static ChattingItemImageFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemImageFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.chatting_item_image_from and returns the binding that the
    // runtime maps to that layout.
    return ViewDataBinding.<ChattingItemImageFromBinding>inflateInternal(inflater, R.layout.chatting_item_image_from, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemImageFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemImageFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new tree detached and without parent layout
    // params.
    return ViewDataBinding.<ChattingItemImageFromBinding>inflateInternal(inflater, R.layout.chatting_item_image_from, null, false, component);
  }

  public static ChattingItemImageFromBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemImageFromBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated chatting_item_image_from tree, because the layout id
    // passed here picks the binding that gets cast.
    return (ChattingItemImageFromBinding)bind(component, view, R.layout.chatting_item_image_from);
  }
}
