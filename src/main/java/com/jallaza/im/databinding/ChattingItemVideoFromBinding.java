/*
 * Declares the data-binding holder for the incoming video chat row: a thumbnail image, a download
 * progress bar, an upload progress view and a duration text. The inflate and bind overloads go
 * through the data-binding runtime with the chatting_item_video_from layout id. The runtime
 * supplies the concrete subclass that fills these fields. The class declares no bindable
 * variables.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jallaza.im.R;
import com.jallaza.im.video.ImPlayView;

public abstract class ChattingItemVideoFromBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chattingContentIv;

  @NonNull
  public final ProgressBar downloadingPb;

  @NonNull
  public final ImPlayView ivUploadProgress;

  @NonNull
  public final TextView videoDuration;

  /**
   * _localFieldCount tells the base class how many observable fields to track.
   * ChattingItemVideoFromBindingImpl passes 0, so no observable fields are watched.
   */
  protected ChattingItemVideoFromBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chattingContentIv, ProgressBar downloadingPb, ImPlayView ivUploadProgress,
      TextView videoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chattingContentIv = chattingContentIv;
    this.downloadingPb = downloadingPb;
    this.ivUploadProgress = ivUploadProgress;
    this.videoDuration = videoDuration;
  }

  @NonNull
  public static ChattingItemVideoFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With no component argument, these overloads use DataBindingUtil's default component. They
    // then forward to the deprecated variants, which do the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemVideoFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChattingItemVideoFromBinding>inflateInternal(inflater, R.layout.chatting_item_video_from, root, attachToRoot, component);
  }

  @NonNull
  public static ChattingItemVideoFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChattingItemVideoFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no params from a parent.
    return ViewDataBinding.<ChattingItemVideoFromBinding>inflateInternal(inflater, R.layout.chatting_item_video_from, null, false, component);
  }

  public static ChattingItemVideoFromBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChattingItemVideoFromBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The runtime picks the binding class from the layout id. The cast therefore assumes the view
    // was inflated from chatting_item_video_from.
    return (ChattingItemVideoFromBinding)bind(component, view, R.layout.chatting_item_video_from);
  }
}
